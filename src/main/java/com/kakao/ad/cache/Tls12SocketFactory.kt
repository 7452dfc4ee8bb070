/*
 * Supplies sockets from the platform's default TLS context, limiting each SSL socket's enabled
 * protocols before returning it; cipher suite queries pass straight to the same delegate.
 */
package com.kakao.ad.cache

import java.net.InetAddress
import java.net.Socket
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocket
import javax.net.ssl.SSLSocketFactory

/**
 * The constructed SSLSocketFactory will only enable TLS 1.1 and TLS 1.2
 */
internal object Tls12SocketFactory : SSLSocketFactory() {

    private val delegate: SSLSocketFactory = run {
        val context = SSLContext.getInstance("TLS").apply {
            // Null arguments make the context use the default key managers, trust managers and
            // random source.
            init(null, null, null)
        }
        context.socketFactory
    }

    private fun enableTls(socket: Socket?): Socket? {
        // Non-SSL sockets and null are returned unchanged; only SSLSocket instances get their
        // protocol list replaced.
        if (socket != null && socket is SSLSocket) {
            socket.enabledProtocols = arrayOf("TLSv1.1", "TLSv1.2")
        }
        return socket
    }

    override fun createSocket(): Socket? {
        // An unconnected socket also gets its protocols set here, before any handshake can take
        // place.
        return enableTls(delegate.createSocket())
    }

    override fun createSocket(host: String, port: Int): Socket? {
        return enableTls(delegate.createSocket(host, port))
    }

    override fun createSocket(host: String, port: Int, localHost: InetAddress, localPort: Int): Socket? {
        return enableTls(delegate.createSocket(host, port, localHost, localPort))
    }

    override fun createSocket(host: InetAddress, port: Int): Socket? {
        return enableTls(delegate.createSocket(host, port))
    }

    override fun createSocket(address: InetAddress, port: Int, localAddress: InetAddress, localPort: Int): Socket? {
        return enableTls(delegate.createSocket(address, port, localAddress, localPort))
    }

    override fun createSocket(s: Socket, host: String, port: Int, autoClose: Boolean): Socket? {
        // Layers TLS over the existing socket s; the returned SSLSocket is limited the same way as
        // directly created ones.
        return enableTls(delegate.createSocket(s, host, port, autoClose))
    }

    override fun getDefaultCipherSuites(): Array<String> {
        return delegate.defaultCipherSuites
    }

    override fun getSupportedCipherSuites(): Array<String> {
        return delegate.supportedCipherSuites
    }
}
