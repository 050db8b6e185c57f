/*
 * Downloads a PDF over HTTP and shows it full screen, with the D-pad paging through it. onCreate
 * builds a main-thread Handler and then reads the "play_info" extra. loadData fetches that URL
 * with OkHttp, and onResponse passes the body stream to the Handler as LOAD_SUCCESS, where loadPdf
 * feeds it to the PDFView. When rendering finishes, the progress bar is hidden and an overlay view
 * is shown until a delayed DISSMISS_BEFORE_TEXT message hides it; key jumps reuse the same overlay
 * and message. onPageChanged keeps the page count that onKeyDown uses to bound its jumps.
 */
package com.dralador.sharetv.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ProgressBar;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.listener.OnPageErrorListener;
import com.github.barteksc.pdfviewer.scroll.DefaultScrollHandle;
import com.github.barteksc.pdfviewer.util.FitPolicy;
import com.dralador.sharetv.R;
import com.dralador.sharetv.data.model.MessageInfo;

import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class PdfActivity extends Activity implements OnPageChangeListener, OnLoadCompleteListener, OnPageErrorListener {
    private PDFView pdfView;
    /**
     * Page index moved by the D-pad keys. It starts at 0, and the bounds checks in onKeyDown keep
     * it between 0 and pageToatalCount - 1.
     */
    private int currentPage = 0;
    /**
     * Set only by onPageChanged. Until the PDFView reports a page, it is 0, so a down or right key
     * tests 0 < -1, fails and does not jump.
     */
    private int pageToatalCount;

    private Handler handler;
    /**
     * Last page reported by onPageChanged. loadPdf passes it as the default page, so a first load
     * opens at page 0.
     */
    private Integer pageNumber = 0;
    private String TAG = PdfActivity.class.getSimpleName();

    /**
     * Request code sent with the storage permission request and matched in
     * onRequestPermissionsResult.
     */
    public final static int PERMISSION_CODE = 42042;
    public final static String READ_EXTERNAL_STORAGE = "android.permission.READ_EXTERNAL_STORAGE";
    private MessageInfo mMessageInfo;
    private ProgressBar mProgressBar;
    /**
     * Overlay shown after the document loads and around each key jump. A DISSMISS_BEFORE_TEXT
     * message hides it again.
     */
    private View mViewLoadBefore;
    /**
     * What-codes for the handler built in onCreate. LOAD_SUCCESS carries the downloaded stream in
     * obj, and DISSMISS_BEFORE_TEXT hides the overlay.
     */
    private static final int LOAD_SUCCESS = 1;
    private static final int DISSMISS_BEFORE_TEXT = 2;

    /**
     * Holds the most recently created instance. It is set in onCreate and cleared when that
     * instance is destroyed, so getInstance returns null before the first onCreate and after.
     */
    private static PdfActivity mPdfActivity;

    public static PdfActivity getInstance() {
        return mPdfActivity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdf);
        mPdfActivity = this;
        pdfView = (PDFView) findViewById(R.id.pdfView);
        mProgressBar = (ProgressBar) findViewById(R.id.progressBar);
        // The spinner stays up until the PDFView reports completion or the request fails.
        mProgressBar.setVisibility(View.VISIBLE);
        mViewLoadBefore = findViewById(R.id.view_load_before);
        // Created on the main thread, so OkHttp's background callback can hand results to the UI
        // here.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what){
                    case LOAD_SUCCESS:
                        loadPdf(msg);
                        break;
                    case DISSMISS_BEFORE_TEXT:
                        mViewLoadBefore.setVisibility(View.GONE);
                        break;
                    default:
                        break;
                }
            }
        };
        // Runs after the handler is assigned, because the network callback started here posts its
        // result through that handler.
        initIntent(getIntent());
    }

    /**
     * Runs on the main thread and reads the stream that onResponse put in msg.obj. This activity
     * implements the page-change, load and page-error listeners registered here.
     */
    private void loadPdf(Message msg) {
        InputStream data=(InputStream)msg.obj;

        // defaultPage reuses the last reported page, 10 is the gap between pages, and
        // FitPolicy.BOTH fits each page in both directions.
        pdfView.fromStream(data).defaultPage(pageNumber).onPageChange(this).enableAnnotationRendering(true).onLoad(this).scrollHandle(new DefaultScrollHandle(this)).spacing(10).onPageError(this).pageFitPolicy(FitPolicy.BOTH).load();

        // The spinner is hidden only from this listener, not from the empty loadComplete(int)
        // callback below. The overlay is then shown and hidden again after 500 ms.
        pdfView.setLoadPdfCompleteListener(new PDFView.LoadPDFCompleteListener() {
            @Override
            public void loadComplete() {
                mProgressBar.setVisibility(View.GONE);
                mViewLoadBefore.setVisibility(View.VISIBLE);

                handler.sendEmptyMessageDelayed(DISSMISS_BEFORE_TEXT, 500);//500ms后隐藏
            }
        });
    }

    /**
     * If there is no "play_info" extra, nothing is requested and the progress bar stays visible.
     */
    private void initIntent(Intent intent) {
        mMessageInfo = (MessageInfo) intent.getSerializableExtra("play_info");
        if (mMessageInfo != null) {
            // The description field of the message is used as the download URL.
            loadData(mMessageInfo.realmGet$description());
        }
    }

    /**
     * A new client is made for each call. enqueue returns at once and runs the callbacks on an
     * OkHttp worker thread, so neither callback may touch views directly.
     */
    private void loadData(String url) {
        OkHttpClient client = new OkHttpClient();


        Request request = new Request.Builder().get().url(url).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // OkHttp callbacks run off the UI thread
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A failure only removes the spinner; the PDF area stays empty and no
                        // message is shown.
                        mProgressBar.setVisibility(View.GONE);
                    }
                });

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // An error answer is no document: it ends like a failed request.
                if (!response.isSuccessful()) {
                    response.close();
                    onFailure(call, new IOException("HTTP " + response.code()));
                    return;
                }
                try {
                    // The body is not read here. The open stream goes to the main thread, and the
                    // PDFView reads it in loadPdf.
                    InputStream is=response.body().byteStream();
                    Message message = Message.obtain();
                    message.what = LOAD_SUCCESS;
                    message.obj = is;
                    // Hands the unread stream to the main thread. If onDestroy has already nulled
                    // the handler, the exception is caught below and the answer closed.
                    handler.sendMessage(message);

                } catch (Exception e) {
                    e.printStackTrace();
                    response.close();
                }
            }
        });
    }

    /**
     * Asks for READ_EXTERNAL_STORAGE only when it is not already granted. The answer comes back
     * through onRequestPermissionsResult with PERMISSION_CODE.
     */
    private void check() {
        int result = ContextCompat.checkSelfPermission(this,READ_EXTERNAL_STORAGE);
        if (result != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{READ_EXTERNAL_STORAGE}, PERMISSION_CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == PERMISSION_CODE && grantResults.length > 0) {
            int result = grantResults[0];
        }
    }

    /**
     * Down and right go forward one page, and up and left go back one. Each jump shows the
     * overlay, moves without animation, forces pages to render and hides the overlay 300 ms later.
     * With 5 pages and currentPage 4, down tests 4 < 4 and does nothing. Every key, handled or
     * not, is still passed to the superclass, so default handling such as back keeps working.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_DOWN:
                if (currentPage < pageToatalCount - 1) {
                    mViewLoadBefore.setVisibility(View.VISIBLE);
                    pdfView.jumpTo(++currentPage, false);
                    pdfView.loadPages();
                    handler.sendEmptyMessageDelayed(DISSMISS_BEFORE_TEXT, 300);
                }
                break;
            case KeyEvent.KEYCODE_DPAD_UP:
                if (currentPage >= 1) {
                    mViewLoadBefore.setVisibility(View.VISIBLE);
                    pdfView.jumpTo(--currentPage, false);
                    pdfView.loadPages();
                    handler.sendEmptyMessageDelayed(DISSMISS_BEFORE_TEXT, 300);
                }
                break;
            case KeyEvent.KEYCODE_DPAD_LEFT:
                if (currentPage >= 1) {
                    mViewLoadBefore.setVisibility(View.VISIBLE);
                    pdfView.jumpTo(--currentPage, false);
                    pdfView.loadPages();
                    handler.sendEmptyMessageDelayed(DISSMISS_BEFORE_TEXT, 300);
                }
                break;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                if (currentPage < pageToatalCount - 1) {
                    mViewLoadBefore.setVisibility(View.VISIBLE);
                    pdfView.jumpTo(++currentPage, false);
                    pdfView.loadPages();
                    handler.sendEmptyMessageDelayed(DISSMISS_BEFORE_TEXT, 300);
                }
                break;
            case KeyEvent.KEYCODE_ENTER:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Called by the PDFView with a zero-based page and the total page count, which feed loadPdf's
     * default page and onKeyDown's bounds.
     */
    @Override
    public void onPageChanged(int page, int pageCount) {
        this.pageNumber = page;
        this.pageToatalCount = pageCount;
    }

    /**
     * Registered through onLoad in loadPdf but does nothing; the UI change on completion is done
     * by the separate listener set there.
     */
    @Override
    public void loadComplete(int nbPages) {

    }

    /**
     * Clears the static instance only if it still points to this one, so a newer instance that set
     * it in the meantime keeps it.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            handler = null;
        }
        if (mPdfActivity == this) {
            mPdfActivity = null;
        }
    }

    /**
     * Registered in loadPdf; a page that fails to render is ignored.
     */
    @Override
    public void onPageError(int page, Throwable t) {

    }
}
