/*
 * Checks for and reads files from the app's assets through the Context's AssetManager. Failures to
 * open or read are returned as false or null instead of being thrown.
 */
package common.util;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * Files shipped with the app (src/main/assets).
 */
public final class FileUtils {

    /**
     * Opening the asset is the only test; try-with-resources closes the stream right away, and any
     * IOException means false.
     */
    public static boolean exists(Context context, String name) {
        try (InputStream in = context.getAssets().open(name)) {
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /** The file as UTF-8 text; null when it cannot be read. */
    public static String readText(Context context, String name) {
        try (InputStream in = context.getAssets().open(name)) {
            // Collects all bytes first and decodes them once at the end, so a multi-byte UTF-8
            // character split across two 4096-byte reads is not broken.
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            // read returns -1 at end of stream, which ends the loop.
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return out.toString(StandardCharsets.UTF_8.name());
        } catch (IOException e) {
            return null;
        }
    }
}
