/*
 * Keeps List<UserDevice> at runtime so Gson parses device arrays into it.
 */
package com.dortafen.ourphoto.ui;

import com.google.gson.reflect.TypeToken;

import com.dortafen.ourphoto.http.entity.UserDevice;

import java.util.List;

public final class UserDeviceListToken extends TypeToken<List<UserDevice>> {
}
