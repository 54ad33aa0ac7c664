/*
 * Parcelable creator for Dimensions: rebuilds an instance through its Parcel constructor and
 * allocates typed arrays of a given size.
 */
package com.amazon.device.ads;

import android.os.Parcel;
import android.os.Parcelable.Creator;

import com.amazon.device.ads.Controller.Dimensions;

final class DimensionsCreator implements Creator<Dimensions> {
  public Dimensions createFromParcel(Parcel in) {
      return (new Dimensions(in));
  }

  public Dimensions[] newArray(int size) {
    return new Dimensions[size];
  }
}
