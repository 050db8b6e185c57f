/*
 * Two unrelated file helpers: one appends text to the app's log file, the other finds the file
 * that Glide's disk cache holds for an image URL. The log path is worked out again on each write.
 * Writes lock the class, so concurrent callers append whole strings one after another.
 */
package com.dralador.sharetv.utils;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.cache.DiskCache;
import com.bumptech.glide.load.engine.cache.DiskLruCacheWrapper;
import com.dralador.sharetv.App;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;

public class FileUtil {
    public static final String LOG_FILE = "sharetv_log.txt";

    /**
     * The app's log file, in its external files folder when there is one.
     */
    private static File getLogFile(Context context) {
        File dir = context.getExternalFilesDir(null);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        return new File(dir, LOG_FILE);
    }

    /**
     * 追加写入日志文件; callers put the line ends in the text.
     */
    public static synchronized void writeFile(String text) {
        App app = App.getInstance();
        // A null application instance or null text drops the write without an error.
        if (app == null || text == null) {
            return;
        }
        FileOutputStream out = null;
        try {
            File file = getLogFile(app);
            // Creates the folder when it is missing; if it cannot be made, opening the stream
            // fails with an IOException, which is printed.
            file.getParentFile().mkdirs();
            // true opens the file in append mode, so earlier entries are kept.
            out = new FileOutputStream(file, true);
            out.write(text.getBytes("UTF-8"));
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * The file that Glide's disk cache (DiskCacheStrategy.ALL or SOURCE) holds for this image URL,
     * or null when the image has not been downloaded yet.
     */
    public static File getCacheFile(Context context, String url) {
        if (url == null) {
            return null;
        }
        File dir = Glide.getPhotoCacheDir(context);
        // Without a cache directory there is nothing to look up.
        if (dir == null) {
            return null;
        }
        // the same instance as Glide's own default disk cache
        DiskCache cache = DiskLruCacheWrapper.get(dir, DiskCache.Factory.DEFAULT_DISK_CACHE_SIZE);
        // The cache looks the key up by the digest from updateDiskCacheKey; an entry that was
        // never written gives null.
        return cache.get(new SourceKey(url));
    }

    /**
     * Glide's key of a downloaded source: the model's id (for a URL, the URL itself) with an empty
     * signature.
     */
    private static class SourceKey implements Key {
        private final String id;

        SourceKey(String id) {
            this.id = id;
        }

        @Override
        public void updateDiskCacheKey(MessageDigest messageDigest) throws UnsupportedEncodingException {
            // Only the id's bytes, in the charset that Key declares, go into the digest.
            messageDigest.update(id.getBytes(STRING_CHARSET_NAME));
        }

        @Override
        public boolean equals(Object o) {
            // Equality and hash depend on the id alone.
            return o instanceof SourceKey && id.equals(((SourceKey) o).id);
        }

        @Override
        public int hashCode() {
            return id.hashCode();
        }
    }
}
