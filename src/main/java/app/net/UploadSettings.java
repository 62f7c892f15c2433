package app.net;

import com.qiniu.android.common.FixedZone;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.KeyGenerator;
import com.qiniu.android.storage.Recorder;

/**
 * The upload managers' configuration. Uploads go where the Qiniu SDK sends them by default; the
 * setting "ourphoto.upload" (a system property, host:port) sends them to that host over http
 * instead, such as the stand-in server on this machine.
 */
public final class UploadSettings {

    private UploadSettings() {
    }

    public static Configuration configuration(Recorder recorder, KeyGenerator keyGenerator) {
        Configuration.Builder builder = new Configuration.Builder().recorder(recorder, keyGenerator);
        String host = System.getProperty("ourphoto.upload");
        if (host != null) {
            builder.zone(new FixedZone(new String[]{host})).useHttps(false);
        }
        return builder.build();
    }
}
