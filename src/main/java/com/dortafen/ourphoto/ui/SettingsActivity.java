package com.dortafen.ourphoto.ui;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.photo.main.ViewIds;
import app.photo.main.callback.LogoutObserver;
import app.photo.TextHolder;
import app.photo.UserPrefs;
import app.net.ApiClient;
import app.photo.main.net.api.ApiService;
import app.recycler.divider.DividerDecoration;
import b.a.a.e_2;
import b.d.a.b.n;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dortafen.ourphoto.R;
import com.dortafen.ourphoto.adapter.SettingsAdapter;
import com.dortafen.ourphoto.entity.MultipleItem;

import e.b.k.j_2;

import h.n.b.l_2;
import h.n.c.i_2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import k.b.a.c;

/**
 * Settings screen with a fixed four-row list. Click positions and the index used in onMessageEvent
 * depend on the row order built in initData.
 */
public final class SettingsActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener {
  public SettingsAdapter adapter;
  public HashMap viewCache;

  public final List<MultipleItem> items = new ArrayList<>();

  @Override
  public int getLayoutId() {
    final String string = this.getString(R.string.settings);
    this.title = string;
    return R.layout.settings_activity;
  }

  @Override
  public void initListener() {
    // adapter is only assigned in initData, so this must run after initData has built it.
    final SettingsAdapter adapter = this.adapter;
    adapter.setOnItemClickListener(this);
  }

  @Override
  public void initData() {
    {
      final String string = this.getString(R.string.account);
      final MultipleItem multipleItem = new MultipleItem(1, string, UserPrefs.getName());
      items.add(multipleItem);
    }
    {
      final String string = this.getString(R.string.clear_messages);
      final MultipleItem multipleItem = new MultipleItem(0, string);
      items.add(multipleItem);
    }
    {
      final String string = this.getString(R.string.version);
      final String content = j_2.i_2.T();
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
      final RecyclerView recyclerView = (RecyclerView) findCachedView(ViewIds.rv_settings);
      recyclerView.setLayoutManager(new LinearLayoutManager(1, false));
    }
    {
      final RecyclerView recyclerView = (RecyclerView) findCachedView(ViewIds.rv_settings);
      final int color = e.h.e.a.b(this, R.color.divider);
      recyclerView.g(new DividerDecoration(color));
    }
    {
      final RecyclerView recyclerView = (RecyclerView) findCachedView(ViewIds.rv_settings);
      final SettingsAdapter adapter = this.adapter;
      recyclerView.setAdapter(adapter);
    }
  }

  @Override
  public void onMessageEvent(TextHolder event) {
    switch (event.value) {
      case "update.name":
        // Index 0 is the account row, whose content is the user name.
        items.get(0).setContent(UserPrefs.getName());
        adapter.notifyItemChanged(0);
        break;
    }
  }

  @Override
  public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
    // Position 2, the version row, has no case, so clicking it does nothing.
    switch (position) {
      case 0: {
        startActivity(new Intent(this, AccountActivity.class));
        break;
      }
      case 1: {
        final e_2 dialog = new e_2(this, null, 2);
        e_2.h(dialog, R.string.clear_messages_title, null, 2);
        e_2.e(dialog, R.string.cancel, null, null, 6);
        final int title = R.string.confirm;
        final l_2<e_2, h.j_2> callback = ClearMessagesAction.INSTANCE;
        e_2.f(dialog, title, null, callback, 2);
        dialog.show();
        break;
      }
      case 3: {
        final e_2 dialog = new e_2(this, null, 2);
        final int title = R.string.log_out_title;
        e_2.h(dialog, title, null, 2);
        e_2.e(dialog, R.string.cancel, null, null, 6);
        final class LogoutAction extends i_2 implements l_2<e_2, h.j_2> {
          LogoutAction() {
            super(1);
          }

          @Override
          public h.j_2 d(e_2 it) {
            // With a stored push token, logout goes through uploadPushToken. Only an empty token
            // clears the login state locally here.
            String PUSH_TOKEN = n.a().d("push.token");
            if (PUSH_TOKEN.length() > 0) {
              SettingsActivity activity = SettingsActivity.this;
              PUSH_TOKEN = n.a().d("push.token");
              long time = System.currentTimeMillis();
              uploadPushToken(activity, PUSH_TOKEN, String.valueOf(time));
            } else {
              // Local logout: clear the login flag and name, broadcast "log.out", open sign-in,
              // then close this screen.
              n.a().g("login", false);
              n.a().f("sp.name", "");
              c.b().f(new TextHolder("log.out"));
              Intent intent = new Intent(SettingsActivity.this, SigninActivity.class);
              SettingsActivity.this.startActivity(intent);
              SettingsActivity.this.finish();
            }
            return h.j_2.a;
          }
        }
        e_2.f(dialog, R.string.confirm, null, new LogoutAction(), 2);
        dialog.show();
        break;
      }
    }
  }

  // Looks the view up once and caches it by id
  public View findCachedView(int id) {
    // The cache is created on first use. A null lookup result is stored, but get returns null for
    // it, so it is searched again next call.
    if (viewCache == null) viewCache = new HashMap<>();
    View view = (View) viewCache.get(id);
    if (view == null) {
      view = findViewById(id);
      viewCache.put(id, view);
    }
    return view;
  }

  /**
   * time is the current millis as a decimal string. The last argument is always the fixed client
   * name "Ourphoto".
   */
  public static final void uploadPushToken(SettingsActivity activity, String token, String time) {
    ApiClient.INSTANCE.create(ApiService.class).logout(UserPrefs.getUUID(), UserPrefs.getName(), token, time, "Ourphoto")
        .d(f.a.q.a.a_3).a(f.a.k.a.a.a())
        .b(new LogoutObserver(activity, activity));
  }
}
