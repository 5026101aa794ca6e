package unnamed;

import android.graphics.Bitmap;

import java.io.IOException;

public interface BitmapDecoder {
    /**
     * Decodes the image described by the request; read failures surface as IOException.
     */
    Bitmap decode(DecodeRequest request) throws IOException;
}
