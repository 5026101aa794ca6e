package unnamed;

import java.io.Closeable;
import java.io.Flushable;
import java.io.IOException;

/**
 * Closeable, Flushable byte sink. write takes byteCount bytes from a jr4 source.
 */
public interface OutgoingSink extends Closeable, Flushable {

    @Override
    void close() throws IOException;

    @Override
    void flush() throws IOException;

    hs4 timeout();

    void write(jr4 source, long byteCount) throws IOException;
}
