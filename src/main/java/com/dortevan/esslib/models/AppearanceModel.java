/*
 * Holds branding settings: two header texts, alignments, a logo URL, an RGBA font colour, start
 * and end colour channels, a background name and a colour scheme. It is Parcelable. The
 * no-argument constructor fills defaults: empty strings, every font channel 0xff, start channels
 * 0x67, end channels 0x47, background "Dark", and replaceMobileHeader true; colorScheme is left
 * null. getText1 and getText2 fall back on string resources obtained through the
 * ClientESSApplication singleton when the texts are empty.
 */
package com.dortevan.esslib.models;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.dortevan.esslib.R;
import com.dortevan.esslib.ui.ClientESSApplication;

import java.util.Locale;

public class AppearanceModel extends Model implements Parcelable {
  public static final Creator<AppearanceModel> CREATOR = new Creator<AppearanceModel>() {
    @Override
    public AppearanceModel createFromParcel(Parcel source) {
      return new AppearanceModel(source);
    }

    @Override
    public AppearanceModel[] newArray(int size) {
      return new AppearanceModel[size];
    }
  };

  public String background;
  public int endB;
  public int endG;
  public int endR;
  public int fontA;
  public int fontB;
  public int fontG;
  public int fontR;
  public String imageAlign;
  public String logoUrl;
  public boolean replaceMobileHeader;
  public int startB;
  public int startG;
  public int startR;
  public String text1;
  public String text2;
  public String textAlign;
  public String colorScheme;

  public AppearanceModel() {
    text1 = "";
    text2 = "";
    textAlign = "";
    logoUrl = "";
    imageAlign = "";
    fontR = 0xff;
    fontG = 0xff;
    fontB = 0xff;
    fontA = 0xff;

    replaceMobileHeader = true;
    background = "Dark";
    startR = 0x67;
    startG = 0x67;
    startB = 0x67;
    endR = 0x47;
    endG = 0x47;
    endB = 0x47;
  }

  /**
   * this() sets the defaults first, then every field is overwritten in the exact order
   * writeToParcel writes them. Changing either side requires the same change on the other.
   */
  public AppearanceModel(Parcel in) {
    this();

    text1 = in.readString();
    text2 = in.readString();
    textAlign = in.readString();
    logoUrl = in.readString();
    imageAlign = in.readString();
    fontR = in.readInt();
    fontG = in.readInt();
    fontB = in.readInt();
    fontA = in.readInt();
    // The boolean travels as a byte, 1 for true; any other byte value reads as false.
    replaceMobileHeader = in.readByte() == 1;
    background = in.readString();
    startR = in.readInt();
    startG = in.readInt();
    startB = in.readInt();
    endR = in.readInt();
    endG = in.readInt();
    endB = in.readInt();
    colorScheme = in.readString();
  }

  @Override
  public int describeContents() {
    return 0;
  }

  public String getText1() {
    if (TextUtils.isEmpty(text1)) {
      // The fallback is stored into text1, so later calls return it directly. A getText2 call made
      // afterwards no longer sees text1 as empty.
      if (ClientESSApplication.getInstance().isMyPay()) {
        text1 = ClientESSApplication.getInstance().getResources().getString(
            R.string.mypay_solutions);
      } else {
        text1 = ClientESSApplication.getInstance().getResources().getString(R.string.app_name);
      }
    }
    return text1;
  }

  public String getText2() {
    // Falls back only when both texts are empty. Once getText1 has filled text1, this returns the
    // stored text2, even when that is empty, so the order of calls changes the result.
    if (TextUtils.isEmpty(text1) && TextUtils.isEmpty(text2)) {
      return ClientESSApplication.getInstance()
          .getResources()
          .getString(R.string.loginSubHeader)
          .toUpperCase(Locale.getDefault());
    }

    return text2;
  }

  public boolean useColorScheme() {
    // A null or empty scheme and "None" in any letter case mean no scheme. For example, "none"
    // gives false and "Blue" gives true.
    if (TextUtils.isEmpty(this.colorScheme)) {
      return false;
    }
    return !this.colorScheme.equalsIgnoreCase("None");
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(this.text1);
    dest.writeString(this.text2);
    dest.writeString(this.textAlign);
    dest.writeString(this.logoUrl);
    dest.writeString(this.imageAlign);
    dest.writeInt(this.fontR);
    dest.writeInt(this.fontG);
    dest.writeInt(this.fontB);
    dest.writeInt(this.fontA);
    // Written as a single byte, 1 or 0, matching the readByte check in the Parcel constructor.
    dest.writeByte(this.replaceMobileHeader ? (byte) 1 : (byte) 0);
    dest.writeString(this.background);
    dest.writeInt(this.startR);
    dest.writeInt(this.startG);
    dest.writeInt(this.startB);
    dest.writeInt(this.endR);
    dest.writeInt(this.endG);
    dest.writeInt(this.endB);
    dest.writeString(this.colorScheme);
  }
}
