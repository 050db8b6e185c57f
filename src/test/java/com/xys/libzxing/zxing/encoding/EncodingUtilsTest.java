/*
 * Checks that EncodingUtils' QR bitmaps decode back to their text, both plain and with a logo
 * drawn in the middle, reading the pixels with ZXing under native graphics.
 */
package com.xys.libzxing.zxing.encoding;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EncodingUtilsTest {

    private static String decode(Bitmap bitmap) throws Exception {
        // Without hints, the reader must find the code within the image.
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(w, h, pixels)))).getText();
    }

    @Test
    public void qrCodesDecodeBackToTheirText() throws Exception {
        // The URL includes non-ASCII characters, so it also checks that the encoding keeps them.
        String url = "http://share-service.example/bind?token=abc123&name=电视";
        assertEquals(url, decode(EncodingUtils.create2DCode(url, 300, 300)));

        Bitmap logo = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        logo.eraseColor(Color.RED);
        Bitmap withLogo = EncodingUtils.createQRCode(url, 300, 300, logo);
        // The centre pixel of the 300 by 300 bitmap is the logo's red, which shows the logo is
        // drawn centred.
        assertEquals(Color.RED, withLogo.getPixel(150, 150));
        // The code still decodes with the logo covering its centre.
        assertEquals(url, decode(withLogo));
    }
}
