package unnamed;

import java.io.Closeable;
import java.io.Flushable;
import java.io.IOException;

import okio.Buffer;
import okio.Timeout;

/**
 * Closeable, Flushable byte sink. write takes byteCount bytes from a Buffer source.
 */
public interface OutgoingSink extends Closeable, Flushable {

    @Override
    void close() throws IOException;

    @Override
    void flush() throws IOException;

    Timeout timeout();

    void write(Buffer source, long byteCount) throws IOException;
}
