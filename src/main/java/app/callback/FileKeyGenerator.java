/*
 * Gives an upload file a record key that stays the same while its absolute path and modification
 * time do not change: the SHA-1 of "path:lastModified" in URL-safe Base64, followed by
 * ".progress".
 */
package app.callback;

import android.util.Log;

import com.dortafen.ourphoto.ui.SendVideoActivity;
import com.qiniu.android.storage.KeyGenerator;
import com.qiniu.android.utils.UrlSafeBase64;

import h.n.c.h_2;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import com.blankj.utilcode.util.LogUtils;

public final class FileKeyGenerator implements KeyGenerator {
    public static final FileKeyGenerator INSTANCE = new FileKeyGenerator();

    @Override
    public final String gen(String str, File file) {
        // Clock-based fallback, kept when hashing or encoding throws; unlike the hash, it differs
        // from call to call.
        String sb = System.currentTimeMillis() + ".progress";
        try {
            h_2.b(file, "file");
            StringBuilder sb2 = new StringBuilder();
            sb2.append(file.getAbsolutePath());
            sb2.append(":");
            sb2.append(file.lastModified());
            // The str argument takes no part, so different names for the same unchanged file get
            // one key.
            byte[] bytes = sb2.toString().getBytes("utf-8");
            sb = UrlSafeBase64.encodeToString(MessageDigest.getInstance("sha1").digest(bytes)) + ".progress";
        } catch (NoSuchAlgorithmException e) {
            LogUtils.log(Log.ERROR, SendVideoActivity.TAG, e.getMessage());
        } catch (UnsupportedEncodingException e) {
            LogUtils.log(Log.ERROR, SendVideoActivity.TAG, e.getMessage());
        }
        return sb;
    }
}
