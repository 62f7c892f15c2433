/*
 * A BaseMultiItemQuickAdapter that maps each MultipleItem's item type to one of two layouts and
 * fills that layout's text views in convert.
 */
package com.dortafen.ourphoto.adapter;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dortafen.ourphoto.R;
import com.dortafen.ourphoto.entity.MultipleItem;

import java.util.List;

/**
 * Rows of the account and settings screens: type 0 shows the title only, type 1 the title and its content.
 */
public class AccountAdapter extends BaseMultiItemQuickAdapter<MultipleItem, BaseViewHolder> {
    public AccountAdapter(List<MultipleItem> data) {
        super(data);
        // Only types 0 and 1 are registered, so items should report one of these two.
        addItemType(0, R.layout.item_title);
        addItemType(1, R.layout.item_title_content);
    }

    @Override
    public void convert(BaseViewHolder helper, MultipleItem item) {
        // Every view type other than 0 takes the two-text branch, so those rows are filled with
        // both title and content.
        if (helper.getItemViewType() == 0) {
            helper.setText(R.id.tv_title_item_title, item.getTitle());
        } else {
            helper.setText(R.id.tv_title_item_title_content, item.getTitle())
                    .setText(R.id.tv_content_item_title_content, item.getContent());
        }
    }
}
