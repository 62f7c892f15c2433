/*
 * Describes one row for a list adapter that shows several layouts: getItemType, from the
 * MultiItemEntity interface, tells the adapter which layout the row uses. Each row carries up to
 * three integer ids, four strings and an enabled flag. Every constructor first sets the four
 * strings to empty and then overwrites only the ones it takes, so strings it does not take read as
 * "", ids it does not take as 0 and isEnabled as false.
 */
package com.dortafen.ourphoto.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public final class MultipleItem
        implements MultiItemEntity {
    /**
     * No setter exists for the item type; it comes from a constructor or a direct write to this
     * public field.
     */
    public int itemType;
    @Override
    public int getItemType() {
        return this.itemType;
    }
    public int titleId;

    public int contentId;

    public final int getTitleId() {
        return this.titleId;
    }

    public final void setTitleId(int titleId) {
        this.titleId = titleId;
    }

    public final int getContentId() {
        return this.contentId;
    }

    public final void setContentId(int contentId) {
        this.contentId = contentId;
    }

    public int descId;

    public final int getDescId() {
        return this.descId;
    }

    public final void setDescId(int descId) {
        this.descId = descId;
    }

    public String title;

    public final String getTitle() {
        return this.title;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public String content;

    public final String getContent() {
        return this.content;
    }

    public final void setContent(String content) {
        this.content = content;
    }

    public String desc;

    public final String getDesc() {
        return this.desc;
    }

    public final void setDesc(String desc) {
        this.desc = desc;
    }

    public String ext;

    public final String getExt() {
        return this.ext;
    }

    public final void setExt(String ext) {
        this.ext = ext;
    }

    /**
     * No constructor sets this, so every item starts disabled until setEnabled(true) is called.
     */
    public boolean isEnabled;
    public final boolean isEnabled() {
        return this.isEnabled;
    }
    public final void setEnabled(boolean isEnabled) {
        this.isEnabled = isEnabled;
    }

    /**
     * For example new MultipleItem(1, 10, 20) yields titleId 10, contentId 20, descId 0 and all
     * four strings empty.
     */
    public MultipleItem(int itemType, int titleId, int contentId) {
        super();
        this.title = "";
        this.content = "";
        this.desc = "";
        this.ext = "";
        this.itemType = itemType;
        this.titleId = titleId;
        this.contentId = contentId;
    }

    /**
     * Only title is taken beyond the ids; passing null leaves title null, since the later
     * assignment replaces the empty default.
     */
    public MultipleItem(int itemType, int titleId, int contentId, String title) {
        super();
        this.title = "";
        this.content = "";
        this.desc = "";
        this.ext = "";
        this.itemType = itemType;
        this.titleId = titleId;
        this.contentId = contentId;
        this.title = title;
    }

    /**
     * descId stays 0, and desc and ext stay empty.
     */
    public MultipleItem(int itemType, int titleId, int contentId, String title, String content) {
        super();
        this.title = "";
        this.content = "";
        this.desc = "";
        this.ext = "";
        this.itemType = itemType;
        this.titleId = titleId;
        this.contentId = contentId;
        this.title = title;
        this.content = content;
    }

    /**
     * With four ints and a String the fourth int becomes descId; with three ints and a String the
     * three-int form above is chosen instead and descId stays 0.
     */
    public MultipleItem(int itemType, int titleId, int contentId, int descId, String title) {
        super();
        this.title = "";
        this.content = "";
        this.desc = "";
        this.ext = "";
        this.itemType = itemType;
        this.titleId = titleId;
        this.contentId = contentId;
        this.descId = descId;
        this.title = title;
    }

    /**
     * Same as the five-argument descId form with content added; desc and ext stay empty.
     */
    public MultipleItem(int itemType, int titleId, int contentId, int descId, String title, String content) {
        super();
        this.title = "";
        this.content = "";
        this.desc = "";
        this.ext = "";
        this.itemType = itemType;
        this.titleId = titleId;
        this.contentId = contentId;
        this.descId = descId;
        this.title = title;
        this.content = content;
    }

    public MultipleItem(int itemType, int titleId, int contentId, int descId, String title, String content, String desc) {
        super();
        this.title = "";
        this.content = "";
        this.desc = "";
        this.ext = "";
        this.itemType = itemType;
        this.titleId = titleId;
        this.contentId = contentId;
        this.descId = descId;
        this.title = title;
        this.content = content;
        this.desc = desc;
    }

    /**
     * The only constructor that fills every id and string field.
     */
    public MultipleItem(int itemType, int titleId, int contentId, int descId, String title, String content, String desc,
            String ext) {
        super();
        this.title = "";
        this.content = "";
        this.desc = "";
        this.ext = "";
        this.itemType = itemType;
        this.titleId = titleId;
        this.contentId = contentId;
        this.descId = descId;
        this.title = title;
        this.content = content;
        this.desc = desc;
        this.ext = ext;
    }

    /**
     * Skips descId, so it stays 0, while title, content and desc are set.
     */
    public MultipleItem(int itemType, int titleId, int contentId, String title, String content, String desc) {
        super();
        this.title = "";
        this.content = "";
        this.desc = "";
        this.ext = "";
        this.itemType = itemType;
        this.titleId = titleId;
        this.contentId = contentId;
        this.title = title;
        this.content = content;
        this.desc = desc;
    }

    /**
     * All three ids stay 0 here, for example new MultipleItem(2, "A") has titleId 0 and content
     * "".
     */
    public MultipleItem(int itemType, String title) {
        super();
        this.title = "";
        this.content = "";
        this.desc = "";
        this.ext = "";
        this.itemType = itemType;
        this.title = title;
    }

    public MultipleItem(int itemType, String title, String content) {
        super();
        this.title = "";
        this.content = "";
        this.desc = "";
        this.ext = "";
        this.itemType = itemType;
        this.title = title;
        this.content = content;
    }

    /**
     * Sets every string but no id; titleId, contentId and descId remain 0.
     */
    public MultipleItem(int itemType, String title, String content, String desc, String ext) {
        super();
        this.title = "";
        this.content = "";
        this.desc = "";
        this.ext = "";
        this.itemType = itemType;
        this.title = title;
        this.content = content;
        this.desc = desc;
        this.ext = ext;
    }
    /**
     * Takes titleId but not contentId, which stays 0.
     */
    public MultipleItem(int itemType, int titleId, String title) {
        super();
        this.title = "";
        this.content = "";
        this.desc = "";
        this.ext = "";
        this.itemType = itemType;
        this.titleId = titleId;
        this.title = title;
    }

    /**
     * Like the form above plus content and desc; contentId and descId stay 0.
     */
    public MultipleItem(int itemType, int titleId, String title, String content, String desc) {
        super();
        this.title = "";
        this.content = "";
        this.desc = "";
        this.ext = "";
        this.itemType = itemType;
        this.titleId = titleId;
        this.title = title;
        this.content = content;
        this.desc = desc;
    }
}
