/*
 * Parcelable creator for PlayerProperties: rebuilds an instance through its Parcel constructor and
 * allocates typed arrays of a given size.
 */
package com.amazon.device.ads;

import android.os.Parcel;
import android.os.Parcelable.Creator;

import com.amazon.device.ads.Controller.PlayerProperties;

final class PlayerPropertiesCreator implements Creator<PlayerProperties> {
  public PlayerProperties createFromParcel(Parcel in) {
      return (new PlayerProperties(in));
  }

  public PlayerProperties[] newArray(int size) {
    return new PlayerProperties[size];
  }
}
