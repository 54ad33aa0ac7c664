/*
 * Parcelable creator for ReflectedParcelable: rebuilds an instance through its Parcel constructor
 * and allocates typed arrays of a given size.
 */
package com.amazon.device.ads;

import android.os.Parcel;
import android.os.Parcelable.Creator;

import com.amazon.device.ads.Controller.ReflectedParcelable;

final class ReflectedParcelableCreator implements Creator<ReflectedParcelable> {
  public ReflectedParcelable createFromParcel(Parcel in) {
      return (new ReflectedParcelable(in));
  }

  public ReflectedParcelable[] newArray(int size) {
    return new ReflectedParcelable[size];
  }
}
