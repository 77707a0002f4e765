/*
 * Every createSocket overload forwards its arguments unchanged to the wrapped factory and passes
 * the resulting socket through enableTls. Cipher-suite queries go straight to the delegate, so
 * suite selection is left as the wrapped factory has it.
 */
package com.cyrabex.essential.network;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.net.UnknownHostException;

import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

/**
 * 包装 SSLSocketFactory，创建的 SSLSocket 只启用 TLSv1.1 和 TLSv1.2
 */
public class TlsSocketFactory extends SSLSocketFactory {
    /**
     * Package-private, so code in the same package can reach the wrapped factory.
     */
    final SSLSocketFactory delegate;
    /**
     * One array shared by all sockets; setEnabledProtocols throws IllegalArgumentException if the
     * platform does not support either protocol.
     */
    private static final String[] enabledProtocols = {"TLSv1.1", "TLSv1.2"};


    public TlsSocketFactory(SSLSocketFactory factory) {
        this.delegate = factory;
    }


    @Override
    public String[] getDefaultCipherSuites() {
        return delegate.getDefaultCipherSuites();
    }


    @Override
    public String[] getSupportedCipherSuites() {
        return delegate.getSupportedCipherSuites();
    }

    @Override
    public Socket createSocket(Socket socket, String host, int port, boolean autoClose)
            throws IOException {
        // Layers TLS over an already connected socket. The autoClose flag decides whether closing
        // it also closes the underlying socket.
        return enableTls(delegate.createSocket(socket, host, port, autoClose));
    }


    @Override
    public Socket createSocket(String host, int port)
            throws IOException, UnknownHostException {
        return enableTls(delegate.createSocket(host, port));
    }


    @Override
    public Socket createSocket(String host, int port,
                               InetAddress localHost, int localPort)
            throws IOException, UnknownHostException {
        return enableTls(delegate.createSocket(host, port, localHost, localPort));
    }


    @Override
    public Socket createSocket(InetAddress host, int port)
            throws IOException {
        return enableTls(delegate.createSocket(host, port));
    }


    @Override
    public Socket createSocket(InetAddress address, int port,
                               InetAddress localAddress, int localPort)
            throws IOException {
        return enableTls(delegate.createSocket(address, port, localAddress, localPort));
    }

    /**
     * Only SSLSocket instances are changed; any other socket from the delegate is returned as it
     * is. The protocols are set before the caller receives the socket, so the restriction applies
     * to the handshake it starts later.
     */
    private Socket enableTls(Socket socket) {
        if (socket instanceof SSLSocket) {
            ((SSLSocket) socket).setEnabledProtocols(enabledProtocols);
        }
        return socket;
    }
}
