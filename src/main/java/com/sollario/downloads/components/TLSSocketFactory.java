/*
 * Wraps the platform's default TLS socket factory and passes every call through to it; each of the
 * five createSocket overloads hands the new socket to enableTls before returning it, so an HTTP
 * stack using this factory gets sockets limited to TLSv1.2 and TLSv1.3 whenever the socket
 * supports either. Cipher suites come unchanged from the delegate.
 */
package com.sollario.downloads.components;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

/**
 * An SSL socket factory whose sockets have TLS 1.2 (and 1.3 where the platform has it) enabled.
 */
public class TLSSocketFactory extends SSLSocketFactory {

    private final SSLSocketFactory mDelegate;

    public TLSSocketFactory() throws KeyManagementException, NoSuchAlgorithmException {
        SSLContext context = SSLContext.getInstance("TLS");
        // Null key managers, trust managers and random source make the context use the platform
        // defaults, so certificate checks are those of the default trust store.
        context.init(null, null, null);
        mDelegate = context.getSocketFactory();
    }

    @Override
    public String[] getDefaultCipherSuites() {
        return mDelegate.getDefaultCipherSuites();
    }

    @Override
    public String[] getSupportedCipherSuites() {
        return mDelegate.getSupportedCipherSuites();
    }

    @Override
    public Socket createSocket(Socket s, String host, int port, boolean autoClose) throws IOException {
        return enableTls(mDelegate.createSocket(s, host, port, autoClose));
    }

    @Override
    public Socket createSocket(String host, int port) throws IOException {
        return enableTls(mDelegate.createSocket(host, port));
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException {
        return enableTls(mDelegate.createSocket(host, port, localHost, localPort));
    }

    @Override
    public Socket createSocket(InetAddress host, int port) throws IOException {
        return enableTls(mDelegate.createSocket(host, port));
    }

    @Override
    public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
        return enableTls(mDelegate.createSocket(address, port, localAddress, localPort));
    }

    /**
     * setEnabledProtocols replaces the whole enabled list, so every other protocol the socket had
     * on is turned off: a socket supporting SSLv3, TLSv1, TLSv1.1 and TLSv1.2 ends with only
     * TLSv1.2 enabled.
     */
    private Socket enableTls(Socket socket) {
        if (socket instanceof SSLSocket) {
            java.util.List<String> wanted = new java.util.ArrayList<>();
            for (String protocol : ((SSLSocket) socket).getSupportedProtocols()) {
                if ("TLSv1.2".equals(protocol) || "TLSv1.3".equals(protocol)) {
                    wanted.add(protocol);
                }
            }
            // A socket that supports neither version keeps its own defaults instead of getting an
            // empty list.
            if (!wanted.isEmpty()) {
                ((SSLSocket) socket).setEnabledProtocols(wanted.toArray(new String[0]));
            }
        }
        return socket;
    }
}
