package app.picker;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import java.lang.ref.WeakReference;
import java.util.Set;

public final class PickerHelper {

    /**
     * Weak, so get() returns null once the activity is collected; check it before each use.
     */
    public final WeakReference<Activity> activityRef;
    public final WeakReference<Fragment> fragmentRef;

    public Picker picker;

    public PickerHelper(Activity activity) {
        activityRef = new WeakReference<>(activity);
        fragmentRef = new WeakReference<>(null);
    }

    /**
     * Creates a picker for the given types and keeps it as the current one.
     */
    public Picker createPicker(Set<PickerItem> types, boolean needFilePath) {
        // Each call replaces the kept picker, and the new picker gets this helper.
        return picker = new Picker(this, types, needFilePath);
    }
}
