package com.dortafen.ourphoto.http.entity;

/**
 * Avatar change reply: the new avatar URL and the server's message.
 */
public class UserModUserImage {
    private String profileImageUrl;
    private String message;

    public String getProfileImageUrl() {
        return profileImageUrl;
    }

    public String getMessage() {
        return message;
    }
}
