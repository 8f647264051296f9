/*
 * Lets a comment travel in an Android Parcel, writing each nullable id as a presence flag followed
 * by the value.
 */
package com.soldetia.app.clockIn.model

import android.os.Parcel
import android.os.Parcelable

data class ClockinComment(
    val id: Int?,
    val member_id: Int?,
    val content: String,
    val nameInClass: String?
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Example: id 7 writes 1 then 7, while null writes only 0, so the two cases differ in
        // length.
        if (id == null) out.writeInt(0) else {
            out.writeInt(1)
            out.writeInt(id)
        }
        if (member_id == null) out.writeInt(0) else {
            out.writeInt(1)
            out.writeInt(member_id)
        }
        out.writeString(content)
        out.writeString(nameInClass)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ClockinComment> {
            // Must read in writeToParcel's order; each id is read only after a nonzero flag.
            override fun createFromParcel(parcel: Parcel) =
                ClockinComment(
                    if (parcel.readInt() == 0) null else {
                        parcel.readInt()
                    },
                    if (parcel.readInt() == 0) null else {
                        parcel.readInt()
                    },
                    parcel.readString()!!,
                    parcel.readString()
                )

            // Unfilled array of nulls, sized as asked.
            override fun newArray(size: Int) = arrayOfNulls<ClockinComment>(size)
        }
    }
}
