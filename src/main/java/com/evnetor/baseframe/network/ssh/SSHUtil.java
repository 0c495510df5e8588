package com.evnetor.baseframe.network.ssh;

import java.security.GeneralSecurityException;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

/**
 * TLS set-up for the app's connections: one TLS context, checking server certificates against the
 * system's trusted authorities, used by HttpsURLConnection and by the wss socket.
 */
public class SSHUtil {

    /**
     * The socket factory of the TLS context.
     */
    public static class SSLParams {
        public SSLSocketFactory sSLSocketFactory;
    }

    private static SSLParams sslParams;

    /**
     * Made on first use and shared afterwards.
     */
    public static synchronized SSLParams getSslSocketFactory() {
        if (sslParams == null) {
            try {
                // Null key and trust managers: the platform's defaults.
                SSLContext context = SSLContext.getInstance("TLS");
                context.init(null, null, null);
                SSLParams params = new SSLParams();
                params.sSLSocketFactory = context.getSocketFactory();
                sslParams = params;
            } catch (GeneralSecurityException e) {
                throw new IllegalStateException("no TLS context", e);
            }
        }
        return sslParams;
    }

    /**
     * Makes HttpsURLConnection open its connections with the shared TLS context.
     */
    public static void handleHttpsURLConnectionHandshake() {
        HttpsURLConnection.setDefaultSSLSocketFactory(getSslSocketFactory().sSLSocketFactory);
    }
}
