/*
 * Sets up an OkHttp client's HTTPS so that it checks servers against the platform's default
 * trusted certificates and the default hostname verifier.
 */
package me.andpay.apos.common.util;

import com.squareup.okhttp.OkHttpClient;

import java.security.KeyStore;
import java.security.SecureRandom;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;

public class OpenSSLUtil {

    public static void configOkHttpSSL(OkHttpClient httpClient) {

        try {

            // 创建管理器
            TrustManagerFactory trustManagerFactory =
                    TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory use the platform's installed trusted CA
            // certificates.
            trustManagerFactory.init((KeyStore) null);
            TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();

            // Install the platform default trust manager
            final SSLContext sslContext = SSLContext.getInstance("SSL");
            // Null key managers mean the client presents no client certificate.
            sslContext.init(null, trustManagers, new SecureRandom());
            httpClient.setSslSocketFactory(sslContext.getSocketFactory());
            httpClient.setHostnameVerifier(HttpsURLConnection.getDefaultHostnameVerifier());
        } catch (Exception e) {
            // On any failure the exception is printed and the client keeps whatever SSL settings
            // it already had.
            e.printStackTrace();
        }
    }
}
