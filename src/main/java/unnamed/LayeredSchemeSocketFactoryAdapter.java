package unnamed;

import java.io.IOException;
import java.net.Socket;
import java.net.UnknownHostException;

import org.apache.http.conn.scheme.LayeredSchemeSocketFactory;
import org.apache.http.conn.scheme.LayeredSocketFactory;

/**
 * Adapts a LayeredSchemeSocketFactory to the LayeredSocketFactory interface. The superclass jt4
 * receives the same factory.
 */
@Deprecated
public class LayeredSchemeSocketFactoryAdapter extends jt4 implements LayeredSocketFactory {

    public final LayeredSchemeSocketFactory schemeFactory;

    public LayeredSchemeSocketFactoryAdapter(final LayeredSchemeSocketFactory schemeFactory) {
        super(schemeFactory);
        this.schemeFactory = schemeFactory;
    }

    @Override
    public Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException, UnknownHostException {
        return schemeFactory.createLayeredSocket(socket, host, port, autoClose);
    }
}
