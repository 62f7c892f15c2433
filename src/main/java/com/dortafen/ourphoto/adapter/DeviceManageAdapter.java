/*
 * A BaseMultiItemQuickAdapter with a single layout; convert copies each MultipleItem's title,
 * content and ext into that layout's three text views.
 */
package com.dortafen.ourphoto.adapter;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dortafen.ourphoto.R;
import com.dortafen.ourphoto.entity.MultipleItem;

import java.util.List;

/**
 * Detail rows of a device (the data-flow row): type 0 shows title, content and ext.
 */
public final class DeviceManageAdapter extends BaseMultiItemQuickAdapter<MultipleItem, BaseViewHolder> {
    public DeviceManageAdapter(List<MultipleItem> data) {
        super(data);
        // Only item type 0 is registered.
        addItemType(0, R.layout.item_title_content_ext);
    }

    @Override
    public void convert(BaseViewHolder helper, MultipleItem item) {
        // convert ignores the view type and fills the same three text views for every row.
        helper.setText(R.id.tv_title_item_title_content_ext, item.getTitle())
                .setText(R.id.tv_content_item_title_content_ext, item.getContent())
                .setText(R.id.tv_ext_item_title_content_ext, item.getExt());
    }
}
