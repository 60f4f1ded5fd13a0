/*
 * Carries a name and a phone number through a Parcel. writeToParcel and CREATOR must handle the
 * two strings in the same order, name first; if only one side changes, a read-back swaps them.
 */
package com.welnelio.travelsky.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A phone contact picked to share the app with (UIShareSmsContactList hands a list of them back
 * as the Parcelable extra "GET_CONTACT").
 */
public class EContactsForShare implements Parcelable {
	private String name;
	private String phoneNumber;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPhoneNumber() {
		return phoneNumber;
	}

	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// This order is the format createFromParcel reads back. writeString accepts null, so an
		// unset field comes back null.
		dest.writeString(name);
		dest.writeString(phoneNumber);
	}

	/**
	 * Sets the fields directly because no constructor takes them; newArray supplies the typed
	 * array that Parcel array reads need.
	 */
	public static final Parcelable.Creator<EContactsForShare> CREATOR = new Parcelable.Creator<EContactsForShare>() {
		@Override
		public EContactsForShare createFromParcel(Parcel in) {
			EContactsForShare e = new EContactsForShare();
			e.name = in.readString();
			e.phoneNumber = in.readString();
			return e;
		}

		@Override
		public EContactsForShare[] newArray(int size) {
			return new EContactsForShare[size];
		}
	};
}
