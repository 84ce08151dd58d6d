package com.zendevo.zendevo.entity;


public class RollFile {
	private boolean _isChecked;
	private String _fileName;
	private String _filePath;
	private boolean _isVideo;

	// [4] {'boolean': 4}
	public boolean is_isVideo() {
		return false;
	}

	// [2] {'String': 2}
	public String get_fileName() {
		return null;
	}

	// [8] {None: 7, 'String': 1}
	public String get_filePath() {
		return null;
	}

	// [6] {'void': 4, None: 2}
	public void set_isChecked(boolean _isChecked) {
		this._isChecked = _isChecked;
	}

	// [1] {'boolean': 1}
	public boolean is_isChecked() {
		return false;
	}

	// [1] {'void': 1}
	public void set_fileName(String _fileName) {
		this._fileName = _fileName;
	}

	// [1] {'void': 1}
	public void set_filePath(String _filePath) {
		this._filePath = _filePath;
	}

	// [1] {'void': 1}
	public void set_isVideo(boolean _isVideo) {
		this._isVideo = _isVideo;
	}
}
// callers: MediaFileUtil.java RollAdapter.java RollBrowserActivity.java RollBrowserAdapter.java
