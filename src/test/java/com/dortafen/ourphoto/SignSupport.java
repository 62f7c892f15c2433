package com.dortafen.ourphoto;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.WhichButton;
import com.afollestad.materialdialogs.actions.DialogActionExtKt;

import org.robolectric.shadows.ShadowDialog;

/** Helpers of the sign-in, sign-up, reset and server-reply tests: row texts and dialogs. */
final class SignSupport {
    private SignSupport() {
    }

    /** The text a view of form row `position` shows now. */
    static String shown(RecyclerView list, int position, int viewId) throws Exception {
        return ((TextView) AppTestCase.row(list, position).findViewById(viewId)).getText().toString();
    }

    /** The showing material dialog, or null. */
    static MaterialDialog dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d instanceof MaterialDialog && d.isShowing() ? (MaterialDialog) d : null;
    }

    static boolean shows(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    static void confirm(MaterialDialog dialog) {
        DialogActionExtKt.getActionButton(dialog, WhichButton.POSITIVE).performClick();
    }
}
