/*
 * A BaseQuickAdapter over MessageEntity rows, using the layout id its caller passes in. convert
 * turns the tag into a string resource, formats the time in the device's locale and time zone,
 * fills four text views and loads the sent picture with Glide.
 */
package com.dortafen.ourphoto.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dortafen.ourphoto.R;
import com.dortafen.ourphoto.db.entity.MessageEntity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Rows of the message list: what happened (by tag: 1 photo, 2 video, 3 device added, 4 device
 * removed), the device, the description, the time and the sent picture.
 */
public final class MessageAdapter extends BaseQuickAdapter<MessageEntity, BaseViewHolder> {
    public MessageAdapter(int layoutResId, List<MessageEntity> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, MessageEntity item) {
        int kind;
        // Any tag other than 1, 2 or 3, not only 4, falls to the default and shows the removal
        // text.
        switch (item.getTag()) {
            case 1:
                kind = R.string.photo;
                break;
            case 2:
                kind = R.string.video;
                break;
            case 3:
                kind = R.string.bind_device;
                break;
            default:
                // 4: the device was removed.
                kind = R.string.device_unbinding_successful;
                break;
        }
        // Milliseconds since the epoch are shown in the default time zone; for example, 0 in UTC
        // displays as 1970-01-01 00:00.
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault())
                .format(new Date(item.getMilliseconds()));
        helper.setText(R.id.tv_title_item_message, mContext.getString(kind))
                .setText(R.id.tv_device_item_message, item.getDevice())
                .setText(R.id.tv_description_item_message, item.getDescription())
                .setText(R.id.tv_time_item_message, time);
        ImageView image = helper.getView(R.id.iv_data_item_message);
        // Rows are recycled, so a row with null or empty data clears any pending Glide load and
        // the old drawable, or it could show another message's picture.
        if (item.getData() == null || item.getData().isEmpty()) {
            Glide.with(mContext).clear(image);
            image.setImageDrawable(null);
        } else {
            Glide.with(mContext).load(item.getData()).into(image);
        }
    }
}
