/*
 * Shows the update offer, and on "Update" downloads the APK with OkHttp into a local file and
 * hands it to the system installer. download() disables the buttons and enqueues the request.
 * save() writes the response on OkHttp's thread and posts percent progress to the UI thread, then
 * install() runs on the UI thread. Any failure before or during the download ends in
 * onDownloadFailed, which makes the buttons usable again. The pending Call is kept so that
 * onDestroy can cancel it.
 */
package com.dralador.sharetv.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dralador.sharetv.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Offers a newer build of the app, shown as a dialog. Extras: "downloadUrl" (the APK),
 * "forceUpgrade" (1 = forced) and "description". "Update" downloads the APK and hands it to the
 * system installer. A forced update has no "later" button and the back key does not close it.
 */
public class DialogUpdateActivity extends Activity {

    /**
     * A fixed name, so each download overwrites the file left by the previous one.
     */
    private static final String APK_NAME = "update.apk";

    private String mDownloadUrl;
    private boolean mForced;

    private Button mOkButton;
    private Button mCancelButton;
    private ProgressBar mProgressBar;
    private TextView mStateView;
    private Call mCall;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dialog_update);
        // Touches outside the dialog window do not close it.
        setFinishOnTouchOutside(false);
        mDownloadUrl = getIntent().getStringExtra("downloadUrl");
        // Only the value 1 forces the update; a missing extra or any other number, such as 2,
        // keeps the later button.
        mForced = getIntent().getIntExtra("forceUpgrade", 0) == 1;

        ((TextView) findViewById(R.id.description)).setText(getIntent().getStringExtra("description"));
        mProgressBar = (ProgressBar) findViewById(R.id.update_progress);
        mStateView = (TextView) findViewById(R.id.update_state);
        mOkButton = (Button) findViewById(R.id.update_ok);
        mCancelButton = (Button) findViewById(R.id.update_cancel);
        if (mForced) {
            mCancelButton.setVisibility(View.GONE);
        }
        mOkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                download();
            }
        });
        mCancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Focus starts on the update button.
        mOkButton.requestFocus();
    }

    @Override
    public void onBackPressed() {
        // For a forced update the back key is swallowed.
        if (!mForced) {
            super.onBackPressed();
        }
    }

    /**
     * Into the app's external files folder, which the installer of older systems reads by file
     * path; the cache folder when there is no external storage.
     */
    private File getApkFile() {
        // getExternalFilesDir returns null when external storage is not available.
        File dir = getExternalFilesDir(null);
        return new File(dir != null ? dir : getCacheDir(), APK_NAME);
    }

    private void download() {
        // A null or unparsable URL goes straight to the failure state without making a request.
        // HttpUrl.parse also returns null for schemes other than http and https.
        HttpUrl url = mDownloadUrl == null ? null : HttpUrl.parse(mDownloadUrl);
        if (url == null) {
            onDownloadFailed();
            return;
        }
        // Both buttons stay disabled while the download runs, so a second download cannot start.
        // onDownloadFailed or install enables them again.
        mOkButton.setEnabled(false);
        mCancelButton.setEnabled(false);
        mProgressBar.setProgress(0);
        mProgressBar.setVisibility(View.VISIBLE);
        mStateView.setText(getString(R.string.update_progress, 0));

        final File apk = getApkFile();
        mCall = new OkHttpClient().newCall(new Request.Builder().url(url).build());
        mCall.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // OkHttp calls back on its own thread, so any view change is posted to the UI
                // thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        onDownloadFailed();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // A non-2xx status is turned into an IOException so it takes the same failure
                    // path as a network error.
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    // save returns only after the whole body is written, so the installer always
                    // starts on a complete file.
                    save(response.body(), apk);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            install(apk);
                        }
                    });
                } catch (IOException e) {
                    e.printStackTrace();
                    // Reuses onFailure, which moves the failure state onto the UI thread.
                    onFailure(call, e);
                } finally {
                    // Closing the response in finally releases the connection on success and on
                    // failure alike.
                    response.close();
                }
            }
        });
    }

    /**
     * Runs on OkHttp's thread; the progress goes to the UI thread as whole percents.
     */
    private void save(ResponseBody body, File apk) throws IOException {
        // contentLength is -1 when the server sends no length; the percent then stays 0 and no
        // progress is posted.
        long total = body.contentLength();
        long done = 0;
        int shown = 0;
        InputStream in = body.byteStream();
        OutputStream out = new FileOutputStream(apk);
        try {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
                done += n;
                // Example: with a total of 2,000,000 bytes, the first 8192 bytes give 819200 /
                // 2,000,000 = 0. At 20,000 bytes the result is 1, and a post is made.
                final int percent = total > 0 ? (int) (done * 100 / total) : 0;
                // Posting only when the percent changes limits the UI updates to about a hundred
                // per download.
                if (percent != shown) {
                    shown = percent;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mProgressBar.setProgress(percent);
                            mStateView.setText(getString(R.string.update_progress, percent));
                        }
                    });
                }
            }
        } finally {
            // Only the file stream is closed here; the body's stream is closed when the caller
            // closes the response.
            out.close();
        }
    }

    /**
     * Hands the APK to the system installer. A forced update stays open, so it can be run again
     * if the user backs out of the installer.
     */
    private void install(File apk) {
        Uri uri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                ? FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", apk)
                : Uri.fromFile(apk);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // The read grant lets the installer open the content URI.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(intent);
        // For a forced update, the progress is hidden and the update button is enabled again; the
        // cancel button stays hidden.
        if (mForced) {
            mProgressBar.setVisibility(View.GONE);
            mStateView.setText("");
            mOkButton.setEnabled(true);
            mOkButton.requestFocus();
        } else {
            finish();
        }
    }

    /**
     * Used both when no request was made and after a failed one. The cancel button is enabled here
     * but stays hidden when the update is forced.
     */
    private void onDownloadFailed() {
        mProgressBar.setVisibility(View.GONE);
        mStateView.setText(R.string.update_failed);
        mOkButton.setEnabled(true);
        mCancelButton.setEnabled(true);
        mOkButton.requestFocus();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mCall != null) {
            // Cancelling stops a download that is still running when the screen goes away.
            mCall.cancel();
        }
    }
}
