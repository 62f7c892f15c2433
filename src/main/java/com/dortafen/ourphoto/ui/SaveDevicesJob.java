package com.dortafen.ourphoto.ui;

import app.photo.core.db.dao.UserDeviceDao;
import app.db.dao.UserDeviceDaoImpl;

import b.d.a.b.q;

import com.dortafen.ourphoto.R;
import com.dortafen.ourphoto.db.MyDatabase;

import d.a.z;

import f.a.p.a;

import h.j_2;
import h.l.d_2;
import h.l.j.a.e_2;
import h.l.j.a.h_2;
import h.n.b.p;

import java.util.List;

/**
 * Suspend block launched from loadDevices. It replaces every stored device with the server list.
 */
@e_2(c = "com.dortafen.ourphoto.ui.DevicesActivity$userDevice$1$onSuccess$1", f = "DevicesActivity.kt", l = {}, m = "invokeSuspend")
public final class SaveDevicesJob extends h_2 implements p<z, d_2<? super j_2>, Object> {
    public z scope;
    public final List userDevices;

    public SaveDevicesJob(List list, d_2 completion) {
        super(2, completion);
        this.userDevices = list;
    }

    @Override
    public final d_2<j_2> i(Object value, d_2<?> completion) {
        if (completion == null) {
            h.n.c.h_2.f("completion");
            throw null;
        }
        // Each run gets a fresh copy tied to the given scope and completion.
        SaveDevicesJob saveDevicesJob = new SaveDevicesJob(this.userDevices, completion);
        saveDevicesJob.scope = (z) value;
        return (d_2<j_2>) (d_2) saveDevicesJob;
    }

    @Override
    public final Object f(Object obj, Object obj2) {
        return ((SaveDevicesJob) (Object) i(obj, (d_2) obj2)).j(j_2.a);
    }

    @Override
    public final Object j(Object obj) {
        a.H(obj);

        MyDatabase companion = MyDatabase.companion;
        ((UserDeviceDaoImpl) MyDatabase.instance.userDeviceDao()).deleteAll();
        MyDatabase companion1 = MyDatabase.companion;
        UserDeviceDao dao = MyDatabase.instance.userDeviceDao();
        List list = this.userDevices;
        h.n.c.h_2.b(list, "userDevices");
        ((UserDeviceDaoImpl) dao).insertList(list);

        // The success message appears only after the insert has returned.
        q.e(R.string.refresh_successfully);

        return j_2.a;
    }
}
