/*
 * Asks the Android media scanner to scan one file path and then tells a listener when the scan is
 * done. The constructor stores the path and listener before it connects, because the connection
 * callback reads both. Once connected, the scanner requests the scan, and on completion it
 * disconnects before calling the listener.
 */
package app.storage;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;

/**
 * 媒体扫描
 */
public class MediaScanner implements MediaScannerConnection.MediaScannerConnectionClient {

    public MediaScannerConnection conn;
    public String filePath; //扫描的文件路径
    public MediaScanner.ScanCompletionListener listener;

    public MediaScanner(Context ctx, String filePath, MediaScanner.ScanCompletionListener listener) {
        this.filePath = filePath;
        this.listener = listener;
        this.conn = new MediaScannerConnection(ctx, this);
        this.conn.connect();
    }

    @Override
    public void onMediaScannerConnected() {
        // A null MIME type lets MediaScannerConnection infer the type from the file extension.
        conn.scanFile(filePath, null);
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
        // The connection is dropped before the listener runs, so a listener that starts another
        // scan does not share this connection.
        conn.disconnect();
        if (listener != null) {
            listener.onComplete();
        }
    }

    public interface ScanCompletionListener {
        void onComplete();
    }

}
