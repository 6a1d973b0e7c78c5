/*
 * Lazily builds and caches one X509 trust manager from the platform's default trust store, and one
 * TLS socket factory that uses it. Both getters are synchronized, so concurrent first calls create
 * a single instance. getSslSocketFactory calls getTrustManager to fill its context.
 */
package com.obdera.net.http.ssl;

import java.security.GeneralSecurityException;
import java.security.KeyStore;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/** TLS set-up of the shared OkHttp client: the platform trust store and host check. */
public class SslConfig {
    private static X509TrustManager trustManager;
    private static SSLSocketFactory socketFactory;

    protected SslConfig() {
    }

    /** The platform's default trust manager. */
    public static synchronized X509TrustManager getTrustManager() {
        if (trustManager == null) {
            try {
                TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                // A null KeyStore makes the factory use the platform's default trust anchors.
                factory.init((KeyStore) null);
                for (TrustManager tm : factory.getTrustManagers()) {
                    if (tm instanceof X509TrustManager) {
                        // The first X509 manager found is kept. If none is returned, the field
                        // stays null and the next call searches again.
                        trustManager = (X509TrustManager) tm;
                        break;
                    }
                }
            } catch (GeneralSecurityException e) {
                // Wrapped as unchecked, so a setup failure surfaces at whoever asks for the
                // manager or factory.
                throw new IllegalStateException(e);
            }
        }
        return trustManager;
    }

    public static synchronized SSLSocketFactory getSslSocketFactory() {
        if (socketFactory == null) {
            try {
                SSLContext context = SSLContext.getInstance("TLS");
                // Null key managers send no client certificate, and a null SecureRandom uses the
                // default source.
                context.init(null, new TrustManager[]{getTrustManager()}, null);
                socketFactory = context.getSocketFactory();
            } catch (GeneralSecurityException e) {
                throw new IllegalStateException(e);
            }
        }
        return socketFactory;
    }

    public static HostnameVerifier getHostnameVerifier() {
        // Hands back the same default host check that HttpsURLConnection uses.
        return HttpsURLConnection.getDefaultHostnameVerifier();
    }
}
