/*
 * Provides static helpers for files on disk: recursive deletion of a path, single-file deletion
 * that reports success, and reading a file's size in bytes. The helpers share no state with each
 * other. They report failure only through their return values, never through exceptions.
 */
package app.storage;

import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.channels.FileChannel;

public class FileUtils {

    // 外部存储路径
    public static final File externalStorageDir = Environment.getExternalStorageDirectory();
    // 自定义根目录
    public static String basePath = "";
    // SD卡APP文件夹
    public static String appFolderName = "JCamera";

    /**
     * Deletion is depth-first: the children are deleted before their parent, because File.delete
     * cannot remove a non-empty directory. If the path does not exist, listFiles returns null and
     * delete simply returns false. All delete results are ignored, so a partial failure goes
     * unreported.
     */
    public static void deleteRecursively(String filePath) {
        File file = new File(filePath);
        if (!file.isFile()) {
            File[] files = file.listFiles();
            if (files != null) {
                for (int i = 0; i < files.length; i++) {
                    deleteRecursively(files[i].getAbsolutePath());
                }
            }
        }
        file.delete();
    }

    /**
     * 删除文件
     *
     * @param path 路径
     * @return 文件存在且删除成功时为 true
     */
    public static boolean deleteFile(String path) {
        boolean result = false;
        File file = new File(path);
        if (file.exists()) {
            // The result is false both when the file is missing and when delete fails, so callers
            // cannot tell these two cases apart.
            result = file.delete();
        }
        return result;
    }

    /**
     * 获取文件大小,单位：字节
     *
     * @param filePath 文件路径
     * @return 文件大小，文件不存在或读取失败时为 0
     */
    public static long getFileSize(String filePath) {
        long size = 0;
        FileChannel fc = null;
        try {
            File file = new File(filePath);
            if (file.exists() && file.isFile()) {
                FileInputStream fis = new FileInputStream(file);
                fc = fis.getChannel();
                // FileChannel.size gives the current length in bytes. For example, a 1024-byte
                // file yields 1024, while a directory or a missing path skips this branch and
                // leaves size at 0.
                size = fc.size();
            }

        } catch (FileNotFoundException e) {
        } catch (IOException e) {
        } finally {
            // The close runs whether or not an exception occurred, and any exception is swallowed,
            // so every failure path still returns the size read so far, which is 0 if nothing was
            // read.
            if (fc != null) {
                try {
                    fc.close();
                } catch (IOException e) {
                }
            }
        }
        return size;
    }

}
