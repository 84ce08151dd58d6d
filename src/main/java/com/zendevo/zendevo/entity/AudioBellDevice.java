/*
 * Builds the ringtone request body: a caller fills one AudioBellDevicesBean per channel through
 * its setters, puts the list in with setAudioBellDevices, and Gson turns the field names into JSON
 * keys.
 */
package com.zendevo.zendevo.entity;

import java.util.List;

/**
 * Ringtone settings sent to the server as JSON (Gson, by field name): one entry per doorbell
 * notification channel.
 */
public class AudioBellDevice {
	private List<AudioBellDevicesBean> audioBellDevices;

	public void setAudioBellDevices(List<AudioBellDevicesBean> audioBellDevices) {
		this.audioBellDevices = audioBellDevices;
	}

	public static class AudioBellDevicesBean {
		private String channelId;
		private String fileName;
		private String macAddr;
		/**
		 * The misspelled name is the JSON key, so renaming the field changes what the server
		 * receives.
		 */
		private int msgTpye;

		public String getFileName() {
			return fileName;
		}

		public void setChannelId(String channelId) {
			this.channelId = channelId;
		}

		public void setFileName(String fileName) {
			this.fileName = fileName;
		}

		public void setMacAddr(String macAddr) {
			this.macAddr = macAddr;
		}

		public void setMsgTpye(int msgTpye) {
			this.msgTpye = msgTpye;
		}

		public String getMacAddr() {
			return macAddr;
		}

		public int getMsgTpye() {
			return msgTpye;
		}
	}
}
