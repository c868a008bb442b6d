package com.belribex.anycam;

import java.security.GeneralSecurityException;
import java.security.KeyStore;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * TLS settings for the HTTP client: the platform's default trust store and a socket factory over
 * it. Both stay null when the platform has no X509 trust manager.
 */
public final class SslHelper {
    private SslHelper() {
    }

    public static final class SslParams {
        public SSLSocketFactory sslSocketFactory;
        public X509TrustManager trustManager;
    }

    public static SslParams getSslParams() {
        SslParams params = new SslParams();
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory use the platform's installed CA certificates.
            factory.init((KeyStore) null);
            for (TrustManager manager : factory.getTrustManagers()) {
                // Only the first X509 trust manager is used; the loop stops there.
                if (manager instanceof X509TrustManager) {
                    SSLContext context = SSLContext.getInstance("TLS");
                    // Null key managers send no client certificate; a null SecureRandom takes the
                    // default source.
                    context.init(null, new TrustManager[]{manager}, null);
                    params.trustManager = (X509TrustManager) manager;
                    params.sslSocketFactory = context.getSocketFactory();
                    break;
                }
            }
        } catch (GeneralSecurityException e) {
            e.printStackTrace();
        }
        return params;
    }
}
