package com.zendevo.zendevo.entity;

import java.io.Serializable;
/**
 * A picture or video of the album: file name (starting with its date "yyyy-MM-dd-HH-mm-ss"),
 * path, whether it is a video, and whether it is checked in edit mode. Sorting puts the newest
 * (largest name) first.
 */
public class RollFile implements Serializable, Comparable<RollFile> {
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

	@Override
	public int compareTo(RollFile other) {
		String a = _fileName == null ? "" : _fileName;
		String b = other._fileName == null ? "" : other._fileName;
		return b.compareTo(a);
	}
}
