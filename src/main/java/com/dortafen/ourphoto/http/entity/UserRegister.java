package com.dortafen.ourphoto.http.entity;

/**
 * Sign-up reply: the new user's id and name.
 */
public class UserRegister {
    private int user_id;
    private String user_name;
}
