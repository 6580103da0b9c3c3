/*
 * Wraps a Gift so the code page can reuse the gift answer and its parcel format. fromJson maps
 * each parsed Gift one to one. Both parcel directions go through Gift, so a Code parcel and a Gift
 * parcel have the same five-string layout.
 */
package com.garnolia.info.code;

import android.os.Parcel;
import android.os.Parcelable;

import com.garnolia.info.gift.Gift;

import java.util.ArrayList;

/**
 * A code of the code page: a pack of the gift endpoint's answer, which CodeView asks, read by
 * Gift.
 */
public class Code implements Parcelable {

	public static final Parcelable.Creator<Code> CREATOR = new Creator<Code>() {

		@Override
		public Code createFromParcel(Parcel source) {
			return new Code(source);
		}

		@Override
		public Code[] newArray(int size) {
			return new Code[size];
		}
	};

	private Gift gift = null;

	public Code(Parcel parcel) {
		// Reads through Gift's parcel constructor, which matches writeToParcel below, so a change
		// to Gift's field order changes both sides together.
		this.gift = new Gift(parcel);
	}

	public Code(Gift gift) {
		this.gift = gift;
	}

	public static ArrayList<Code> fromJson(String jsonText) {
		ArrayList<Code> codes = new ArrayList<Code>();
		for (Gift gift : Gift.fromJson(jsonText)) {
			codes.add(new Code(gift));
		}
		return codes;
	}

	public String getId() {
		return gift.getId();
	}

	public String getTitle() {
		return gift.getTitle();
	}

	public String getSource() {
		return gift.getSource();
	}

	public String getUrl() {
		return gift.getUrl();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		gift.writeToParcel(dest, flags);
	}
}
