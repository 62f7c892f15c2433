package com.dortafen.ourphoto.ui;

import e.n.d_2;
import e.n.g_2;

/**
 * Supplies the activity's b_4 to both live queries. Kinds 0 and 1 return the same value, and any
 * other kind throws.
 */
public final class DeviceSourceProvider implements g_2 {
    public final int kind;
    public final Object owner;

    public DeviceSourceProvider(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final d_2 c() {
        int i = kind;
        if (i != 0) {
            if (i != 1) {
                throw null;
            }
            return ((DevicesActivity) owner).b_4;
        }
        return ((DevicesActivity) owner).b_4;
    }
}
