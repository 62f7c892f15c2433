/*
 * Builds one zip of compressed copies of the activity's photos when subscribed, and emits it for
 * upload. A PicturesCache folder under the external cache, or the internal cache when there is
 * none, is emptied and then holds both the compressed images and the zip. Photo paths are
 * compressed in one Luban batch and written entry by entry into a zip named from the clock. An
 * IOException leaves subscribe, and RxJava's create passes it to onError.
 */
package app.callback;

import android.content.Context;
import android.net.Uri;

import app.photo.UserPrefsKt;
import com.dortafen.ourphoto.entity.Photo;
import com.dortafen.ourphoto.ui.SendPhotosActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.zip.ZipOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.List;
import java.util.zip.ZipEntry;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.Utils;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import top.zibin.luban.Luban;

public final class PhotoZipEmitter implements ObservableOnSubscribe<File> {
    public final SendPhotosActivity activity;

    public PhotoZipEmitter(SendPhotosActivity activity) {
       this.activity = activity;
    }

    @Override
    public final void subscribe(ObservableEmitter<File> emitter) throws IOException {
        File picsCacheDir;
        // getExternalCacheDir returns null when shared storage is unavailable, so the internal
        // cache is used; mkdirs also creates missing parents.
        if (Utils.getApp().getExternalCacheDir() == null) {
            picsCacheDir = new File(Utils.getApp().getCacheDir(), "PicturesCache");
            if (!picsCacheDir.exists()) {
                picsCacheDir.mkdirs();
            }
        } else {
            picsCacheDir = new File(Utils.getApp().getExternalCacheDir(), "PicturesCache");
            if (!picsCacheDir.exists()) {
                picsCacheDir.mkdirs();
            }
        }
        // Emptying the folder first removes compressed images and zips left by an earlier send, so
        // the batch below only holds this run's files.
        FileUtils.deleteAllInDir(picsCacheDir);

        final ArrayList<String> tmplist = new ArrayList<>();
        Iterator it = activity.photos.iterator();

        // The body runs once: the return at its end leaves subscribe.
        while (true) {
            File result;
            while(it.hasNext()) {
                Photo entity = (Photo)it.next();
                // Photos whose data string is empty are skipped; the rest are passed to Luban as
                // file paths.
                if (entity.getData().length() > 0) {
                    tmplist.add(entity.getData());
                }
            }

            File cacheDir;
            if (Utils.getApp().getExternalCacheDir() == null) {
                cacheDir = new File(Utils.getApp().getCacheDir(), "PicturesCache");
                if (!cacheDir.exists()) {
                    cacheDir.mkdirs();
                }
            } else {
                cacheDir = new File(Utils.getApp().getExternalCacheDir(), "PicturesCache");
                if (!cacheDir.exists()) {
                    cacheDir.mkdirs();
                }
            }

            // Luban leaves images at or under this size in KB untouched: with full images on, a
            // 5,000 KB photo stays as it is; otherwise anything over 300 KB is compressed.
            int ignoreBy = UserPrefsKt.isFullImage() ? 30 * 1024 : 300;

            // Compress every queued image and collect the resulting files
            List<File> compressed = Luban.with(activity).load(tmplist).ignoreBy(ignoreBy).setTargetDir(cacheDir.getAbsolutePath()).get();

            File dir;
            if (Utils.getApp().getExternalCacheDir() == null) {
                dir = new File(Utils.getApp().getCacheDir(), "PicturesCache");
                if (!dir.exists()) {
                    dir.mkdirs();
                }
            } else {
                dir = new File(Utils.getApp().getExternalCacheDir(), "PicturesCache");
                if (!dir.exists()) {
                    dir.mkdirs();
                }
            }
            // The name is the current millis followed by an unpadded random 0 to 999, e.g. millis
            // 1234 and random 7 give 12347.zip.
            result = new File(dir, new StringBuilder().append(System.currentTimeMillis())
                    .append((int)(Math.random() * (double)1000)).append(".zip").toString());
            File path = result;

            // Set when zipFile reports false; it stops the loop and blocks the emit below.
            boolean flag = false;

            ZipOutputStream zipOutputStream = null;

            try {
                zipOutputStream = new ZipOutputStream(new FileOutputStream(path));
                Iterator<File> iter2 = compressed.iterator();
                while (iter2.hasNext()) {
                    File file = iter2.next();
                    if (!zipFile(file, zipOutputStream)) {
                        flag = true;
                        break;
                    }
                }
            } finally {
                // Runs even when an entry throws, so the stream is finished and closed before the
                // exception leaves subscribe.
                if (zipOutputStream != null) {
                    zipOutputStream.finish();
                    zipOutputStream.close();
                }
            }

            // The result is only emitted if every
            // file was added and the subscriber is still attached.
            if (!flag && !emitter.isDisposed()) {
                emitter.onNext(result);
            }
            // No onComplete is signalled, so a subscriber gets at most one onNext from this
            // source.
            return;
        }
    }

    /**
     * Adds one file to the zip under its own name, as ZipUtils does for a file (its method for
     * writing into an open zip stream is private). Returns true once the entry is written.
     */
    private static boolean zipFile(File file, ZipOutputStream zipOutputStream) throws IOException {
        zipOutputStream.putNextEntry(new ZipEntry(file.getName()));
        // try-with-resources closes the photo file even if a read or write fails; the data is
        // copied in 8 KB chunks.
        try (InputStream in = new FileInputStream(file)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                zipOutputStream.write(buffer, 0, read);
            }
        }
        zipOutputStream.closeEntry();
        return true;
    }
}
