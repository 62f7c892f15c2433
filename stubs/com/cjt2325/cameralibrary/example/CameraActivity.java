/* Stand-in for the cjt2325 camera library's CameraActivity (not served by any registry; a device): only the members this app calls. */
package com.cjt2325.cameralibrary.example;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;

/**
 * No camera: writes a placeholder into the app's external DCIM files folder, a small grey JPEG
 * when the int extra "type" is 257, else a short placeholder MP4 (just its "ftyp" header), and
 * returns it like the picker does: RESULT_OK with extra_result_selection_path = [path] and the
 * file's Uri as data.
 */
public class CameraActivity extends Activity {
    public static final int TYPE_PHOTO = 257;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        boolean photo = getIntent().getIntExtra("type", 0) == TYPE_PHOTO;
        File dir = getExternalFilesDir(Environment.DIRECTORY_DCIM);
        dir.mkdirs();
        long now = System.currentTimeMillis();
        File file = new File(dir, photo ? "photo_" + now + ".jpg" : "video_" + now + ".mp4");
        try (OutputStream out = new FileOutputStream(file)) {
            if (photo) {
                Bitmap bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
                bitmap.eraseColor(Color.GRAY);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            } else {
                out.write("\0\0\0\u0014ftypisom\0\0\u0002\0isom".getBytes(StandardCharsets.ISO_8859_1));
            }
            Intent data = new Intent().setData(Uri.fromFile(file));
            data.putStringArrayListExtra("extra_result_selection_path", new ArrayList<>(Collections.singletonList(file.getAbsolutePath())));
            setResult(RESULT_OK, data);
        } catch (IOException e) {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
