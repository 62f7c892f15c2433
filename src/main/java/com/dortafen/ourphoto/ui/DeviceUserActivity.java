/*
 * Shows the users of the device passed in the launching intent, split into accepted users and
 * pending join requests, with a data-allowance row added only for limited-data devices.
 * getLayoutId reads the device from the intent. initData then builds the three lists and their
 * adapters and starts the first load. initListener wires clicks, the refresh menu item and the
 * accept-new-users switch, and it dereferences the user adapters that initData created.
 * loadDeviceUsers refills the shared acceptedUsers and pendingUsers lists from the server, and
 * request answers, the refresh item, bus messages and new intents all call it. Edit, delete,
 * accept and refuse clicks use the row position to pick a user from those same lists.
 */
package com.dortafen.ourphoto.ui;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Switch;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.callback.DeviceUserRefreshCallback;
import app.callback.DeviceUserSwitchCallback;
import app.net.ApiClient;
import app.net.LoadingObserver;
import app.net.api.DeleteUserApi;
import app.net.api.DeviceUserApi;
import app.net.api.DeviceUserRequestApi;
import app.net.api.SwitchAcceptApi;
import app.photo.TextHolder;
import app.recycler.divider.DividerDecoration;

import com.blankj.utilcode.util.ConvertUtils;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import kotlin.Unit;
import com.google.gson.Gson;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dortafen.ourphoto.R;
import com.dortafen.ourphoto.adapter.DeviceManageAdapter;
import com.dortafen.ourphoto.entity.MultipleItem;
import com.dortafen.ourphoto.http.entity.DeviceUser;
import com.dortafen.ourphoto.http.entity.UserDevice;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import java.io.File;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

public final class DeviceUserActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener {
    /**
     * Map from view id to view, created lazily and filled by findViewCached.
     */
    public HashMap viewCache;
    /**
     * While false, the next change event from the accept switch is swallowed instead of being sent
     * to the server. The listener sets it to true after swallowing one event, and loadDeviceUsers
     * sets it again before each setChecked.
     */
    public boolean switchInitialized;

    /**
     * Stays null unless the device is on limited data, because initData only builds it in that
     * branch. initListener checks for null before using it.
     */
    public DeviceManageAdapter deviceFlowAdapter;

    public BaseQuickAdapter<DeviceUser.User, BaseViewHolder> deviceUserAdapter;
    public BaseQuickAdapter<DeviceUser.User, BaseViewHolder> newUserAdapter;

    /**
     * Holds at most the single data-allowance row added in initData.
     */
    public List<MultipleItem> flowItems = new ArrayList<>();

    /**
     * Backing lists of the two user adapters, which were built over these list objects.
     * loadDeviceUsers therefore clears and refills them in place, and onItemChildClick indexes
     * them by row position.
     */
    public List<DeviceUser.User> acceptedUsers = new ArrayList<>();
    public List<DeviceUser.User> pendingUsers = new ArrayList<>();

    /**
     * Never null after getLayoutId, which falls back to an empty UserDevice when the intent has no
     * extra.
     */
    public UserDevice userDevice;

    @Override
    public int getLayoutId() {
        // Besides returning the layout, this sets userDevice, the toolbar title and showMenu, so
        // it has to run before initData reads userDevice.
        UserDevice parcelable = (UserDevice) getIntent().getParcelableExtra("userDevice");
        if (parcelable == null) {
            parcelable = new UserDevice();
        }
        this.userDevice = parcelable;
        setToolbarTitle(parcelable.getDevice_name());
        showMenu = true;
        return R.layout.activity_device_user;
    }

    @Override
    public void initData() {
        this.getToolbar().getMenu().getItem(0).setIcon(R.drawable.ic_refresh_white);
        UserDevice userDevice = this.userDevice;
        String unit;
        // Only the exact value "N" adds the data row. Null or any other value leaves the data list
        // unset and its adapter null.
        if (Objects.equals(userDevice.isUnlimitedData(), "N")) {
            double deviceFlow = this.userDevice.getDeviceFlow();
            // Values of 1000 or more are multiplied by 1.024f widened to double, so 2000 becomes
            // about 2048.0001. Values below 1000 pass through unchanged.
            if (deviceFlow >= 1000) {
                deviceFlow = this.userDevice.getDeviceFlow();
                double d = (double) 1.024f;
                deviceFlow *= d;
            } else {
                deviceFlow = this.userDevice.getDeviceFlow();
            }

            // Converted from MB to bytes for formatting
            double d2 = 1024;
            // The flow is scaled by 1024 twice before being cast to long, so 500 becomes 524288000
            // bytes and any fraction is truncated.
            unit = ConvertUtils.byte2FitMemorySize((long) (deviceFlow * d2 * d2));

            List<MultipleItem> flowItemList = this.flowItems;
            String string = this.getString(R.string.data_flow);
            String string2 = this.getString(R.string.available, unit);
            String string3 = this.getString(R.string.top_up);
            // The row is built with type 0, and taps on it reach onItemClick through the listener
            // set in initListener.
            flowItemList.add(new MultipleItem(0, string, string2, "", string3));
            RecyclerView view = (RecyclerView) this.findViewCached(R.id.rv_detail_device_user);
            view.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
            ((RecyclerView) this.findViewCached(R.id.rv_detail_device_user)).addItemDecoration(new DividerDecoration(ContextCompat.getColor(this, R.color.divider)));
            List<MultipleItem> flowItemsNow = this.flowItems;
            this.deviceFlowAdapter = new DeviceManageAdapter(flowItemsNow);
            RecyclerView view2 = (RecyclerView) this.findViewCached(R.id.rv_detail_device_user);
            view2.setAdapter(this.deviceFlowAdapter);
        }
        RecyclerView view = (RecyclerView) this.findViewCached(R.id.rv_users_device_user);
        view.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        ((RecyclerView) this.findViewCached(R.id.rv_users_device_user)).addItemDecoration(new DividerDecoration(ContextCompat.getColor(this, R.color.divider)));
        List<DeviceUser.User> accepted = this.acceptedUsers;
        // Adapter for accepted users, showing an avatar, a display name, an edit icon and a delete
        // icon on each row.
        this.deviceUserAdapter = new BaseQuickAdapter<DeviceUser.User, BaseViewHolder>(R.layout.item_imagesc_textmsc_imagemec_imageec, accepted) {
            @Override
            public void convert(BaseViewHolder holder, DeviceUser.User user) {
                DeviceUser.User user1 = user;
                if (user1 != null) {
                    ((RequestBuilder) ((RequestBuilder) ((RequestBuilder) Glide.with(mContext).load(user1.getAvatar())
                            .placeholder(R.drawable.ic_avatar_black))
                            .error(R.drawable.ic_avatar_black)).circleCrop())
                            .into((ImageView) holder.getView(R.id.iv_title_item_imagesc_textmsc_imagemec_imageec));
                    String username;
                    // The display name is the remark name if it is non-empty, otherwise the name,
                    // otherwise the account number. Both strings must be non-null here, since
                    // length() is called on them.
                    if (user1.getRemarkname().length() > 0) {
                        username = user1.getRemarkname();
                    } else {
                        if (user1.getName().length() > 0) {
                            username = user1.getName();
                        } else {
                            username = String.valueOf(user1.getAccount());
                        }
                    }
                    // The name is URL-decoded, so "a+b%20c" shows as "a b c". A decoding exception
                    // leaves the undecoded text in place.
                    try {
                        username = URLDecoder.decode(username, "UTF-8");
                    } catch (Exception e) {
                    }
                    holder.setText(R.id.tv_title_item_imagesc_textmsc_imagemec_imageec, username)
                            .setImageResource(R.id.iv_content_item_imagesc_textmsc_imagemec_imageec, R.drawable.ic_edit_black)
                            .setImageResource(R.id.iv_desc_item_imagesc_textmsc_imagemec_imageec, R.drawable.ic_delete_black)
                            .setVisible(R.id.iv_desc_item_imagesc_textmsc_imagemec_imageec, Objects.equals(user1.isAdmin(), "bounddevice"));
                    // Taps on these two icons reach onItemChildClick once initListener registers
                    // this activity as the child-click listener.
                    holder.addOnClickListener(R.id.iv_content_item_imagesc_textmsc_imagemec_imageec)
                            .addOnClickListener(R.id.iv_desc_item_imagesc_textmsc_imagemec_imageec);
                }
            }
        };
        RecyclerView view2 = (RecyclerView) this.findViewCached(R.id.rv_users_device_user);
        BaseQuickAdapter<DeviceUser.User, BaseViewHolder> deviceAdapter = this.deviceUserAdapter;
        view2.setAdapter(deviceAdapter);
        RecyclerView view3 = (RecyclerView) this.findViewCached(R.id.rv_new_users_device_user);
        view3.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        ((RecyclerView) this.findViewCached(R.id.rv_new_users_device_user)).addItemDecoration(new DividerDecoration(ContextCompat.getColor(this, R.color.divider)));
        List<DeviceUser.User> pending = this.pendingUsers;
        // Adapter for pending requests, with an avatar, a name and accept and refuse buttons.
        this.newUserAdapter = new BaseQuickAdapter<DeviceUser.User, BaseViewHolder>(R.layout.item_new_user, pending) {
            @Override
            public void convert(BaseViewHolder holder, DeviceUser.User user) {
                DeviceUser.User user1 = user;
                if (user1 != null) {
                    // File named after the account under CloudAlbum/user on external storage, used
                    // as a locally stored avatar.
                    File file = new File(Environment.getExternalStorageDirectory(), "CloudAlbum/user/" + user1.getAccount());
                    RequestBuilder<Drawable> request;
                    // The local file is loaded only when the avatar field is non-empty and the
                    // file exists. Otherwise the avatar field is loaded directly, with the same
                    // placeholder and error image.
                    if (user1.getAvatar().length() > 0 && file.exists()) {
                        RequestBuilder<Drawable> fileRequest = Glide.with(mContext).asDrawable();
                        fileRequest.load(file);
                        request = fileRequest.placeholder(R.drawable.ic_avatar_black);
                    } else {
                        request = Glide.with(mContext).load(user1.getAvatar())
                                .placeholder(R.drawable.ic_avatar_black);
                    }
                    request.error(R.drawable.ic_avatar_black).circleCrop()
                            .into((ImageView) holder.getView(R.id.iv_avatar_item_new_user));
                    String username;
                    if (user1.getRemarkname().length() > 0) {
                        username = user1.getRemarkname();
                    } else {
                        if (user1.getName().length() > 0) {
                            username = user1.getName();
                        } else {
                            username = String.valueOf(user1.getAccount());
                        }
                    }
                    try {
                        username = URLDecoder.decode(username, "UTF-8");
                    } catch (Exception e) {
                    }
                    holder.setText(R.id.tv_name_item_new_user, username);
                    // Accept and refuse taps go to onItemChildClick, which answers the request for
                    // this row's user.
                    holder.addOnClickListener(R.id.tv_accept_item_new_user).addOnClickListener(R.id.tv_refuse_item_new_user);
                }
            }
        };
        RecyclerView view4 = (RecyclerView) this.findViewCached(R.id.rv_new_users_device_user);
        BaseQuickAdapter<DeviceUser.User, BaseViewHolder> adapter = this.newUserAdapter;
        view4.setAdapter(adapter);
        // The lists start empty, so both user sections stay blank until this request succeeds.
        this.loadDeviceUsers();
    }

    @Override
    public void initListener() {
        // Null when the device has unlimited data, in which case there is no row to click.
        BaseQuickAdapter baseQuickAdapter = this.deviceFlowAdapter;
        if (baseQuickAdapter != null) {
            baseQuickAdapter.setOnItemClickListener(this);
        }
        BaseQuickAdapter<DeviceUser.User, BaseViewHolder> deviceAdapter = this.deviceUserAdapter;
        deviceAdapter.setOnItemChildClickListener(this);
        BaseQuickAdapter<DeviceUser.User, BaseViewHolder> adapter = this.newUserAdapter;
        adapter.setOnItemChildClickListener(this);
        // Item 0 is the menu item initData gave the refresh icon. Tapping it reloads the users and
        // consumes the click.
        this.getToolbar().getMenu().getItem(0).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public final boolean onMenuItemClick(MenuItem it) {
                DeviceUserActivity.this.loadDeviceUsers();
                return true;
            }
        });
        ((Switch) findViewCached(R.id.switch_accept_new_users_device_user)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
                // The first change event after creation is only recorded as initialization, so a
                // switch restored or set during setup sends nothing.
                if (switchInitialized) {
                    String accept;
                    // Checked maps to "1", the same value loadDeviceUsers reads from
                    // isAcceptNewUsers as switched on. Unchecked maps to "2".
                    if (isChecked) {
                        accept = "1";
                    } else {
                        accept = "2";
                    }
                    ApiClient instance = ApiClient.instance;
                    SwitchAcceptApi api = instance.create(SwitchAcceptApi.class);
                    UserDevice userDevice1 = userDevice;
                    api.setAcceptNewUsers(userDevice1.getDevice_id(), accept, "Ourphoto")
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new DeviceUserSwitchCallback(DeviceUserActivity.this, accept, DeviceUserActivity.this));
                } else {
                    switchInitialized = true;
                }
            }
        });
    }

    /**
     * Used once a user was deleted. It has the same effect as calling loadDeviceUsers directly.
     */
    public static final void refreshUsers(DeviceUserActivity activity) {
        activity.loadDeviceUsers();
    }

    /**
     * Fetches the device's users on an IO thread and handles the result on the main thread, where
     * the adapters and the switch are updated. Every refresh path in this activity ends here.
     */
    public final void loadDeviceUsers() {
        ApiClient instance = ApiClient.instance;
        instance.create(DeviceUserApi.class)
                .getUsers(userDevice.getDevice_id(), "Ourphoto")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadingObserver(this) {
                    @Override
                    public void onSuccess(String content) {
                        // Both lists are emptied first, so a user whose isAccepted is neither "1"
                        // nor "2" ends up in neither section.
                        acceptedUsers.clear();
                        pendingUsers.clear();
                        DeviceUser json = new Gson().fromJson(content, DeviceUser.class);
                        // "1": accepted users, "2": requests still to be answered
                        for (DeviceUser.User user : json.getUsers()) {
                            if (Objects.equals(user.isAccepted(), "1")) {
                                acceptedUsers.add(user);
                            } else if (Objects.equals(user.isAccepted(), "2")) {
                                pendingUsers.add(user);
                            }
                        }
                        // Both adapters are notified only after the lists are fully rebuilt.
                        deviceUserAdapter.notifyDataSetChanged();
                        newUserAdapter.notifyDataSetChanged();
                        // Clear the flag before setChecked so that the change event this update
                        // triggers is swallowed by the listener instead of being sent back to the
                        // server as a user toggle.
                        // When the switch already shows the server's state no change event comes,
                        // so the flag stays set and the next user toggle is sent.
                        switchInitialized = ((Switch) findViewCached(R.id.switch_accept_new_users_device_user)).isChecked() == Objects.equals(json.isAcceptNewUsers(), "1");
                        Switch switch_accept_new_users_device_user = (Switch) DeviceUserActivity.this.findViewCached(R.id.switch_accept_new_users_device_user);
                        switch_accept_new_users_device_user.setChecked(Objects.equals(json.isAcceptNewUsers(), "1"));
                    }
                });
    }

    /**
     * Sends the answer for one pending request, where response is "yes" or "no" as chosen in
     * onItemChildClick. On success the list is reloaded, so the answered user leaves the pending
     * section.
     */
    public final void respondToRequest(int requestId, String response) {
        ApiClient instance = ApiClient.instance;
        DeviceUserRequestApi api = instance.create(DeviceUserRequestApi.class);
        UserDevice userDevice1 = userDevice;
        api.respond(requestId, userDevice1.getDevice_id(), response, "Ourphoto")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadingObserver(this) {
                    @Override
                    public void onSuccess(String content) {
                        DeviceUserActivity.this.loadDeviceUsers();
                    }
                });
    }

    @Override
    public void onMessageEvent(TextHolder textHolder) {
        // Only the value "refresh.deviceUser" triggers a reload. Any other message is ignored.
        String value = textHolder.value;
        if (value.equals("refresh.deviceUser")) {
            loadDeviceUsers();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The new intent's extras are not read, so userDevice keeps the device from the first
        // launch and only the user lists are refreshed.
        loadDeviceUsers();
    }

    /**
     * Returns the view for an id, looking it up with findViewById only on a cache miss.
     */
    public View findViewCached(int viewId) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap<>();
        }
        View view = (View) this.viewCache.get(viewId);
        // A null lookup result is stored as null, which reads back as a miss, so such ids are
        // looked up again on every call.
        if (view == null) {
            view = this.findViewById(viewId);
            this.viewCache.put(viewId, view);
        }
        return view;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        // A null view gives a null id, which matches none of the checks below and returns without
        // action.
        Integer valueOf = view != null ? view.getId() : null;
        String text;
        // Dispatches on the tapped view's id in this order: edit, delete, refuse, accept. The edit
        // and delete ids exist only in the accepted-user row layout and accept and refuse only in
        // the new-user layout, so position can index the matching list directly.
        if (valueOf == null || valueOf.intValue() != R.id.iv_content_item_imagesc_textmsc_imagemec_imageec) {
            if (valueOf == null || valueOf.intValue() != R.id.iv_desc_item_imagesc_textmsc_imagemec_imageec) {
                if (valueOf == null || valueOf.intValue() != R.id.tv_refuse_item_new_user) {
                    if (valueOf == null || valueOf.intValue() != R.id.tv_accept_item_new_user) {
                        return;
                    }

                    // Accept sends "yes" for the pending user at this position.
                    respondToRequest((pendingUsers.get(position)).getId(), "yes");
                    return;
                }

                // Refuse sends "no" for the pending user at this position.
                respondToRequest((pendingUsers.get(position)).getId(), "no");
                return;
            }

            // Delete path: asks for confirmation in a dialog titled with the user's decoded
            // display name, using the same name rule as the adapters.
            final DeviceUser.User user = acceptedUsers.get(position);
            String username;
            if (user.getRemarkname().length() > 0) {
                username = user.getRemarkname();
            } else if (user.getName().length() > 0) {
                username = user.getName();
            } else {
                username = String.valueOf(user.getAccount());
            }
            try {
                username = URLDecoder.decode(username, "UTF-8");
            } catch (Exception e) {
            }

            MaterialDialog dialog = new MaterialDialog(this, MaterialDialog.getDEFAULT_BEHAVIOR());
            dialog.title(null, this.getString(R.string.delete_title, username));
            dialog.negativeButton(R.string.cancel, null, null);
            // Action run by the confirm button. It captures the final user, so the request targets
            // the row that was tapped even if the lists are reloaded while the dialog is open.
            final class ConfirmDeleteAction extends Lambda<Unit> implements Function1<MaterialDialog, Unit> {
                ConfirmDeleteAction() {
                    super(1);
                }

                @Override
                public Unit invoke(MaterialDialog it) {
                    ApiClient instance = ApiClient.instance;
                    DeleteUserApi api = instance.create(DeleteUserApi.class);
                    int id = user.getId();
                    UserDevice userDevice1 = userDevice;
                    // Sends the "delete" action for this user id and device id. The result goes to
                    // DeviceUserRefreshCallback, which receives this activity.
                    api.deleteUser(id, userDevice1.getDevice_id(), "delete", "Ourphoto")
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new DeviceUserRefreshCallback(DeviceUserActivity.this, DeviceUserActivity.this));
                    return Unit.INSTANCE;
                }
            }
            dialog.positiveButton(R.string.confirm, null, new ConfirmDeleteAction());
            dialog.show();
            return;
        }

        // Edit path: opens EditNameActivity with type "user", the current decoded display name and
        // the user and device ids, so that screen can prefill and save the remark name.
        final DeviceUser.User user = acceptedUsers.get(position);
        if (user.getRemarkname().length() > 0) {
            text = user.getRemarkname();
        } else {
            if (user.getName().length() > 0) {
                text = user.getName();
            } else {
                text = String.valueOf(user.getAccount());
            }
        }
        try {
            text = URLDecoder.decode(text, "UTF-8");
        } catch (Exception e) {
        }

        int deviceId;
        int userId;
        userId = user.getId();
        deviceId = userDevice.getDevice_id();
        this.startActivity(new Intent(this, EditNameActivity.class)
                .putExtra("type", "user")
                .putExtra("name", text)
                .putExtra("user_id", userId)
                .putExtra("device_id", deviceId));
    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        // Only rows of the data-allowance adapter react. That adapter holds just the top-up row.
        if (Objects.equals(adapter, deviceFlowAdapter)) {
            MaterialDialog dialog = new MaterialDialog(this, MaterialDialog.getDEFAULT_BEHAVIOR());
            // The dialog title shows the top-up address. Cancel closes the dialog, and confirm
            // opens the address.
            dialog.title(null, this.getString(R.string.top_up_link, "https://topup.example/recharge/index"));
            dialog.negativeButton(R.string.cancel, null, null);
            final class OpenTopUpAction extends Lambda<Unit> implements Function1<MaterialDialog, Unit> {
                OpenTopUpAction() {
                    super(1);
                }

                @Override
                public Unit invoke(MaterialDialog it) {
                    // Opens the address with a VIEW intent, so whichever installed app handles web
                    // links shows the page.
                    DeviceUserActivity.this.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://topup.example/recharge/index")));
                    return Unit.INSTANCE;
                }
            }
            dialog.positiveButton(R.string.top_up, null, new OpenTopUpAction());
            dialog.show();
        }
    }

}
