/* Stand-in for Matisse's Matisse entry point (not served by any registry): only the members this app calls. */
package com.zhihu.matisse;

import android.app.Activity;

import java.util.Set;

/** Entry point of the media picker: from(activity).choose(types, exclusive) then the creator's settings. */
public final class Matisse {
    final Activity activity;

    private Matisse(Activity activity) {
        this.activity = activity;
    }

    public static Matisse from(Activity activity) {
        return new Matisse(activity);
    }

    /** mediaTypeExclusive has no effect here: the picker lists only the chosen types anyway. */
    public SelectionCreator choose(Set<MimeType> mimeTypes, boolean mediaTypeExclusive) {
        return new SelectionCreator(this, mimeTypes);
    }
}
