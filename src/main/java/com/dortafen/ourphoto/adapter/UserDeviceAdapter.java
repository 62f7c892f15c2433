/*
 * Shows a user's devices, each drawn with one of three layouts picked by the item type of its
 * UserDevice. Type 0 rows show the name, the token, the email, and edit and delete icons. Type 1
 * rows drop the email, and type 2 rows show only the name with a waiting-for-confirmation note.
 */
package com.dortafen.ourphoto.adapter;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dortafen.ourphoto.R;
import com.dortafen.ourphoto.http.entity.UserDevice;

import java.util.List;

public final class UserDeviceAdapter extends BaseMultiItemQuickAdapter<UserDevice, BaseViewHolder> {
    /**
     * The registered numbers 0, 1 and 2 are the only types convert binds.
     */
    public UserDeviceAdapter(List<UserDevice> data) {
        super(data);
        addItemType(0, R.layout.item_textsts_textsts_textsb_imageec_imageec);
        addItemType(1, R.layout.item_textsc_textsc_imageec_imageec);
        addItemType(2, R.layout.item_textsc_textsc);
    }

    /**
     * Null items are skipped, and any other type binds nothing. The token is wrapped in
     * parentheses; for example, a token abc123 displays as (abc123).
     */
    @Override
    public void convert(BaseViewHolder helper, UserDevice item) {
        UserDevice userDevice = item;
        if (item != null) {
            int itemViewType = helper.getItemViewType();
            if (itemViewType == 0) {
                // The edit and delete icons are fixed drawables, and taps on them go to the child
                // click listener, so the screen owning the adapter decides what each tap does.
                helper.setText(R.id.tv_title_item_textsts_textsts_textsb_imageec_imageec, userDevice.getDevice_name()).setText(R.id.tv_content_item_textsts_textsts_textsb_imageec_imageec, '(' + userDevice.getDevice_token() + ')').setText(R.id.tv_desc_item_textsts_textsts_textsb_imageec_imageec, userDevice.getDevice_email()).setImageResource(R.id.iv_title_item_textsts_textsts_textsb_imageec_imageec, R.drawable.ic_edit_black).setImageResource(R.id.iv_content_item_textsts_textsts_textsb_imageec_imageec, R.drawable.ic_delete_black).addOnClickListener(R.id.iv_title_item_textsts_textsts_textsb_imageec_imageec).addOnClickListener(R.id.iv_content_item_textsts_textsts_textsb_imageec_imageec);
            } else if (itemViewType == 1) {
                helper.setText(R.id.tv_title_item_textsc_textsc_imageec_imageec, userDevice.getDevice_name()).setText(R.id.tv_content_item_textsc_textsc_imageec_imageec, '(' + userDevice.getDevice_token() + ')').setImageResource(R.id.iv_title_item_textsc_textsc_imageec_imageec, R.drawable.ic_edit_black).setImageResource(R.id.iv_content_item_textsc_textsc_imageec_imageec, R.drawable.ic_delete_black).addOnClickListener(R.id.iv_title_item_textsc_textsc_imageec_imageec).addOnClickListener(R.id.iv_content_item_textsc_textsc_imageec_imageec);
            } else if (itemViewType == 2) {
                // Pending rows get no icons and no click targets. The token slot shows the
                // localized waiting text in parentheses instead, read through mContext.
                helper.setText(R.id.tv_title_item_textsc_textsc, userDevice.getDevice_name()).setText(R.id.tv_content_item_textsc_textsc, '(' + this.mContext.getString(R.string.waiting_for_confirmation) + ')');
            }
        }
    }
}
