/*
 * Carries one document's pages between screens as a Parcelable. writeToParcel and createFromParcel
 * must keep the same order: paths, type, title, cardType, isFolder, creatTime, then qrtext. qrtext
 * is not a constructor argument, so it is written last and set after construction.
 */
package com.yk.scan.housekeeper.dao

import android.os.Parcel
import android.os.Parcelable

/** The pages of one document as handed between screens ("photos" extra). */
class Photo(
    var paths: MutableList<String>,
    var type: String?,
    var title: String?,
    var cardType: String?,
    var isFolder: Int,
    var creatTime: Long,
) : Parcelable {
    var qrtext: String? = null

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeStringList(paths)
        parcel.writeString(type)
        parcel.writeString(title)
        parcel.writeString(cardType)
        parcel.writeInt(isFolder)
        parcel.writeLong(creatTime)
        parcel.writeString(qrtext)
    }

    /**
     * Zero means the parcel holds no file descriptors.
     */
    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<Photo> {
        /**
         * A null string list read back becomes an empty list, so paths is never null after
         * unparcelling.
         */
        override fun createFromParcel(parcel: Parcel) = Photo(
            parcel.createStringArrayList() ?: ArrayList(), parcel.readString(), parcel.readString(),
            parcel.readString(), parcel.readInt(), parcel.readLong()
        ).apply { qrtext = parcel.readString() }

        override fun newArray(size: Int) = arrayOfNulls<Photo>(size)
    }
}
