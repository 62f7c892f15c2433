/*
 * Models one user device as the app stores it, lists it and passes it between screens. A
 * no-argument constructor leaves every field at its default, and the secondary constructor fills
 * all fields but mItemType. writeToParcel and CREATOR must handle the fields in the same order,
 * because a Parcel is read back strictly in the order it was written.
 */
package com.dortafen.ourphoto.http.entity

import android.os.Parcel
import android.os.Parcelable
import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * A device of the user: one row of the UserDevice table and one entry of the server's device list
 * (field names are the JSON names). isChecked is local only. mItemType picks the row layout in the
 * device lists.
 */
class UserDevice() : Parcelable, MultiItemEntity {
    var device_id: Int = 0
    var device_token: String = ""
    var device_fcm_token: String = ""
    var device_name: String = ""
    var device_email: String = ""
    var deviceFlow: Double = 0.0
    var isAcceptNewUsers: String = ""
    var isAccepted: String = ""
    var isAdmin: String = ""
    var isUnlimitedData: String = ""
    var isChecked: Boolean = false
    var mItemType: Int = 0

    /**
     * Takes every field except mItemType, which stays 0 until a caller or createFromParcel sets
     * it.
     */
    constructor(
        device_id: Int, device_token: String, device_fcm_token: String, device_name: String,
        device_email: String, deviceFlow: Double, isAcceptNewUsers: String, isAccepted: String,
        isAdmin: String, isUnlimitedData: String, isChecked: Boolean
    ) : this() {
        this.device_id = device_id
        this.device_token = device_token
        this.device_fcm_token = device_fcm_token
        this.device_name = device_name
        this.device_email = device_email
        this.deviceFlow = deviceFlow
        this.isAcceptNewUsers = isAcceptNewUsers
        this.isAccepted = isAccepted
        this.isAdmin = isAdmin
        this.isUnlimitedData = isUnlimitedData
        this.isChecked = isChecked
    }

    override fun getItemType(): Int = mItemType

    /**
     * The write order here is the read order in createFromParcel; adding, removing or moving a
     * field means changing both in step.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(device_id)
        dest.writeString(device_token)
        dest.writeString(device_fcm_token)
        dest.writeString(device_name)
        dest.writeString(device_email)
        dest.writeDouble(deviceFlow)
        dest.writeString(isAcceptNewUsers)
        dest.writeString(isAccepted)
        dest.writeString(isAdmin)
        dest.writeString(isUnlimitedData)
        // The flag is written as an int, 1 or 0, and createFromParcel turns any nonzero value back
        // into true.
        dest.writeInt(if (isChecked) 1 else 0)
        dest.writeInt(mItemType)
    }

    /**
     * 0 means the parcel carries no special objects such as file descriptors.
     */
    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<UserDevice> {
            // Arguments are read in the order writeToParcel wrote them. A null string read back
            // becomes "", so the non-null String fields stay non-null.
            override fun createFromParcel(source: Parcel): UserDevice {
                val device = UserDevice(
                    source.readInt(), source.readString() ?: "", source.readString() ?: "",
                    source.readString() ?: "", source.readString() ?: "", source.readDouble(),
                    source.readString() ?: "", source.readString() ?: "", source.readString() ?: "",
                    source.readString() ?: "", source.readInt() != 0
                )
                // The constructor has no item-type parameter, so the last int written is restored
                // here; without this step a parcelled device would always come back with type 0.
                device.mItemType = source.readInt()
                return device
            }

            // Gives a sized array of nulls that the Parcelable machinery fills when it reads a
            // device array.
            override fun newArray(size: Int): Array<UserDevice?> = arrayOfNulls(size)
        }
    }
}
