// Stand-in for AndroidPdfViewer's com.github.barteksc.pdfviewer.util.FitPolicy.
package com.github.barteksc.pdfviewer.util;

public enum FitPolicy {
    /**
     * Only BOTH here; the library also has WIDTH and HEIGHT.
     */
    BOTH
}
