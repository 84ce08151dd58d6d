package com.zendevo.zendevo.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A user's do-not-disturb period for alarm pushes: on or off, and the start and end times
 * ("HH:mm"). AboutActivity and ReportDisturbTimeActivity pass it to each other as a Parcelable.
 */
public class UserDisturbTimeInfo implements Parcelable {
	public String userId;
	public String startTime;
	public String endTime;
	public boolean isOpen;

	public UserDisturbTimeInfo() {
	}

	public UserDisturbTimeInfo(String userId, String startTime, String endTime, boolean isOpen) {
		this.userId = userId;
		this.startTime = startTime;
		this.endTime = endTime;
		this.isOpen = isOpen;
	}

	public static final Creator<UserDisturbTimeInfo> CREATOR = new Creator<UserDisturbTimeInfo>() {
		@Override
		public UserDisturbTimeInfo createFromParcel(Parcel in) {
			return new UserDisturbTimeInfo(in.readString(), in.readString(), in.readString(), in.readInt() != 0);
		}

		@Override
		public UserDisturbTimeInfo[] newArray(int size) {
			return new UserDisturbTimeInfo[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(userId);
		dest.writeString(startTime);
		dest.writeString(endTime);
		dest.writeInt(isOpen ? 1 : 0);
	}
}
