/*
 * Holds an id plus by_type and sort strings and lets Android carry them in a Parcel. writeToParcel
 * packs the fields, and CREATOR rebuilds an instance from that Parcel through the private
 * constructor.
 */
package com.ixvivex.mobile.module.jobs.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class GroupBy implements Parcelable {

	public int id;
	public String by_type;
	public String sort;
	public GroupBy(int id, String by_type, String sort) {
		super();
		this.id = id;
		this.by_type = by_type;
		this.sort = sort;
	}
	
	public static final Creator<GroupBy> CREATOR = new Creator<GroupBy>() {
		@Override
		public GroupBy createFromParcel(Parcel in) {
			return new GroupBy(in);
		}

		@Override
		public GroupBy[] newArray(int size) {
			return new GroupBy[size];
		}
	};
	
	/**
	 * Reads in the same order writeToParcel writes (int, then two strings). A mismatch would shift
	 * values into the wrong fields.
	 */
	private GroupBy(Parcel in) {
		id = in.readInt();
		by_type = in.readString();
		sort = in.readString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(id);
		dest.writeString(by_type);
		dest.writeString(sort);
	}
}
