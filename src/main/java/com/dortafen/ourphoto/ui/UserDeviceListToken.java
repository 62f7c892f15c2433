package com.dortafen.ourphoto.ui;

import b.i.b.d0.a;

import com.dortafen.ourphoto.http.entity.UserDevice;

import java.util.List;

/**
 * Carries the generic type List<UserDevice> for parsing the device list response.
 */
public final class UserDeviceListToken extends a<List<UserDevice>> {
}
