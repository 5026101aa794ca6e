/*
 * Lets a layered scheme socket factory serve where the older layered socket factory interface is
 * expected, forwarding layering over an existing socket to createLayeredSocket.
 */
package org.apache.http.conn.scheme;

import java.io.IOException;
import java.net.Socket;
import java.net.UnknownHostException;

import org.apache.http.conn.scheme.LayeredSchemeSocketFactory;
import org.apache.http.conn.scheme.LayeredSocketFactory;
import org.apache.http.conn.scheme.SocketFactoryAdaptor;

/**
 * Adapts a LayeredSchemeSocketFactory to the LayeredSocketFactory interface. The superclass SocketFactoryAdaptor
 * receives the same factory.
 */
@Deprecated
public class LayeredSchemeSocketFactoryAdapter extends SocketFactoryAdaptor implements LayeredSocketFactory {

    /**
     * Assigned once in the constructor, and the same instance the superclass holds.
     */
    public final LayeredSchemeSocketFactory schemeFactory;

    public LayeredSchemeSocketFactoryAdapter(final LayeredSchemeSocketFactory schemeFactory) {
        super(schemeFactory);
        this.schemeFactory = schemeFactory;
    }

    @Override
    public Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException, UnknownHostException {
        // Arguments pass through unchanged, so exceptions come straight from the wrapped factory.
        return schemeFactory.createLayeredSocket(socket, host, port, autoClose);
    }
}
