package com.dortafen.ourphoto.ui;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

/**
 * Supplies the activity's lifecycle to both live queries. Kinds 0 and 1 return the same value, and any
 * other kind throws.
 */
public final class DeviceSourceProvider implements LifecycleOwner {
    public final int kind;
    public final Object owner;

    public DeviceSourceProvider(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final Lifecycle getLifecycle() {
        int i = kind;
        if (i != 0) {
            if (i != 1) {
                throw null;
            }
            return ((DevicesActivity) owner).getLifecycle();
        }
        return ((DevicesActivity) owner).getLifecycle();
    }
}
