/*
 * File helpers built on the app cache directory: stream copying, temporary media paths under Media
 * subfolders, a general temp folder, and clearing of Media contents. getFilePath creates each
 * folder on demand, while the image and video helpers return paths only and create no file.
 */
package com.soldetia.app.common.utils;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileHelper {
    public static final int BUFFER_SIZE = 4096;

    /**
     * Reads 4096-byte chunks until read returns -1 and returns the total bytes written; neither
     * stream is closed here.
     */
    public static int copy(InputStream input, OutputStream output) throws IOException {
        int byteCount = 0;
        byte[] buffer = new byte[BUFFER_SIZE];
        while (true) {
            int bytesRead = input.read(buffer);
            if (bytesRead == -1) break;
            output.write(buffer, 0, bytesRead);
            byteCount += bytesRead;
        }
        output.flush();
        return byteCount;
    }


    public static File getTempFile(Context context, Type type) {
        switch (type) {
            case audio:
                return getTempAudioFile(context);
            case image:
                return getTempImageFile(context);
            case video:
                return getTempVideoFile(context);
            default:
                return null;
        }
    }

    public static File getTempImageFile(Context context) {
        // The name is "temp", the current millisecond and the suffix, so two calls within one
        // millisecond give the same path.
        String fileName = fileName(".jpg");
        File path = getFilePath("/Media/tempImage", context);
        return new File(path, fileName);
    }

    public static File getTempAudioFile(Context context) {
        try {
            // Unlike the image and video helpers, createTempFile creates the file itself with a
            // unique name in the cache root; null is returned if that fails.
            return File.createTempFile("temp",".mp4",context.getCacheDir());
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static File getTempPath(Context context) {
        return getFilePath("/mytemp", context);
    }
    public static String getTempPathString(Context context) {
        return getTempPath(context).getAbsolutePath();
    }

    public static File getTempVideoFile(Context context) {
        File path = getFilePath("/Media/tempVideo", context);
        String fileName = fileName(".mp4");
        return new File(path, fileName);
    }


    private static String fileName(String name) {
        return "temp" + System.currentTimeMillis() + name;
    }

    private static File getFilePath(String appendPath, Context context) {
        File path = context.getCacheDir();
        // Joins by string concatenation, so appendPath must start with a slash; mkdirs also builds
        // any missing parents.
        File result = new File(path + appendPath);
        if (!result.exists()) {
           result.mkdirs();
        }
        return result;
    }

    public static void clearMediaCache(Context context) {
        // Deletes entries one level down, such as Media/tempImage/x.jpg, and leaves the subfolders
        // in place.
        File parentFile = getFilePath("/Media", context);
        File[] files = parentFile.listFiles();
        for (File file : files) {
            File[] childFiles = file.listFiles();
            for (File childFile : childFiles) {
                childFile.delete();
            }
        }
    }

    public enum Type {image, audio, video}

}
