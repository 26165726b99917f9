/*
 * An employee entry of a Department that can be passed between Android components; it carries an
 * isChecked selection flag.
 */
package com.evrabex.property.approval.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class Staff implements Parcelable {
  public String headName;
  public String avatar;
  public String userId;
  public String userName;

  public boolean isChecked;

  /**
   * Fields are read in the order writeToParcel writes them. isChecked travels as one byte, 1 for
   * true and 0 for false.
   */
  protected Staff(Parcel in) {
    headName = in.readString();
    avatar = in.readString();
    userId = in.readString();
    userName = in.readString();
    isChecked = in.readByte() != 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(headName);
    dest.writeString(avatar);
    dest.writeString(userId);
    dest.writeString(userName);
    dest.writeByte((byte) (isChecked ? 1 : 0));
  }

  @Override
  public int describeContents() {
    return 0;
  }

  public static final Creator<Staff> CREATOR = new Creator<Staff>() {
    @Override
    public Staff createFromParcel(Parcel in) {
      return new Staff(in);
    }

    @Override
    public Staff[] newArray(int size) {
      return new Staff[size];
    }
  };

  public Staff() {

  }

  /**
   * Leaves userId unset, so only the display fields are filled.
   */
  public Staff(String headName, String avatar, String userName) {
    this.headName = headName;
    this.avatar = avatar;
    this.userName = userName;
  }
}
