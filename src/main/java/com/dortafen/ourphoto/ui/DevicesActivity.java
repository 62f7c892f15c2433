/*
 * Shows the current user's own devices and the devices bound to them in two lists, each fed by a
 * Room live query on the UserDevice table. A refresh can come from the toolbar menu or a
 * "refresh.devices" message. It fetches the devices from the server, URL-decodes their names and
 * hands them to SaveDevicesJob, which rewrites the table. That table change reruns both queries,
 * and DeviceListObserver refills myDevices and otherDevices. Row icons open a rename screen or a
 * confirm dialog that deletes an own device or unbinds a bound one, and the add icons open the
 * activate and bind screens.
 */
package com.dortafen.ourphoto.ui;

import android.content.Intent;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ViewIds;
import app.callback.DeleteDeviceCallback;
import app.callback.DeviceStatusCallback;
import app.photo.TextHolder;
import app.photo.UserPrefsKt;
import app.db.dao.AcceptedDevicesCallable;
import app.db.dao.CheckedDevicesCallable;
import app.db.dao.UserDeviceDaoImpl;
import app.net.ApiClient;
import app.net.LoadingObserver;
import app.net.api.DeviceApi;
import app.net.api.UnbindDeviceApi;
import app.net.api.UserDeviceApi;

import com.google.gson.Gson;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dortafen.ourphoto.R;
import com.dortafen.ourphoto.adapter.UserDeviceAdapter;
import com.dortafen.ourphoto.db.MyDatabase;
import com.dortafen.ourphoto.http.entity.UserDevice;

import kotlinx.coroutines.GlobalScope;

import e.r.k_2;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.recycler.divider.DividerDecoration;
import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.LogUtils;
import androidx.core.content.ContextCompat;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class DevicesActivity extends BaseActivity implements
        BaseQuickAdapter.OnItemClickListener,
        BaseQuickAdapter.OnItemChildClickListener {

    /**
     * Log tag for the raw server response in loadDevices.
     */
    public final String tag = DevicesActivity.class.getSimpleName();

    /**
     * Built in initData over myDevices, which DeviceListObserver kind 0 refills before notifying
     * this adapter.
     */
    public UserDeviceAdapter userDeviceAdapter;

    public List<UserDevice> myDevices = new ArrayList<>();

    /**
     * Built over otherDevices, which DeviceListObserver kind 1 refills before notifying this
     * adapter.
     */
    public UserDeviceAdapter otherUserDeviceAdapter;

    public List<UserDevice> otherDevices = new ArrayList<>();

    /**
     * Created on first use by findCachedViewById; maps view ids to looked-up views.
     */
    public HashMap viewCache;

    /**
     * Sends the delete request for deviceId on an IO thread and delivers the response on the main
     * thread to DeleteDeviceCallback, which receives the activity twice and the deleted device.
     */
    public static final void deleteDevice(DevicesActivity activity, int userId, int deviceId, UserDevice device) {
        ((DeviceApi) ApiClient.instance.create(DeviceApi.class))
                .deleteDevice(userId, deviceId, "Ourphoto")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DeleteDeviceCallback(activity, device, activity));
    }

    /**
     * Static entry to loadDevices, used by the toolbar menu listener.
     */
    public static final void refreshDevices(DevicesActivity activity) {
        activity.loadDevices();
    }

    @Override
    public int getLayoutId() {
        // Sets the toolbar title and turns the menu on as side effects before returning the
        // layout.
        title = getString(R.string.devices);
        showMenu = true;
        return R.layout.activity_devices;
    }

    @Override
    public void initData() {
        // Menu item 0 is the refresh item, and initListener attaches its click handler at the same
        // index.
        getToolbar().getMenu().getItem(0).setIcon(R.drawable.ic_refresh_white);
        ((RecyclerView) findCachedViewById(ViewIds.rv_my_devices))
                .setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        ((RecyclerView) findCachedViewById(ViewIds.rv_my_devices))
                .addItemDecoration(new DividerDecoration(ContextCompat.getColor(this, R.color.divider)));
        userDeviceAdapter = new UserDeviceAdapter(myDevices);
        ((RecyclerView) findCachedViewById(ViewIds.rv_my_devices)).setAdapter(userDeviceAdapter);

        ((RecyclerView) findCachedViewById(ViewIds.rv_other_devices))
                .setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        ((RecyclerView) findCachedViewById(ViewIds.rv_other_devices))
                .addItemDecoration(new DividerDecoration(ContextCompat.getColor(this, R.color.divider)));
        otherUserDeviceAdapter = new UserDeviceAdapter(otherDevices);
        ((RecyclerView) findCachedViewById(ViewIds.rv_other_devices)).setAdapter(otherUserDeviceAdapter);

        // Live query of the user's own devices
        // The own-devices list reads only rows whose isAdmin is 'mydevice'.
        UserDeviceDaoImpl myDevicesDao = (UserDeviceDaoImpl) MyDatabase.INSTANCE.photoDao();
        k_2 myDevicesQuery = k_2.i("SELECT * FROM UserDevice WHERE isAdmin = 'mydevice'", 0);
        // createLiveData reruns AcceptedDevicesCallable whenever the UserDevice table is
        // invalidated. Results reach the observer only while the lifecycle that
        // DeviceSourceProvider kind 0 returns, the activity's own, is active.
        myDevicesDao.database.getInvalidationTracker().createLiveData(new String[]{"UserDevice"}, false,
                new AcceptedDevicesCallable(myDevicesDao, myDevicesQuery))
                .observe(new DeviceSourceProvider(0, this), new DeviceListObserver<>(0, this));

        // Live query of the devices bound to the user
        // The bound-devices list reads only rows whose isAdmin is 'bounddevice'.
        UserDeviceDaoImpl boundDevicesDao = (UserDeviceDaoImpl) MyDatabase.INSTANCE.photoDao();
        k_2 boundDevicesQuery = k_2.i("SELECT * FROM UserDevice WHERE isAdmin = 'bounddevice'", 0);
        // Same wiring with kind 1, so these results land in otherDevices rather than myDevices.
        boundDevicesDao.database.getInvalidationTracker().createLiveData(new String[]{"UserDevice"}, false,
                new CheckedDevicesCallable(boundDevicesDao, boundDevicesQuery))
                .observe(new DeviceSourceProvider(1, this), new DeviceListObserver<>(1, this));
    }

    @Override
    public void initListener() {
        ((ImageView) findCachedViewById(ViewIds.iv_add_my_devices)).setOnClickListener(this);
        ((ImageView) findCachedViewById(ViewIds.iv_add_other_devices)).setOnClickListener(this);
        // Only the own-devices list reacts to a row tap; the bound list reacts to its child icons
        // alone.
        userDeviceAdapter.setOnItemClickListener(this);
        userDeviceAdapter.setOnItemChildClickListener(this);
        otherUserDeviceAdapter.setOnItemChildClickListener(this);
        // Toolbar item 0 reloads from the server, and returning true marks the click as handled.
        getToolbar().getMenu().getItem(0).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public final boolean onMenuItemClick(MenuItem menuItem) {

                DevicesActivity.refreshDevices(DevicesActivity.this);

                return true;
            }
        });
    }

    /**
     * Looks each id up once and keeps the result. An id with no view stores null, so it is looked
     * up again on the next call.
     */
    public View findCachedViewById(int id) {
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        View view = (View) viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        // Taps on any other view match neither branch and do nothing.
        if (h.n.c.h_2.a(v, (ImageView) findCachedViewById(ViewIds.iv_add_my_devices))) {
            intent = new Intent(this, ActivateDeviceActivity.class);
            startActivity(intent);
        } else if (h.n.c.h_2.a(v, (ImageView) findCachedViewById(ViewIds.iv_add_other_devices))) {
            intent = new Intent(this, BindDeviceActivity.class);
            startActivity(intent);
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View v, int position) {
        // Position indexes myDevices because this adapter shows that list. The row opens
        // DeviceUserActivity with the device as the "userDevice" extra only when h_2.a(isAccepted,
        // "1") holds; other rows ignore the tap.
        if (h.n.c.h_2.a(adapter, userDeviceAdapter)) {
            UserDevice userDevice = myDevices.get(position);
            if (h.n.c.h_2.a(userDevice.isAccepted(), "1")) {
                Intent intent = new Intent(this, DeviceUserActivity.class);
                intent.putExtra("userDevice", userDevice);
                startActivity(intent);
            }
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter<?, ?> adapter, View v, int position) {
        Intent intent;
        MaterialDialog dialog;
        if (h.n.c.h_2.a(adapter, userDeviceAdapter)) {
            // A null view leaves id null, so neither branch runs.
            Integer id = v != null ? v.getId() : null;
            // The title icon opens EditNameActivity with type "device", the current name, the user
            // id and the device id. The content icon asks for confirmation before deleting.
            if (id != null && id == R.id.iv_title_item_textsts_textsts_textsb_imageec_imageec) {
                UserDevice userDevice = myDevices.get(position);
                intent = new Intent(this, EditNameActivity.class);
                intent.putExtra("type", "device");
                intent.putExtra("name", userDevice.getDevice_name());
                intent.putExtra("user_id", UserPrefsKt.getUserId());
                intent.putExtra("device_id", userDevice.getDevice_id());
                startActivity(intent);
            } else if (id != null && id == R.id.iv_content_item_textsts_textsts_textsb_imageec_imageec) {
                UserDevice userDevice = myDevices.get(position);
                dialog = new MaterialDialog(this, MaterialDialog.getDEFAULT_BEHAVIOR());
                dialog.title(null, getString(R.string.delete_title, userDevice.getDevice_name()));
                dialog.negativeButton(R.string.cancel, null, null);
                // Confirming runs DeleteDeviceAction with the device captured here, so the request
                // targets the row that was tapped.
                dialog.positiveButton(R.string.confirm, null, new DeleteDeviceAction(userDevice));
                dialog.show();
            }
        } else if (h.n.c.h_2.a(adapter, otherUserDeviceAdapter)) {
            Integer id = v != null ? v.getId() : null;
            // Same rename path for bound devices, read from otherDevices; their content icon leads
            // to an unbind instead of a delete.
            if (id != null && id == R.id.iv_title_item_textsc_textsc_imageec_imageec) {
                UserDevice userDevice = otherDevices.get(position);
                intent = new Intent(this, EditNameActivity.class);
                intent.putExtra("type", "device");
                intent.putExtra("name", userDevice.getDevice_name());
                intent.putExtra("user_id", UserPrefsKt.getUserId());
                intent.putExtra("device_id", userDevice.getDevice_id());
                startActivity(intent);
            } else if (id != null && id == R.id.iv_content_item_textsc_textsc_imageec_imageec) {
                UserDevice userDevice = otherDevices.get(position);
                dialog = new MaterialDialog(this, MaterialDialog.getDEFAULT_BEHAVIOR());
                dialog.title(null, getString(R.string.delete_title, userDevice.getDevice_name()));
                dialog.negativeButton(R.string.cancel, null, null);
                // The device is captured, so a list refilled while the dialog is open cannot change
                // which device is unbound.
                dialog.positiveButton(R.string.confirm, null, new UnbindDeviceAction(userDevice));
                dialog.show();
            }
        }
    }

    @Override
    public void onMessageEvent(TextHolder event) {
        // A null event calls h_2.f with the parameter name and then throws a NullPointerException.
        if (event == null) {
            h.n.c.h_2.f("event");
            throw null;
        }
        String value = event.value;
        // String switch: the hash picks the case and equals confirms it, so only the exact value
        // "refresh.devices" reloads and every other value is ignored.
        switch (value.hashCode()) {
            case 1408910538:
                if (value.equals("refresh.devices")) {
                    loadDevices();
                }
                break;
        }
    }

    public final void loadDevices() {
        // Fetches the current user's devices on an IO thread and handles the body on the main
        // thread through a LoadingObserver given this activity.
        ApiClient.instance.create(UserDeviceApi.class)
                .getUserDevices(UserPrefsKt.getUserId(), "Ourphoto")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadingObserver(this) {

                    @Override
                    public void onSuccess(String jsonBody) {
                        LogUtils.log(Log.DEBUG, tag, jsonBody);
                        // UserDeviceListToken supplies the generic List<UserDevice> type, which a
                        // plain class literal cannot express after erasure.
                        List<UserDevice> userDevices =
                                new Gson().fromJson(jsonBody, new UserDeviceListToken().getType());
                        for (UserDevice userDevice : userDevices) {
                            // Each name is URL-decoded as UTF-8, so "Living%20Room" becomes
                            // "Living Room" and a "+" becomes a space. If decoding throws, the
                            // name keeps its encoded form.
                            try {
                                String device_name = URLDecoder.decode(userDevice.getDevice_name(), "UTF-8");
                                userDevice.setDevice_name(device_name);
                            } catch (Exception e) {
                            }
                        }
                        // The table rewrite runs in GlobalScope, outside this callback and not
                        // cancelled when the activity finishes. The lists change only once it
                        // writes the table, through the live queries.
                        BuildersKt.launch(GlobalScope.INSTANCE, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SaveDevicesJob(userDevices, null));
                    }
                });
    }

    /**
     * Confirm action for an own device; the dialog passes itself as the single argument, hence
     * arity 1.
     */
    private final class DeleteDeviceAction extends Lambda<Unit> implements Function1<MaterialDialog, Unit> {
        final UserDevice userDevice;

        DeleteDeviceAction(UserDevice userDevice) {
            super(1);
            this.userDevice = userDevice;
        }

        @Override
        public Unit invoke(MaterialDialog it) {
            MaterialDialog it2 = it;
            if (it2 == null) {
                h.n.c.h_2.f("it");
                throw null;
            }

            // Deletes by the current user id and the captured device's id, and hands the same
            // device to the callback.
            DevicesActivity.deleteDevice(DevicesActivity.this, UserPrefsKt.getUserId(), this.userDevice.getDevice_id(), this.userDevice);
            return Unit.INSTANCE;
        }
    }

    /**
     * Confirm action for a bound device, holding the device chosen when the dialog opened.
     */
    private final class UnbindDeviceAction extends Lambda<Unit> implements Function1<MaterialDialog, Unit> {
        final UserDevice userDevice;

        UnbindDeviceAction(UserDevice userDevice) {
            super(1);
            this.userDevice = userDevice;
        }

        @Override
        public Unit invoke(MaterialDialog it) {
            MaterialDialog it2 = it;
            if (it2 == null) {
                h.n.c.h_2.f("it");
                throw null;
            }

            // The "unbind" request is sent only when h_2.a(isAccepted, "1") holds; otherwise
            // confirming sends nothing.
            if (h.n.c.h_2.a(userDevice.isAccepted(), "1")) {
                DevicesActivity devicesActivity = DevicesActivity.this;
                // The request unbinds the device captured when the dialog was opened.
                UserDevice selectedDevice = userDevice;
                ((UnbindDeviceApi) ApiClient.instance.create(UnbindDeviceApi.class))
                        .changeBinding(UserPrefsKt.getUserId(), selectedDevice.getDevice_id(), "unbind", "Ourphoto")
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new DeviceStatusCallback(devicesActivity, selectedDevice, devicesActivity));

            }

            return Unit.INSTANCE;
        }
    }
}
