/*
 * Removes characters outside an allowed set from an EditText's text as it changes.
 * afterTextChanged scans the edited text and deletes the first invalid char it finds. That edit
 * re-enters the watcher, so deletions repeat until the text is clean.
 */
package com.zendevo.zendevo.common.userwidget;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.widget.EditText;

/**
 * 删除输入中的非法字符
 */
public class InvalidCharWatcher implements TextWatcher {

	private int selectionStart;
	private int selectionEnd;
	private EditText editText;

	public InvalidCharWatcher(EditText editText) {
		this.editText = editText;
	}

	private boolean isValidChar(char c) {
		Log.i("--------", "-------" + c);
		// Accepts NUL, tab, LF, CR and the ranges 0x20 to 0xD7FF and 0xE000 to 0xFFFD. Other
		// control chars, 0xFFFE, 0xFFFF and UTF-16 surrogates are rejected, so an emoji stored as
		// a surrogate pair is removed one half per pass.
		return c == 0x0 || c == 0x9 || c == 0xA || c == 0xD
				|| (c >= 0x20 && c <= 0xD7FF)
				|| (c >= 0xE000 && c <= 0xFFFD)
				|| (c >= 0x10000 && c <= 0x10FFFF);
	}

	public boolean containsInvalidChar(String strVal) {

		if (strVal.isEmpty()) {
			return false;
		}

		int length = strVal.length();
		for (int i = 0; i < length; i++) {
			if (!isValidChar(strVal.charAt(i))) {
				return true;
			}
		}

		return false;

	}

	@Override
	public void afterTextChanged(Editable s) {
		selectionStart = editText.getSelectionStart();
		selectionEnd = editText.getSelectionEnd();
		// This first scan only decides whether any edit is needed; the loop below finds the index
		// again before deleting.
		if (containsInvalidChar(s.toString())) {
			// Removes the first invalid char wherever it is. The deletion fires this watcher
			// again, so removal repeats until no invalid char remains.
			for (int i = 0; i < s.length(); i++) {
				if (!isValidChar(s.charAt(i))) {
					s.delete(i, i + 1);
					break;
				}
			}
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

}
