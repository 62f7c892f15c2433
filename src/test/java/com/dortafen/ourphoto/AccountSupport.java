package com.dortafen.ourphoto;

import androidx.recyclerview.widget.RecyclerView;

/** Helpers of the Settings and Account tests: a title/content row's content. */
public abstract class AccountSupport extends AppTestCase {
    /** The content (second text) of a title/content row. */
    protected static String content(RecyclerView list, int position) throws Exception {
        return shown(list, position, R.id.tv_content_item_title_content);
    }
}
