/*
 * JVM stand-in for android-gif-drawable (pl.droidsonroids.gif), whose native decoder can't load
 * under Robolectric: a still drawable of the GIF's first frame, decoded with BitmapFactory.
 */
package pl.droidsonroids.gif;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;

import java.io.IOException;
import java.io.InputStream;

public class GifDrawable extends BitmapDrawable {

    public GifDrawable(InputStream stream) throws IOException {
        super(null, firstFrame(stream));
    }

    private static Bitmap firstFrame(InputStream stream) throws IOException {
        Bitmap frame = BitmapFactory.decodeStream(stream);
        if (frame == null) {
            throw new IOException("not a decodable image");
        }
        return frame;
    }
}
