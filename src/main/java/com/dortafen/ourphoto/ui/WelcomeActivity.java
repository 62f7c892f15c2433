package com.dortafen.ourphoto.ui;

import android.view.Window;
import android.view.WindowManager;

import app.callback.WelcomeTimerCoroutine;

import com.dortafen.ourphoto.R;

import d.a.s0;

public final class WelcomeActivity extends BaseActivity {

  @Override
  public int getLayoutId() {
    // requestWindowFeature only takes effect before the content view is set, so this must happen
    // before the returned layout is applied.
    useToolbarLayout = false;
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    final int flags = WindowManager.LayoutParams.FLAG_FULLSCREEN;
    getWindow().setFlags(flags, flags);
    return R.layout.activity_welcome;
  }

  @Override
  public void initListener() {

  }

  @Override
  public void initData() {
    // The timer coroutine receives this activity.
    f.a.p.a.u(s0.a, null, null, new WelcomeTimerCoroutine(this, null), 3, null);
  }

}
