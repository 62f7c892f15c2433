/*
 * Pairs a data string with a description, both empty unless a constructor or setter supplies them.
 */
package com.dortafen.ourphoto.entity;

public final class Photo {
    public String data;
    public final String getData() {
        return this.data;
    }
    public final void setData(String data) {
        this.data = data;
    }
    public String description;
    public final String getDescription() {
        return this.description;
    }
    public final void setDescription(String description) {
        this.description = description;
    }

    public Photo() {
        super();
        this.data = "";
        this.description = "";
    }

    /**
     * Sets only data; description stays "", and a null argument leaves data null.
     */
    public Photo(String data) {
        super();
        this.data = "";
        this.description = "";
        this.data = data;
    }

    /**
     * Both arguments are stored as given, nulls included.
     */
    public Photo(String data, String description) {
        super();
        this.data = "";
        this.description = "";
        this.data = data;
        this.description = description;
    }
}
