package com.dortafen.ourphoto;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.WhichButton;
import com.afollestad.materialdialogs.actions.DialogActionExtKt;

import org.robolectric.shadows.ShadowDialog;

/** Helpers of the Settings and Account tests: list rows' texts and the confirm dialog. */
public abstract class AccountSupport extends AppTestCase {
    /** The text of view `id` in row `position` of a list. */
    protected static String rowText(RecyclerView list, int position, int id) throws Exception {
        return String.valueOf(((TextView) row(list, position).findViewById(id)).getText());
    }

    /** The content (second text) of a title/content row. */
    protected static String content(RecyclerView list, int position) throws Exception {
        return rowText(list, position, R.id.tv_content_item_title_content);
    }

    /** Presses the positive button of the dialog shown last. */
    protected static void confirm() throws Exception {
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog);
        DialogActionExtKt.getActionButton((MaterialDialog) ShadowDialog.getLatestDialog(), WhichButton.POSITIVE).performClick();
    }
}
