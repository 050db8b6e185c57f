/*
 * Each call registers the URL in the shared LOADING set, picks a target file and queues an OkHttp
 * request. The callback runs on OkHttp's threads, streams the body to disk through save, and
 * records the path only after the file is complete. Every outcome ends in done, so a URL that
 * failed can be tried again on a later call. The client and the set are static, so all instances
 * share them.
 */
package com.dralador.sharetv.utils;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashSet;
import java.util.Set;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads an ad video into the app's "ad" folder in the background; once the file is complete,
 * SharedPreferencesUtils.saveAD maps the ad URL to it, so the next play uses the local copy.
 */
public class DownloadUtils {
    private static final OkHttpClient CLIENT = new OkHttpClient();
    // URLs being downloaded, so that each is fetched once at a time
    private static final Set<String> LOADING = new HashSet<>();
    private final Context mContext;

    public DownloadUtils(Context context) {
        mContext = context.getApplicationContext();
    }

    public void downloadAD(final String url) {
        synchronized (LOADING) {
            // Set.add returns false when the URL is already present, so a second call during a
            // running download returns at once; a null URL is dropped before the set is touched.
            if (url == null || !LOADING.add(url)) {
                return;
            }
        }
        // getExternalFilesDir gives null when shared storage is unavailable; internal app storage
        // is used then.
        File dir = mContext.getExternalFilesDir("ad");
        if (dir == null) {
            dir = new File(mContext.getFilesDir(), "ad");
        }
        dir.mkdirs();
        // Takes the last path segment and turns every character other than letters, digits, dot,
        // underscore and hyphen into "_": ".../my ad.mp4" gives "my_ad.mp4".
        String name = url.substring(url.lastIndexOf('/') + 1).replaceAll("[^A-Za-z0-9._-]", "_");
        // The hex hash of the whole URL in front keeps files with the same last segment but from
        // different URLs apart.
        final File file = new File(dir, Integer.toHexString(url.hashCode()) + "_" + name);
        try {
            CLIENT.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    LogUtil.e("downloadAD------------failed " + url + " " + e.getMessage());
                    done(url);
                }

                @Override
                public void onResponse(Call call, Response response) {
                    try {
                        if (response.isSuccessful() && save(response.body().byteStream(), file)) {
                            SharedPreferencesUtils.saveAD(url, file.getAbsolutePath());
                        } else {
                            LogUtil.e("downloadAD------------" + response.code() + " " + url);
                        }
                    } finally {
                        // The response is closed and the URL released in every case, after the
                        // file is written or has failed.
                        response.close();
                        done(url);
                    }
                }
            });
        } catch (IllegalArgumentException e) {
            // not an http(s) URL
            LogUtil.e("downloadAD------------" + e.getMessage());
            done(url);
        }
    }

    private static void done(String url) {
        synchronized (LOADING) {
            LOADING.remove(url);
        }
    }

    private static boolean save(InputStream in, File file) {
        try {
            OutputStream out = new FileOutputStream(file);
            try {
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) != -1) {
                    out.write(buf, 0, n);
                }
            } finally {
                out.close();
            }
            return true;
        } catch (IOException e) {
            LogUtil.e("downloadAD------------" + e.getMessage());
            // A half-written file is removed, and because false is returned, saveAD is never
            // called for it.
            file.delete();
            return false;
        }
    }
}
