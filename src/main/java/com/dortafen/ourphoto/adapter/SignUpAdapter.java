/*
 * Binds each MultipleItem of a form-style list to one of seven row layouts, chosen by the type
 * number 0 to 6 that the constructor registers. For each row, convert copies the item's fields
 * into the row's views. Content goes into the EditText and title becomes its hint. titleId,
 * contentId and descId become icon images, desc or ext becomes the error or timer text, and
 * isEnabled acts as a switch whose meaning depends on the type. Icon taps are not handled here;
 * they are exposed through the adapter's child click listener. Each EditText also gets a
 * type-specific text watcher built from this adapter and the holder, so edits are reported to
 * those watcher classes.
 */
package com.dortafen.ourphoto.adapter;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import app.signup.watcher.ClearButtonWatcher;
import app.signup.watcher.DescTextWatcher;
import app.signup.watcher.EmailTextWatcher;
import app.signup.watcher.IconEditWatcher;
import app.signup.watcher.PasswordResetTextWatcher;
import app.signup.watcher.PasswordWatcher;
import app.signup.watcher.UsernameWatcher;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dortafen.ourphoto.R;
import com.dortafen.ourphoto.entity.MultipleItem;

import java.util.List;

/**
 * The numbers given to addItemType are the same values that convert switches on, so a new row kind
 * needs both a registration here and a branch there.
 */
public final class SignUpAdapter extends BaseMultiItemQuickAdapter<MultipleItem, BaseViewHolder> {
    /**
     * The list is handed to the base adapter, which shows it. Each registered number must stay in
     * step with convert; for example, 3 inflates item_password and is bound by case 3.
     */
    public SignUpAdapter(List<MultipleItem> data) {
        super(data);
        addItemType(0, R.layout.item_edit_text);
        addItemType(1, R.layout.item_icon_edit_text);
        addItemType(2, R.layout.item_username);
        addItemType(3, R.layout.item_password);
        addItemType(4, R.layout.item_email);
        addItemType(5, R.layout.item_email_password_reset);
        addItemType(6, R.layout.item_device_email_address);
    }

    /**
     * Runs for each row being shown. A null item leaves the recycled views untouched. Every branch
     * calls getContent().length(), so content must not be null. Icons gated on that length stay
     * hidden for empty content (length 0) and show as soon as one character exists.
     */
    @Override
    public void convert(BaseViewHolder helper, MultipleItem item) {
        MultipleItem multipleItem = item;
        if (item != null) {
            // Type 0 is bound in the else branch at the end. Types 1 to 6 go through the switch,
            // and any other type returns without binding anything.
            int itemViewType = helper.getItemViewType();
            if (itemViewType != 0) {
                // 129: hidden password text, 144: visible password text
                int passwordInputType = 129;
                switch (itemViewType) {
                    case 1:
                        // Icon-and-text row. The content icon shows only when there is content and
                        // is a child click target. The cursor is moved to the end of the text so
                        // the rebound field continues after the existing text.
                        helper.setImageResource(R.id.iv_title_item_icon_edit_text, multipleItem.getTitleId()).setImageResource(R.id.iv_content_item_icon_edit_text, multipleItem.getContentId()).setVisible(R.id.iv_content_item_icon_edit_text, multipleItem.getContent().length() > 0).setText(R.id.et_item_icon_edit_text, multipleItem.getContent()).setText(R.id.tv_desc_item_icon_edit_text, multipleItem.getDesc()).addOnClickListener(R.id.iv_content_item_icon_edit_text);
                        ((EditText) helper.getView(R.id.et_item_icon_edit_text)).setSelection(multipleItem.getContent().length());
                        ((EditText) helper.getView(R.id.et_item_icon_edit_text)).setHint(multipleItem.getTitle());
                        ((EditText) helper.getView(R.id.et_item_icon_edit_text)).addTextChangedListener(new IconEditWatcher(this, helper));
                        return;
                    case 2:
                        helper.setImageResource(R.id.iv_title_item_username, multipleItem.getTitleId()).setImageResource(R.id.iv_content_item_username, multipleItem.getContentId()).setVisible(R.id.iv_content_item_username, multipleItem.getContent().length() > 0).setText(R.id.et_title_item_username, multipleItem.getContent()).setText(R.id.tv_error_item_username, multipleItem.getDesc()).addOnClickListener(R.id.iv_content_item_username);
                        ((EditText) helper.getView(R.id.et_title_item_username)).setSelection(multipleItem.getContent().length());
                        ((EditText) helper.getView(R.id.et_title_item_username)).setHint(multipleItem.getTitle());
                        ((EditText) helper.getView(R.id.et_title_item_username)).addTextChangedListener(new UsernameWatcher(this, helper));
                        return;
                    case 3:
                        // Password row. The clear and visibility icons both appear once any text
                        // exists, and descId supplies the visibility icon's image. Both icons are
                        // reported as child clicks.
                        helper.setImageResource(R.id.iv_title_item_password, multipleItem.getTitleId()).setImageResource(R.id.iv_clear_item_password, multipleItem.getContentId()).setVisible(R.id.iv_clear_item_password, multipleItem.getContent().length() > 0).setImageResource(R.id.iv_visibility_item_password, multipleItem.getDescId()).setVisible(R.id.iv_visibility_item_password, multipleItem.getContent().length() > 0).setText(R.id.et_item_password, multipleItem.getContent()).setText(R.id.tv_error_item_password, multipleItem.getDesc()).addOnClickListener(R.id.iv_clear_item_password).addOnClickListener(R.id.iv_visibility_item_password);
                        ((EditText) helper.getView(R.id.et_item_password)).setHint(multipleItem.getTitle());
                        View view = helper.getView(R.id.et_item_password);
                        EditText editText = (EditText) view;
                        // Here isEnabled means the password is shown. True switches the field to
                        // visible text, and false keeps the masked default.
                        if (multipleItem.isEnabled()) {
                            passwordInputType = 144;
                        }
                        // This is set on every bind because a recycled view may still carry the
                        // other input type from an earlier row.
                        editText.setInputType(passwordInputType);
                        ((EditText) helper.getView(R.id.et_item_password)).setSelection(multipleItem.getContent().length());
                        ((EditText) helper.getView(R.id.et_item_password)).addTextChangedListener(new PasswordWatcher(this, helper));
                        return;
                    case 4:
                        // Email row. The error text comes from ext rather than desc. The send
                        // icon's visibility follows content length, like the clear icon.
                        helper.setImageResource(R.id.iv_title_item_email, multipleItem.getTitleId()).setImageResource(R.id.iv_content_item_email, multipleItem.getContentId()).setVisible(R.id.iv_content_item_email, multipleItem.getContent().length() > 0).setVisible(R.id.iv_desc_item_email, multipleItem.getContent().length() > 0).setText(R.id.et_title_item_email, multipleItem.getContent()).setText(R.id.tv_error_item_email, multipleItem.getExt()).addOnClickListener(R.id.iv_content_item_email);
                        // The send icon asks for a code through the child click listener, and desc
                        // holds the countdown the screens write, as in case 5.
                        helper.addOnClickListener(R.id.iv_desc_item_email).setText(R.id.tv_timer_item_email, multipleItem.getDesc());
                        ((EditText) helper.getView(R.id.et_title_item_email)).setHint(multipleItem.getTitle());
                        // When isEnabled is true, the row is locked: the field and clear icon are
                        // disabled, and the send icon is hidden even if content is present, which
                        // overrides the visibility set above. Otherwise they are re-enabled, which
                        // a recycled view needs after showing a locked row.
                        if (multipleItem.isEnabled()) {
                            ((EditText) helper.getView(R.id.et_title_item_email)).setEnabled(false);
                            ((ImageView) helper.getView(R.id.iv_content_item_email)).setEnabled(false);
                            helper.setVisible(R.id.iv_desc_item_email, false);
                        } else {
                            ((EditText) helper.getView(R.id.et_title_item_email)).setEnabled(true);
                            ((EditText) helper.getView(R.id.et_title_item_email)).setSelection(multipleItem.getContent().length());
                            ((ImageView) helper.getView(R.id.iv_content_item_email)).setEnabled(true);
                        }
                        ((EditText) helper.getView(R.id.et_title_item_email)).setSelection(multipleItem.getContent().length());
                        ((EditText) helper.getView(R.id.et_title_item_email)).addTextChangedListener(new EmailTextWatcher(this, helper));
                        return;
                    case 5:
                        // Password-reset email row, similar to case 4. The send icon's image comes
                        // from descId, the timer text is visible only while isEnabled is true, and
                        // the error text again comes from ext.
                        helper.setImageResource(R.id.iv_title_item_email_password_reset, multipleItem.getTitleId()).setImageResource(R.id.iv_content_item_email_password_reset, multipleItem.getContentId()).setVisible(R.id.iv_content_item_email_password_reset, multipleItem.getContent().length() > 0).setImageResource(R.id.iv_desc_item_email_password_reset, multipleItem.getDescId()).setVisible(R.id.iv_desc_item_email_password_reset, multipleItem.getContent().length() > 0).setText(R.id.et_title_item_email_password_reset, multipleItem.getContent()).setText(R.id.tv_timer_item_email_password_reset, multipleItem.getDesc()).setVisible(R.id.tv_timer_item_email_password_reset, multipleItem.isEnabled()).setText(R.id.tv_error_item_email_password_reset, multipleItem.getExt()).addOnClickListener(R.id.iv_content_item_email_password_reset).addOnClickListener(R.id.iv_desc_item_email_password_reset);
                        ((EditText) helper.getView(R.id.et_title_item_email_password_reset)).setHint(multipleItem.getTitle());
                        // This uses the same locking as case 4. When isEnabled is true, which is
                        // also when the timer text shows, editing, the clear icon and the send
                        // icon are all blocked.
                        if (multipleItem.isEnabled()) {
                            ((EditText) helper.getView(R.id.et_title_item_email_password_reset)).setEnabled(false);
                            ((ImageView) helper.getView(R.id.iv_content_item_email_password_reset)).setEnabled(false);
                            helper.setVisible(R.id.iv_desc_item_email_password_reset, false);
                        } else {
                            ((EditText) helper.getView(R.id.et_title_item_email_password_reset)).setEnabled(true);
                            ((EditText) helper.getView(R.id.et_title_item_email_password_reset)).setSelection(multipleItem.getContent().length());
                            ((ImageView) helper.getView(R.id.iv_content_item_email_password_reset)).setEnabled(true);
                        }
                        ((EditText) helper.getView(R.id.et_title_item_email_password_reset)).setSelection(multipleItem.getContent().length());
                        ((EditText) helper.getView(R.id.et_title_item_email_password_reset)).addTextChangedListener(new PasswordResetTextWatcher(this, helper));
                        return;
                    case 6:
                        // Device email row. It has no icons or click targets; it binds only the
                        // text, the hint, the error text from desc, and a DescTextWatcher.
                        helper.setText(R.id.et_item_device_email_address, multipleItem.getContent()).setText(R.id.tv_error_item_device_email_address, multipleItem.getDesc());
                        ((EditText) helper.getView(R.id.et_item_device_email_address)).setHint(multipleItem.getTitle());
                        ((EditText) helper.getView(R.id.et_item_device_email_address)).setSelection(multipleItem.getContent().length());
                        ((EditText) helper.getView(R.id.et_item_device_email_address)).addTextChangedListener(new DescTextWatcher(this, helper));
                        return;
                    default:
                        return;
                }
            } else {
                // Type 0 plain text row. Here titleId is the clear icon's image, shown only when
                // content is non-empty, and that icon is the row's only child click target.
                helper.setText(R.id.et_item_edit_text, multipleItem.getContent()).setImageResource(R.id.iv_clear_item_edit_text, multipleItem.getTitleId()).setVisible(R.id.iv_clear_item_edit_text, multipleItem.getContent().length() > 0).setText(R.id.tv_error_item_edit_text, multipleItem.getDesc()).addOnClickListener(R.id.iv_clear_item_edit_text);
                ((EditText) helper.getView(R.id.et_item_edit_text)).setHint(multipleItem.getTitle());
                ((EditText) helper.getView(R.id.et_item_edit_text)).setSelection(multipleItem.getContent().length());
                ((EditText) helper.getView(R.id.et_item_edit_text)).addTextChangedListener(new ClearButtonWatcher(this, helper));
            }
        }
    }
}
