package com.dortafen.ourphoto.entity;

/**
 * Content of a push message: its type ("userBoundDevice", "acceptBoundDevice",
 * "refuseBoundDevice", "unbindDevice"), the device it is about and who sent it.
 */
public class MyMessage {
    private String type;
    private String receive_id;
    private int sender_id;
    private String sender_name;
    private int sender_account;

    public String getType() {
        return type;
    }

    public String getReceive_id() {
        return receive_id;
    }

    public int getSender_id() {
        return sender_id;
    }

    public String getSender_name() {
        return sender_name;
    }

    public int getSender_account() {
        return sender_account;
    }
}
