/*
 * Base for the app's screens. onCreate records the activity in ActivityStack, locks portrait,
 * inflates the subclass layout, registers with EventBus, then calls initData and initListener in
 * that order; onDestroy removes the stack entry and the registration. With useToolbarLayout set,
 * setContentView wraps the subclass layout in a shared layout whose toolbar takes its title from
 * the title field, so subclasses must call setToolbarTitle before or inside getLayoutId.
 * onMessageEvent receives TextHolder events on the main thread and does nothing unless overridden.
 */
package com.dortafen.ourphoto.ui;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.activity.ActivityStack;
import com.afollestad.materialdialogs.MaterialDialog;
import app.photo.TextHolder;

import com.dortafen.ourphoto.R;

import kotlin.jvm.internal.Intrinsics;

import java.util.Stack;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener {
    public boolean useToolbarLayout = true;
    public boolean showMenu;
    public boolean showNavigationIcon = true;
    public String title = "";
    public Toolbar toolbar;

    public final void setToolbarTitle(String title) {
        this.title = title;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // keep track of this activity in the shared stack
        ActivityStack.getInstance();
        // Creates the stack on first use while it is still null, so the add below has a list to go
        // into; onDestroy repeats the same guard before remove.
        if (ActivityStack.activityStack == null) {
            ActivityStack.activityStack = new Stack<>();
        }
        ActivityStack.activityStack.add(this);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(getLayoutId());
        // This must be matched by the unregister in onDestroy. EventBus refuses to register a
        // class with no @Subscribe method, which onMessageEvent below supplies.
        EventBus.getDefault().register(this);
        initData();
        initListener();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ActivityStack.getInstance();
        if (ActivityStack.activityStack == null) {
            ActivityStack.activityStack = new Stack<>();
        }
        ActivityStack.activityStack.remove(this);
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(TextHolder event) {
        Intrinsics.checkNotNullParameter(event, "event");
    }

    @Override
    public void setContentView(int layoutResID) {
        // When false, the subclass layout becomes the whole content with no toolbar, so toolbar
        // stays null and getToolbar throws.
        if (useToolbarLayout) {
            super.setContentView(R.layout.activity_base);
            View toolbarView = findViewById(R.id.toolbar);
            Intrinsics.checkNotNullExpressionValue(toolbarView, "findViewById(R.id.toolbar)");
            this.toolbar = (Toolbar) toolbarView;
            if (this.toolbar == null) Intrinsics.throwUninitializedPropertyAccessException("toolbar");
            // The title is read only at this moment, so a later setToolbarTitle call does not
            // change the toolbar.
            this.toolbar.setTitle(this.title);
            if (showNavigationIcon) {
                if (this.toolbar == null) Intrinsics.throwUninitializedPropertyAccessException("toolbar");
                this.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View it) {
                        BaseActivity.this.finish();
                    }
                });
            }
            if (showMenu) {
                if (this.toolbar == null) Intrinsics.throwUninitializedPropertyAccessException("toolbar");
                this.toolbar.inflateMenu(R.menu.menu);
            }
            ConstraintLayout content = findViewById(R.id.cl_content);
            // Clears the container before inflating, so a repeated setContentView call does not
            // stack a second copy of the layout.
            content.removeAllViews();
            ConstraintLayout container = content;
            View.inflate(this, layoutResID, container);
            // Notifies the activity again now that the subclass layout sits inside the container,
            // since only the base layout went through super.setContentView.
            onContentChanged();
        } else {
            getDelegate().setContentView(layoutResID);
        }
    }

    public abstract int getLayoutId();

    public abstract void initData();

    public abstract void initListener();

    public final Toolbar getToolbar() {
        // Throws when called before setContentView has run with useToolbarLayout true.
        if (toolbar == null) Intrinsics.throwUninitializedPropertyAccessException("toolbar");
        return toolbar;
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * Shows a dialog about a refused permission. Its positive button runs GoToSettingsListener to
     * open the settings, and its negative button has no callback.
     */
    public final void showPermissionDialog() {
        MaterialDialog builder = new MaterialDialog(this, MaterialDialog.getDEFAULT_BEHAVIOR());
        builder.title(R.string.permission_to_apply_failed, null);
        builder.message(R.string.we_need_some_of_the_authority_you_refused, null, null);
        builder.positiveButton(R.string.well_go_to_settings, null, GoToSettingsListener.INSTANCE);
        builder.negativeButton(R.string.refuse, null, null);
        builder.show();
    }
}
