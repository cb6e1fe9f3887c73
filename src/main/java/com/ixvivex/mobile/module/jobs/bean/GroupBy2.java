/*
 * Parcelable holder for an id, by_type and sort, matching GroupBy and GroupBy1 field for field.
 * Android calls CREATOR to turn a received Parcel back into an instance.
 */
package com.ixvivex.mobile.module.jobs.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class GroupBy2 implements Parcelable {

	public int id;
	public String by_type;
	public String sort;
	
	public GroupBy2(int id, String by_type, String sort) {
		super();
		this.id = id;
		this.by_type = by_type;
		this.sort = sort;
	}

	public static final Creator<GroupBy2> CREATOR = new Creator<GroupBy2>() {
		@Override
		public GroupBy2 createFromParcel(Parcel in) {
			return new GroupBy2(in);
		}

		@Override
		public GroupBy2[] newArray(int size) {
			return new GroupBy2[size];
		}
	};
	
	private GroupBy2(Parcel in) {
		id = in.readInt();
		by_type = in.readString();
		sort = in.readString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Writes int, string, string. The private Parcel constructor reads them back in that order, so
	 * both must change together.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(id);
		dest.writeString(by_type);
		dest.writeString(sort);
	}
}
