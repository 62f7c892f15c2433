/* Stand-in for Matisse's SelectionCreator (not served by any registry): only the members this app calls. */
package com.zhihu.matisse;

import android.content.Intent;

import com.zhihu.matisse.engine.ImageEngine;
import com.zhihu.matisse.internal.entity.CaptureStrategy;
import com.zhihu.matisse.ui.MatisseActivity;

import java.util.ArrayList;
import java.util.Set;

/**
 * Collects the picker settings and starts MatisseActivity with them (in the intent).
 */
public final class SelectionCreator {
    private final Matisse matisse;
    private final ArrayList<String> extensions = new ArrayList<>();
    private boolean countable;
    private int maxSelectable = 1;
    private int gridExpectedSize;
    private int orientation = -1;
    private ImageEngine imageEngine;

    SelectionCreator(Matisse matisse, Set<MimeType> mimeTypes) {
        this.matisse = matisse;
        for (MimeType type : mimeTypes) {
            for (String extension : type.extensions) {
                extensions.add(extension);
            }
        }
    }

    /** The picker lists only the chosen types, so this is always the case. */
    public SelectionCreator showSingleMediaType(boolean showSingleMediaType) {
        return this;
    }

    public SelectionCreator countable(boolean countable) {
        this.countable = countable;
        return this;
    }

    public SelectionCreator maxSelectable(int maxSelectable) {
        this.maxSelectable = maxSelectable;
        return this;
    }

    /** No camera entry in the stand-in picker: accepted and not used. */
    public SelectionCreator capture(boolean enable) {
        return this;
    }

    /** No camera entry in the stand-in picker: accepted and not used. */
    public SelectionCreator captureStrategy(CaptureStrategy captureStrategy) {
        return this;
    }

    public SelectionCreator gridExpectedSize(int size) {
        this.gridExpectedSize = size;
        return this;
    }

    public SelectionCreator restrictOrientation(int orientation) {
        this.orientation = orientation;
        return this;
    }

    public SelectionCreator imageEngine(ImageEngine imageEngine) {
        this.imageEngine = imageEngine;
        return this;
    }

    /** Starts the picker; the tag is the caller's label and does not change the picker. */
    public void forResult(int requestCode, String tag) {
        Intent intent = new Intent(matisse.activity, MatisseActivity.class)
                .putStringArrayListExtra(MatisseActivity.EXTRA_EXTENSIONS, extensions)
                .putExtra(MatisseActivity.EXTRA_COUNTABLE, countable)
                .putExtra(MatisseActivity.EXTRA_MAX, maxSelectable)
                .putExtra(MatisseActivity.EXTRA_GRID_SIZE, gridExpectedSize)
                .putExtra(MatisseActivity.EXTRA_ORIENTATION, orientation);
        if (imageEngine != null) {
            intent.putExtra(MatisseActivity.EXTRA_ENGINE, imageEngine.getClass().getName());
        }
        matisse.activity.startActivityForResult(intent, requestCode);
    }
}
