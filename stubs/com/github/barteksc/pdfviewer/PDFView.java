// Stand-in for AndroidPdfViewer's com.github.barteksc.pdfviewer.PDFView (its renderer, PdfiumCore,
// is native code). It draws nothing: load() reads the document off the main thread, counts its
// pages from the PDF bytes, then on the main thread reports onLoad, the default page through
// onPageChange and the LoadPDFCompleteListener; jumpTo moves within the pages and reports the
// page through onPageChange. A document without pages is reported through onPageError.
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.listener.OnPageErrorListener;
import com.github.barteksc.pdfviewer.scroll.DefaultScrollHandle;
import com.github.barteksc.pdfviewer.util.FitPolicy;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PDFView extends View {
    private static final Pattern PAGE = Pattern.compile("/Type\\s*/Page(?![a-zA-Z])");
    private static final Pattern COUNT = Pattern.compile("/Count\\s+(\\d+)");

    private final Handler main = new Handler(Looper.getMainLooper());
    private int pageCount;
    private int currentPage;
    private OnPageChangeListener onPageChange;
    private LoadPDFCompleteListener loadPdfCompleteListener;

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface LoadPDFCompleteListener {
        void loadComplete();
    }

    public void setLoadPdfCompleteListener(LoadPDFCompleteListener listener) {
        loadPdfCompleteListener = listener;
    }

    public Configurator fromStream(InputStream stream) {
        return new Configurator(stream);
    }

    /**
     * withAnimation is ignored and nothing scrolls: only the page number changes and onPageChange
     * is told at once.
     */
    public void jumpTo(int page, boolean withAnimation) {
        if (pageCount == 0) {
            return;
        }
        currentPage = Math.max(0, Math.min(page, pageCount - 1));
        if (onPageChange != null) {
            onPageChange.onPageChanged(currentPage, pageCount);
        }
    }

    /** Nothing is rendered. */
    public void loadPages() {
    }

    /** Pages are counted as /Type /Page objects, or else as the largest /Count of a page tree. */
    static int countPages(byte[] pdf) {
        // The library parses the document with PdfiumCore; this only scans the raw bytes with the
        // two patterns, so anything inside compressed streams goes unseen and may give 0 pages.
        String text = new String(pdf, java.nio.charset.StandardCharsets.ISO_8859_1);
        int pages = 0;
        for (Matcher m = PAGE.matcher(text); m.find(); ) {
            pages++;
        }
        for (Matcher m = COUNT.matcher(text); pages == 0 && m.find(); ) {
            pages = Math.max(pages, Integer.parseInt(m.group(1)));
        }
        return pages;
    }

    public class Configurator {
        private final InputStream stream;
        private int defaultPage;
        private OnPageChangeListener onPageChange;
        private OnLoadCompleteListener onLoad;
        private OnPageErrorListener onPageError;

        private Configurator(InputStream stream) {
            this.stream = stream;
        }

        public Configurator defaultPage(int page) {
            defaultPage = page;
            return this;
        }

        public Configurator onPageChange(OnPageChangeListener listener) {
            onPageChange = listener;
            return this;
        }

        public Configurator onLoad(OnLoadCompleteListener listener) {
            onLoad = listener;
            return this;
        }

        public Configurator onPageError(OnPageErrorListener listener) {
            onPageError = listener;
            return this;
        }

        /**
         * Annotation rendering, scroll handle, spacing and fit policy are accepted and ignored
         * here, since nothing is drawn; the library applies them.
         */
        public Configurator enableAnnotationRendering(boolean enable) {
            return this;
        }

        public Configurator scrollHandle(DefaultScrollHandle handle) {
            return this;
        }

        public Configurator spacing(int spacing) {
            return this;
        }

        public Configurator pageFitPolicy(FitPolicy policy) {
            return this;
        }

        public void load() {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    int pages;
                    Throwable error = null;
                    try {
                        pages = countPages(readAll(stream));
                    } catch (IOException e) {
                        pages = 0;
                        error = e;
                    }
                    final int count = pages;
                    final Throwable failure = error != null ? error : new IOException("No pages");
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            loaded(count, failure);
                        }
                    });
                }
            }, "PDFView-load").start();
        }

        private void loaded(int count, Throwable failure) {
            if (count == 0) {
                if (onPageError != null) {
                    // A failed read or a document without pages is reported as a page error on
                    // page 0, while the library reports load failures through its OnErrorListener.
                    onPageError.onPageError(0, failure);
                }
                return;
            }
            pageCount = count;
            PDFView.this.onPageChange = onPageChange;
            if (onLoad != null) {
                onLoad.loadComplete(count);
            }
            jumpTo(defaultPage, false);
            if (loadPdfCompleteListener != null) {
                loadPdfCompleteListener.loadComplete();
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }
}
