/*
 * Shows Qiniu upload progress for one file on an optional progress bar and two optional labels;
 * each view is skipped when null.
 */
package app.callback;

import android.widget.ProgressBar;
import android.widget.TextView;

import com.qiniu.android.storage.UpProgressHandler;

import java.io.File;
import java.util.Arrays;

import com.blankj.utilcode.util.ConvertUtils;

public final class UploadProgressListener implements UpProgressHandler {
    public final ProgressBar progressBar;
    public final File file;
    public final TextView percentText;
    public final TextView sizeText;
    public UploadProgressListener(ProgressBar progressBar, File file, TextView percentText,
                                  TextView sizeText) {
        super();
        this.progressBar = progressBar;
        this.file = file;
        this.percentText = percentText;
        this.sizeText = sizeText;
    }

    @Override
    public final void progress(String key, double percent) {
        ProgressBar bar = progressBar;
        if (bar != null) {
            // percent is a fraction, so the bar gets bytes sent: a 2,000,000-byte file at 0.25
            // gives 500,000.
            bar.setProgress((int)((double)file.length() * percent));
        }

        TextView label = percentText;
        if (label != null) {
            // One decimal in the default locale, e.g. 0.25 becomes "25.0%"; copyOf just copies the
            // one-element argument array.
            label.setText (String.format("%.1f", Arrays.copyOf(new Object[]{100.0D * percent}, 1)) + "%");
        }

        label = sizeText;
        if (label != null) {
            // Sent and total sizes, each scaled to a readable unit by byte2FitMemorySize.
            label.setText (ConvertUtils.byte2FitMemorySize((long)((double)file.length() * percent)) + "/" + ConvertUtils.byte2FitMemorySize(file.length()));
        }

    }

}
