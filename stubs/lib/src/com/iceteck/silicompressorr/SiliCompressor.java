// Stand-in for SiliCompressor (com.iceteck.silicompressorr.SiliCompressor): no video encoder here,
// so compressVideo copies the video unchanged into the destination directory and returns that path.
package com.iceteck.silicompressorr;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class SiliCompressor {

    private final Context context;

    private SiliCompressor(Context context) {
        this.context = context;
    }

    public static SiliCompressor with(Context context) {
        return new SiliCompressor(context.getApplicationContext());
    }

    /**
     * This stub ignores outWidth, outHeight and bitrate, while the library uses them to scale and
     * re-encode the video.
     */
    public String compressVideo(Uri videoUri, String destinationDirectory, int outWidth, int outHeight, int bitrate)
            throws IOException {
        File destination = new File(destinationDirectory, "VIDEO_" + System.currentTimeMillis() + ".mp4");
        destination.getParentFile().mkdirs();
        try (InputStream in = context.getContentResolver().openInputStream(videoUri);
             OutputStream out = new FileOutputStream(destination)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
        }
        return destination.getPath();
    }
}
