/*
 * Refills one of DevicesActivity's two device lists each time a live query emits. Kind 0 fills
 * myDevices and notifies userDeviceAdapter, kind 1 fills otherDevices and notifies
 * otherUserDeviceAdapter, and any other kind throws.
 */
package com.dortafen.ourphoto.ui;

import com.dortafen.ourphoto.http.entity.UserDevice;

import androidx.lifecycle.Observer;

import h.n.c.h_2;

import java.util.List;

public final class DeviceListObserver<T> implements Observer {
    public final int kind;
    public final Object owner;

    public DeviceListObserver(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onChanged(Object obj) {
        DevicesActivity activity = (DevicesActivity) owner;
        if (kind != 0) {
            if (kind != 1) {
                throw null;
            }
            List<UserDevice> userDevices = (List) obj;
            // Clearing first makes each emission replace the list, so a device that left the table
            // also leaves the view.
            activity.otherDevices.clear();
            for (UserDevice userDevice : userDevices) {
                // Bound devices get item type 1 when the h_2.a check of isAccepted against "1"
                // holds, and type 2 otherwise.
                if (h_2.a(userDevice.isAccepted(), "1")) {
                    userDevice.setMItemType(1);
                } else {
                    userDevice.setMItemType(2);
                }

                activity.otherDevices.add(userDevice);
            }

            activity.otherUserDeviceAdapter.notifyDataSetChanged();
            return;
        }

        List<UserDevice> userDevices = (List) obj;
        activity.myDevices.clear();
        for (UserDevice userDevice : userDevices) {
            // Own devices get type 0 under the same check, and also type 2 otherwise.
            if (h_2.a(userDevice.isAccepted(), "1")) {
                userDevice.setMItemType(0);
            } else {
                userDevice.setMItemType(2);
            }

            activity.myDevices.add(userDevice);
        }

        activity.userDeviceAdapter.notifyDataSetChanged();
    }
}
