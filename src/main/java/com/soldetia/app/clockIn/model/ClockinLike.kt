/*
 * Holds one like on a clockin and is Parcelable so it can travel as an Intent extra, as the like
 * broadcasts send it.
 */
package com.soldetia.app.clockIn.model

import android.os.Parcel
import android.os.Parcelable

data class ClockinLike(val id: Int, val member_id: Int, val nameInClass: String) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeInt(member_id)
        parcel.writeString(nameInClass)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ClockinLike> {
            // Reads the fields back in the same order writeToParcel writes them: id, member_id,
            // then nameInClass.
            override fun createFromParcel(parcel: Parcel) = ClockinLike(
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readString()!!
            )

            override fun newArray(size: Int) = arrayOfNulls<ClockinLike>(size)
        }
    }
}
