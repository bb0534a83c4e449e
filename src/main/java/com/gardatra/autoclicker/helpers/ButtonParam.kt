package com.gardatra.autoclicker.helpers

import android.os.Parcel
import android.os.Parcelable

/**
 * Size in pixels of a floating button, passed from MainActivity to FloatingClickService.
 */
class ButtonParam() : Parcelable {
    var width: Int = 0
    var height: Int = 0

    private constructor(parcel: Parcel) : this() {
        width = parcel.readInt()
        height = parcel.readInt()
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(width)
        dest.writeInt(height)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<ButtonParam> {
        override fun createFromParcel(parcel: Parcel): ButtonParam = ButtonParam(parcel)

        override fun newArray(size: Int): Array<ButtonParam?> = arrayOfNulls(size)
    }
}
