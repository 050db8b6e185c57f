// Stand-in for android-gif-drawable's pl.droidsonroids.gif.GifImageView: an ImageView that, when
// its android:src is a GIF, shows it as a GifDrawable; any other source stays a plain drawable.
package pl.droidsonroids.gif;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.io.IOException;

public class GifImageView extends ImageView {

    public GifImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only src is checked; the library also loads a GIF background as a GifDrawable.
        int src = attrs == null ? 0
                : attrs.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "src", 0);
        if (src != 0) {
            try {
                setImageDrawable(new GifDrawable(getResources(), src));
            } catch (IOException e) {
                // not a GIF: the drawable ImageView made stays
            }
        }
    }
}
