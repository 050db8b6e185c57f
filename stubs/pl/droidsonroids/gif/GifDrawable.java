// Stand-in for android-gif-drawable's pl.droidsonroids.gif.GifDrawable (its decoder is native
// code). It reads the GIF's size and frame delays, so getDuration is the real length of one loop,
// and draws the first frame as Android decodes it; it does not animate.
package pl.droidsonroids.gif;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class GifDrawable extends Drawable {
    private final int width;
    private final int height;
    private final int duration;
    private final Bitmap firstFrame;

    public GifDrawable(Resources res, int id) throws IOException {
        byte[] b = readAll(res.openRawResource(id));
        if (b.length < 13 || b[0] != 'G' || b[1] != 'I' || b[2] != 'F') {
            throw new IOException("Not a GIF");
        }
        width = u16(b, 6);
        height = u16(b, 8);
        try {
            duration = loopLength(b);
        } catch (ArrayIndexOutOfBoundsException e) {
            throw new IOException("Truncated GIF");
        }
        firstFrame = BitmapFactory.decodeByteArray(b, 0, b.length);
    }

    /** Length of one loop in milliseconds. */
    public int getDuration() {
        return duration;
    }

    /** Only the first frame is drawn, so there is no animation to start or stop. */
    public void start() {
    }

    public void stop() {
    }

    /** Back to the first frame, which is the only one drawn. */
    public void reset() {
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        if (firstFrame != null) {
            canvas.drawBitmap(firstFrame, null, getBounds(), null);
        }
    }

    @Override
    public int getIntrinsicWidth() {
        return width;
    }

    @Override
    public int getIntrinsicHeight() {
        return height;
    }

    /**
     * Alpha is ignored here; the library's GifDrawable sets it on the paint it draws frames with.
     */
    @Override
    public void setAlpha(int alpha) {
    }

    /**
     * The filter is ignored here; the library's GifDrawable sets it on its paint.
     */
    @Override
    public void setColorFilter(ColorFilter colorFilter) {
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    /** Sums the delays of the graphic control blocks (hundredths of a second) into ms. */
    private static int loopLength(byte[] b) throws IOException {
        int delays = 0;
        int p = 13 + colorTable(b[10]);
        while (p < b.length && b[p] != 0x3B) {
            if (b[p] == 0x21) {
                if ((b[p + 1] & 0xff) == 0xF9) {
                    delays += u16(b, p + 4) * 10;
                }
                p = skipSubBlocks(b, p + 2);
            } else if (b[p] == 0x2C) {
                p = skipSubBlocks(b, p + 10 + colorTable(b[p + 9]) + 1);
            } else {
                throw new IOException("Bad GIF block");
            }
        }
        return delays;
    }

    private static int colorTable(byte flags) {
        return (flags & 0x80) != 0 ? 3 << ((flags & 7) + 1) : 0;
    }

    private static int skipSubBlocks(byte[] b, int p) {
        while (p < b.length && b[p] != 0) {
            p += (b[p] & 0xff) + 1;
        }
        return p + 1;
    }

    private static int u16(byte[] b, int p) {
        return (b[p] & 0xff) | (b[p + 1] & 0xff) << 8;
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
