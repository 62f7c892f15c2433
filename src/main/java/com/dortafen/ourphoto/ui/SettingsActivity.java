/*
 * Settings screen that shows four fixed rows in a vertical list and reacts to taps by row
 * position. initData builds the rows into items and wraps them in the adapter that initListener
 * and onMessageEvent later use, so it must run before either of them. Tapping clear messages or
 * log out first shows a confirm dialog. The log-out confirm either tells the server through
 * uploadPushToken when a push token is stored, or clears the login state locally, broadcasts a
 * log-out event and returns to sign-in.
 */
package com.dortafen.ourphoto.ui;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ViewIds;
import app.callback.LogoutCallback;
import app.photo.TextHolder;
import app.photo.UserPrefsKt;
import app.net.ApiClient;
import app.net.api.LogoutApi;
import app.recycler.divider.DividerDecoration;
import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.AppUtils;
import androidx.core.content.ContextCompat;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import kotlin.Unit;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dortafen.ourphoto.R;
import com.dortafen.ourphoto.adapter.SettingsAdapter;
import com.dortafen.ourphoto.entity.MultipleItem;


import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public final class SettingsActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener {
  public SettingsAdapter adapter;
  public HashMap viewCache;

  public final List<MultipleItem> items = new ArrayList<>();

  @Override
  public int getLayoutId() {
    // Sets the toolbar title as a side effect before handing back the layout.
    final String string = this.getString(R.string.settings);
    this.title = string;
    return R.layout.settings_activity;
  }

  @Override
  public void initListener() {
    final SettingsAdapter adapter = this.adapter;
    // adapter is only assigned in initData, so this call needs initData to have run first.
    adapter.setOnItemClickListener(this);
  }

  /**
   * The row order here fixes the positions that onItemClick and onMessageEvent rely on: 0 account,
   * 1 clear messages, 2 version, 3 log out.
   */
  @Override
  public void initData() {
    {
      final String string = this.getString(R.string.account);
      // Type 1 rows are built with a second value (the user name here), and type 0 rows with only
      // the label.
      final MultipleItem multipleItem = new MultipleItem(1, string, UserPrefsKt.getName());
      items.add(multipleItem);
    }
    {
      final String string = this.getString(R.string.clear_messages);
      final MultipleItem multipleItem = new MultipleItem(0, string);
      items.add(multipleItem);
    }
    {
      final String string = this.getString(R.string.version);
      final String content = AppUtils.getAppVersionName();
      final MultipleItem multipleItem = new MultipleItem(1, string, content);
      items.add(multipleItem);
    }
    {
      final String string = this.getString(R.string.log_out);
      final MultipleItem multipleItem = new MultipleItem(0, string);
      items.add(multipleItem);
    }
    adapter = new SettingsAdapter(items);
    {
      // Each block fetches the list through findCachedView, so only the first lookup calls
      // findViewById.
      final RecyclerView recyclerView = (RecyclerView) findCachedView(ViewIds.rv_settings);
      recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
    }
    {
      final RecyclerView recyclerView = (RecyclerView) findCachedView(ViewIds.rv_settings);
      final int color = ContextCompat.getColor(this, R.color.divider);
      recyclerView.addItemDecoration(new DividerDecoration(color));
    }
    {
      final RecyclerView recyclerView = (RecyclerView) findCachedView(ViewIds.rv_settings);
      final SettingsAdapter adapter = this.adapter;
      recyclerView.setAdapter(adapter);
    }
  }

  @Override
  public void onMessageEvent(TextHolder event) {
    // Only the update.name event is handled: row 0 gets the fresh user name and just that row is
    // redrawn.
    switch (event.value) {
      case "update.name":
        items.get(0).setContent(UserPrefsKt.getName());
        adapter.notifyItemChanged(0);
        break;
    }
  }

  @Override
  public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
    // Position 2, the version row, has no case, so tapping it does nothing.
    switch (position) {
      case 0: {
        startActivity(new Intent(this, AccountActivity.class));
        break;
      }
      case 1: {
        final MaterialDialog dialog = new MaterialDialog(this, MaterialDialog.getDEFAULT_BEHAVIOR());
        dialog.title(R.string.clear_messages_title, null);
        dialog.negativeButton(R.string.cancel, null, null);
        final int title = R.string.confirm;
        // On confirm, the shared ClearMessagesAction launches the clearing; the cancel button has
        // no callback.
        dialog.positiveButton(title, null, ClearMessagesAction.INSTANCE);
        dialog.show();
        break;
      }
      case 3: {
        final MaterialDialog dialog = new MaterialDialog(this, MaterialDialog.getDEFAULT_BEHAVIOR());
        final int title = R.string.log_out_title;
        dialog.title(title, null);
        dialog.negativeButton(R.string.cancel, null, null);
        final class LogoutAction extends Lambda<Unit> implements Function1<MaterialDialog, Unit> {
          LogoutAction() {
            super(1);
          }

          @Override
          public Unit invoke(MaterialDialog it) {
            String PUSH_TOKEN = SPUtils.getInstance().getString("push.token");
            // A stored push token means the server must be told. The current time in milliseconds
            // is sent as a decimal string, e.g. 1234 becomes "1234".
            if (PUSH_TOKEN.length() > 0) {
              SettingsActivity activity = SettingsActivity.this;
              PUSH_TOKEN = SPUtils.getInstance().getString("push.token");
              long time = System.currentTimeMillis();
              uploadPushToken(activity, PUSH_TOKEN, String.valueOf(time));
            } else {
              // Without a token the logout stays local: the login flag and stored name are reset,
              // listeners get a log.out event, and the sign-in screen replaces this one.
              SPUtils.getInstance().put("login", false);
              SPUtils.getInstance().put("sp.name", "");
              EventBus.getDefault().post(new TextHolder("log.out"));
              Intent intent = new Intent(SettingsActivity.this, SigninActivity.class);
              SettingsActivity.this.startActivity(intent);
              SettingsActivity.this.finish();
            }
            return Unit.INSTANCE;
          }
        }
        dialog.positiveButton(R.string.confirm, null, new LogoutAction());
        dialog.show();
        break;
      }
    }
  }

  // Looks the view up once and caches it by id
  public View findCachedView(int id) {
    // The cache is created lazily. A null lookup is stored too but reads back as missing, so
    // findViewById runs again on the next call.
    if (viewCache == null) viewCache = new HashMap<>();
    View view = (View) viewCache.get(id);
    if (view == null) {
      view = findViewById(id);
      viewCache.put(id, view);
    }
    return view;
  }

  /**
   * The request runs on the io scheduler, and its result is delivered on the main thread to
   * LogoutCallback, which gets the activity as both of its arguments.
   */
  public static final void uploadPushToken(SettingsActivity activity, String token, String time) {
    ApiClient.instance.create(LogoutApi.class).logout(UserPrefsKt.getUUID(), UserPrefsKt.getName(), token, time, "Ourphoto")
        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
        .subscribe(new LogoutCallback(activity, activity));
  }
}
