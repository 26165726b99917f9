/*
 * Approver record from getApprovalPerson that can be passed between Android components as a
 * Parcelable.
 */
package com.evrabex.property.approval.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ApiStaff implements Parcelable {
  public String headName;
  public String avatar;
  public String id;
  public String approverPeopleName; // 审核人

  public ApiStaff() {
  }

  public ApiStaff(String avatar, String id, String approverPeopleName) {
    this.avatar = avatar;
    this.id = id;
    this.approverPeopleName = approverPeopleName;
  }

  /**
   * Reads the strings in the same order that writeToParcel writes them: avatar, id,
   * approverPeopleName. Changing one order without the other swaps field values.
   */
  protected ApiStaff(Parcel in) {
    avatar = in.readString();
    id = in.readString();
    approverPeopleName = in.readString();
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(avatar);
    dest.writeString(id);
    dest.writeString(approverPeopleName);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  /**
   * Parcelable requires this; Android uses it to rebuild single instances and arrays when
   * unparcelling.
   */
  public static final Creator<ApiStaff> CREATOR = new Creator<ApiStaff>() {
    @Override
    public ApiStaff createFromParcel(Parcel in) {
      return new ApiStaff(in);
    }

    @Override
    public ApiStaff[] newArray(int size) {
      return new ApiStaff[size];
    }
  };
}
