package com.zendevo.zendevo.entity;

import java.io.Serializable;
public class RollFile implements Serializable {
	private boolean _isChecked;
	private String _fileName;
	private String _filePath;
	private boolean _isVideo;

	public boolean is_isVideo() {
		return _isVideo;
	}

	public String get_fileName() {
		return _fileName;
	}

	public String get_filePath() {
		return _filePath;
	}

	public void set_isChecked(boolean _isChecked) {
		this._isChecked = _isChecked;
	}

	public boolean is_isChecked() {
		return _isChecked;
	}

	public void set_fileName(String _fileName) {
		this._fileName = _fileName;
	}

	public void set_filePath(String _filePath) {
		this._filePath = _filePath;
	}

	public void set_isVideo(boolean _isVideo) {
		this._isVideo = _isVideo;
	}
}
