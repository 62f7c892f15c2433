/*
 * Holds two integer block counts and a completion flag as public fields with plain getters and
 * setters. The accessors only read or assign, so the values keep whatever relation the caller
 * gives them; a new instance starts at 0, 0 and false.
 */
package com.dortafen.ourphoto.http.entity;

public class Video {
    public int file_block;
    public int total_block;
    public boolean complete;

    public int getFile_block() {
        return file_block;
    }

    public void setFile_block(int file_block) {
        this.file_block = file_block;
    }

    public int getTotal_block() {
        return total_block;
    }

    public void setTotal_block(int total_block) {
        this.total_block = total_block;
    }

    public boolean isComplete() {
        return complete;
    }

    public void setComplete(boolean complete) {
        this.complete = complete;
    }
}
