/*
 * Updates up to three views of the send screen from upload progress callbacks: a progress bar, a
 * percent label and a "sent/total" size label. A null view is skipped, and the totals come from
 * the activity's videoFile, read again on each call.
 */
package app.callback;

import android.widget.ProgressBar;
import android.widget.TextView;

import com.dortafen.ourphoto.ui.SendVideoActivity;
import com.qiniu.android.storage.UpProgressHandler;

import h.n.c.h_2;

import java.io.File;
import java.util.Arrays;

import com.blankj.utilcode.util.ConvertUtils;

public final class UploadProgressHandler implements UpProgressHandler {
    public final SendVideoActivity activity;
    public final ProgressBar progressBar;
    public final TextView percentText;
    public final TextView sizeText;

    /**
     * d is the fraction sent, 0 to 1; the key s is not used.
     */
    @Override
    public final void progress(String s, double d) {
        ProgressBar progressBar = this.progressBar;
        if (progressBar != null) {
            File file = this.activity.videoFile;
            if (file != null) {
                // The bar value is in bytes: d = 0.25 of a 2,000,000-byte file sets 500,000.
                progressBar.setProgress((int) (d * ((double) file.length())));
            } else {
                h_2.e();
                throw null;
            }
        }
        TextView textView = this.percentText;
        if (textView != null) {
            // One decimal place, so d = 0.4567 shows "45.7%"; the format follows the default
            // locale.
            Object[] objArr = {Double.valueOf(((double) 100) * d)};
            String format = String.format("%.1f", Arrays.copyOf(objArr, objArr.length));
            h_2.b(format, "java.lang.String.format(format, *args)");
            textView.setText(format + "%");
        }
        TextView textView2 = this.sizeText;
        if (textView2 != null) {
            StringBuilder sb = new StringBuilder();
            File file2 = this.activity.videoFile;
            if (file2 != null) {
                // Shows "sent/total", with both sizes formatted by byte2FitMemorySize.
                sb.append(ConvertUtils.byte2FitMemorySize((long) (d * ((double) file2.length()))));
                sb.append('/');
                File file3 = this.activity.videoFile;
                if (file3 != null) {
                    sb.append(ConvertUtils.byte2FitMemorySize(file3.length()));
                    textView2.setText(sb.toString());
                    return;
                }
                h_2.e();
                throw null;
            }
            h_2.e();
            throw null;
        }
    }

    public UploadProgressHandler(SendVideoActivity sendVideoActivity, ProgressBar progressBar, TextView textView, TextView textView2) {
        this.activity = sendVideoActivity;
        this.progressBar = progressBar;
        this.percentText = textView;
        this.sizeText = textView2;
    }
}
