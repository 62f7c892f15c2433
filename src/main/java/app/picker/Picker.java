package app.picker;

import java.util.Set;

/**
 * A picker made by PickerHelper: the helper that made it, the kinds of item it offers and whether
 * results carry file paths.
 */
public final class Picker {
    public final PickerHelper helper;
    public final Set<PickerItem> types;
    public final boolean needFilePath;

    public Picker(PickerHelper helper, Set<PickerItem> types, boolean needFilePath) {
        this.helper = helper;
        this.types = types;
        this.needFilePath = needFilePath;
    }
}
