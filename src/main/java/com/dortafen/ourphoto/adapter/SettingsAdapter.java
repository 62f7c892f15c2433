package com.dortafen.ourphoto.adapter;

import com.dortafen.ourphoto.entity.MultipleItem;

import java.util.List;

/**
 * Rows of the settings screen: the same two row types as the account screen's.
 */
public final class SettingsAdapter extends AccountAdapter {
    public SettingsAdapter(List<MultipleItem> data) {
        super(data);
    }
}
