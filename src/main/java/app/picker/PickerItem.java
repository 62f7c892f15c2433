package app.picker;

/**
 * A kind of item a Picker offers.
 */
public final class PickerItem {
}
