package com.dortafen.ourphoto.http.entity;

/**
 * Sign-in reply: the user's id, account number, name (URL-encoded), email, avatar URL and the
 * token later requests send.
 */
public class Signin {
    private int user_id;
    private int user_account;
    private String user_name;
    private String userEmail;
    private String profileImageUrl;
    private String user_system_token;

    public int getUser_id() {
        return user_id;
    }

    public int getUser_account() {
        return user_account;
    }

    public String getUser_name() {
        return user_name;
    }

    public String getUserEmail() {
        return userEmail;
    }

    public String getProfileImageUrl() {
        return profileImageUrl;
    }

    public String getUser_system_token() {
        return user_system_token;
    }
}
