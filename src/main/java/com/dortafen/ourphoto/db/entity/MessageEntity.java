/*
 * Holds one message record: a numeric id and tag, a time in milliseconds, and three strings for
 * device, description and data, each with a plain getter and setter.
 */
package com.dortafen.ourphoto.db.entity;

public final class MessageEntity {
    public long id;
    public int tag;

    public long milliseconds;
    public String device;
    public String description;
    public String data;

    public final long getId() {
        return this.id;
    }

    public final void setId(long id) {
        this.id = id;
    }
    public final int getTag() {
        return this.tag;
    }
    public final void setTag(int tag) {
        this.tag = tag;
    }

    // 时间
    public final long getMilliseconds() {
        return this.milliseconds;
    }
    public final void setMilliseconds(long milliseconds) {
        this.milliseconds = milliseconds;
    }
    public final String getDevice() {
        return this.device;
    }

    public final void setDevice(String device) {
        this.device = device;
    }

    public final String getDescription() {
        return this.description;
    }

    public final void setDescription(String description) {
        this.description = description;
    }

    public final String getData() {
        return this.data;
    }

    public final void setData(String data) {
        this.data = data;
    }

    /**
     * The empty-string defaults are overwritten at once, so null arguments leave the fields null;
     * for example passing null for device makes getDevice return null.
     */
    public MessageEntity(long id, int tag, long milliseconds, String device, String description, String data) {
        super();
        this.device = "";
        this.description = "";
        this.data = "";
        this.id = id;
        this.tag = tag;
        this.milliseconds = milliseconds;
        this.device = device;
        this.description = description;
        this.data = data;
    }
}
