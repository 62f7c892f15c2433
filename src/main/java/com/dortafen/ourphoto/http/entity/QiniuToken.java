package com.dortafen.ourphoto.http.entity;

/**
 * Upload token reply: the token that the Qiniu upload of a file needs.
 */
public class QiniuToken {
    private String upToken;

    public String getUpToken() {
        return upToken;
    }
}
