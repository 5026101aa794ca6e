/*
 * Contract for turning an image decoding request into a Bitmap, which may fail with IOException.
 */
package unnamed;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.decode.ImageDecodingInfo;

import java.io.IOException;

public interface BitmapDecoder {
    Bitmap decode(ImageDecodingInfo request) throws IOException;
}
