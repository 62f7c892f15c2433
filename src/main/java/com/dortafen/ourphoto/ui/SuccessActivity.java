/*
 * Confirmation screen shown after sending photos or a video. The intent's type extra picks the
 * toolbar title and decides which send screen the continue button opens next. getLayoutId stores
 * type, so onClick depends on it having run. Any other type keeps the default title, and continue
 * then only closes this screen.
 */
package com.dortafen.ourphoto.ui;

import android.content.Intent;
import android.view.View;
import android.widget.Button;

import app.ViewIds;

import com.dortafen.ourphoto.R;

import java.util.HashMap;

public final class SuccessActivity extends BaseActivity {
  public HashMap viewCache;
  public String type = "";

  @Override
  public int getLayoutId() {
    final Intent intent = getIntent();
    final String type = intent.getStringExtra("type");
    this.type = type;
    // Switching on hashCode and then checking equals stops an unrelated string with a matching
    // hash from being taken for photo or video; every branch returns the same layout.
    switch (type.hashCode()) {
      case 106642994: {
        if (!type.equals("photo")) return R.layout.activity_success;
        final String string = getString(R.string.send_photos);
        title = string;
        return R.layout.activity_success;
      }
      case 112202875:
        if (!type.equals("video")) return R.layout.activity_success;
        final String string = getString(R.string.send_video);
        title = string;
        return R.layout.activity_success;
    }
    return R.layout.activity_success;
  }

  @Override
  public void initListener() {
    final int id = ViewIds.bt_continue_success;
    if (viewCache == null) viewCache = new HashMap<>();
    View view = (View) viewCache.get(id);
    if (view == null) {
      view = findViewById(id);
      viewCache.put(id, view);
    }
    final Button button = (Button) view;
    button.setOnClickListener(this);
  }

  @Override
  public void initData() {

  }

  @Override
  public void onClick(View v) {
    super.onClick(v);
    final Integer id = v != null ? v.getId() : null;
    // Clicks on anything but the continue button are ignored once the base handler has run.
    if (id == null || id != R.id.bt_continue_success) return;
    final String type = this.type;
    switch (type.hashCode()) {
      case 106642994:
        if (!type.equals("photo")) break;
        final Intent photo = new Intent(this, SendPhotosActivity.class);
        startActivity(photo);
        break;
      case 112202875:
        if (!type.equals("video")) break;
        final Intent intent = new Intent(this, SendVideoActivity.class);
        // The video screen is opened with tag 1, while the photo screen gets no extras.
        intent.putExtra("tag", 1);
        startActivity(intent);
        break;
    }
    // Reached for photo, video and any other type, so this screen always closes on continue.
    finish();
  }

}
