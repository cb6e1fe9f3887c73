/*
 * Same shape as GroupBy under its own type: an int id plus by_type and sort strings. writeToParcel
 * packs them into a Parcel, and CREATOR rebuilds an instance through the private Parcel
 * constructor.
 */
package com.ixvivex.mobile.module.jobs.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class GroupBy1 implements Parcelable {

	public int id;
	public String by_type;
	public String sort;
	public GroupBy1(int id, String by_type, String sort) {
		super();
		this.id = id;
		this.by_type = by_type;
		this.sort = sort;
	}
	
	
	public static final Creator<GroupBy1> CREATOR = new Creator<GroupBy1>() {
		@Override
		public GroupBy1 createFromParcel(Parcel in) {
			return new GroupBy1(in);
		}
		@Override
		public GroupBy1[] newArray(int size) {
			return new GroupBy1[size];
		}
	};
	
	/**
	 * Field order must match writeToParcel exactly. Adding a field means changing both methods in
	 * step.
	 */
	private GroupBy1(Parcel in) {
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
