/* Stand-in for BaseRecyclerViewAdapterHelper 2.9's MultiItemEntity (not served by any registry): only the members this app calls. */
package com.chad.library.adapter.base.entity;

/** A row that tells a multi-type adapter which view type (layout) it uses. */
public interface MultiItemEntity {
    int getItemType();
}
