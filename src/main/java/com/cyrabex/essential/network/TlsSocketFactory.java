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
    final SSLSocketFactory delegate;
    /**
     * Every SSL socket this factory returns gets only these two protocols enabled, so older
     * protocol versions are not offered.
     */
    private static final String[] enabledProtocols = {"TLSv1.1", "TLSv1.2"};


    public TlsSocketFactory(SSLSocketFactory factory) {
        this.delegate = factory;
    }


    /**
     * Cipher suites pass through unchanged; only the protocols are restricted.
     */
    @Override
    public String[] getDefaultCipherSuites() {
        return delegate.getDefaultCipherSuites();
    }


    @Override
    public String[] getSupportedCipherSuites() {
        return delegate.getSupportedCipherSuites();
    }

    @Override
    public Socket createSocket(Socket socket, String s, int i, boolean flag)
            throws IOException {
        // Layers TLS over an already connected socket. The flag decides whether closing it also
        // closes the underlying socket.
        return enableTls(delegate.createSocket(socket, s, i, flag));
    }


    @Override
    public Socket createSocket(String s, int i)
            throws IOException, UnknownHostException {
        return enableTls(delegate.createSocket(s, i));
    }


    @Override
    public Socket createSocket(String s, int i,
                               InetAddress inaddr, int j)
            throws IOException, UnknownHostException {
        return enableTls(delegate.createSocket(s, i, inaddr, j));
    }


    @Override
    public Socket createSocket(InetAddress inaddr, int i)
            throws IOException {
        return enableTls(delegate.createSocket(inaddr, i));
    }


    @Override
    public Socket createSocket(InetAddress inaddr, int i,
                               InetAddress inaddr1, int j)
            throws IOException {
        return enableTls(delegate.createSocket(inaddr, i, inaddr1, j));
    }

    private Socket enableTls(Socket socket) {
        // Non-SSL sockets come back untouched. setEnabledProtocols throws if the platform supports
        // neither listed protocol.
        if (socket instanceof SSLSocket) {
            ((SSLSocket) socket).setEnabledProtocols(enabledProtocols);
        }
        return socket;
    }
}
