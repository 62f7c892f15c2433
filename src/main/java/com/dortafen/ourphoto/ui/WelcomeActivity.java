/*
 * Full-screen splash with no title bar or toolbar. It hands its timing to WelcomeTimerCoroutine,
 * which is started in GlobalScope when data setup runs.
 */
package com.dortafen.ourphoto.ui;

import android.view.Window;
import android.view.WindowManager;

import app.callback.WelcomeTimerCoroutine;

import com.dortafen.ourphoto.R;

import kotlinx.coroutines.GlobalScope;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;

public final class WelcomeActivity extends BaseActivity {

  @Override
  public int getLayoutId() {
    useToolbarLayout = false;
    // Android accepts requestWindowFeature only before the content view is set.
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
    // The coroutine gets this activity and runs in GlobalScope, so its lifetime is not tied to the
    // activity's.
    BuildersKt.launch(GlobalScope.INSTANCE, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> new WelcomeTimerCoroutine(this).run(scope, continuation));
  }

}
