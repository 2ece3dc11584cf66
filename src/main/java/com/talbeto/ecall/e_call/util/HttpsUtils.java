/*
 * Builds an SSLSocketFactory and the X509TrustManager it uses, returned together in SSLParams. A
 * certificate array is loaded into an in-memory key store, so the trust manager accepts only those
 * certificates. A null array leaves the store null, which makes TrustManagerFactory use the
 * platform default. Any checked failure comes back as IllegalStateException.
 */
package com.talbeto.ecall.e_call.util;

import java.io.InputStream;
import java.security.KeyStore;
import java.security.cert.CertificateFactory;

import javax.net.ssl.KeyManager;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * TLS settings for OkHttp: trusts the given certificates, or the platform's trust store when none
 * are given; a BKS file with its password supplies the client key.
 */
public class HttpsUtils {

    public static class SSLParams {
        public SSLSocketFactory sSLSocketFactory;
        public X509TrustManager trustManager;
    }

    public static SSLParams getSslSocketFactory(InputStream[] certificates, InputStream bksFile, String password) {
        try {
            KeyStore trustStore = null;
            if (certificates != null) {
                trustStore = KeyStore.getInstance(KeyStore.getDefaultType());
                // load(null, null) creates an empty store, because entries cannot be set on an
                // unloaded KeyStore.
                trustStore.load(null, null);
                CertificateFactory factory = CertificateFactory.getInstance("X.509");
                for (int i = 0; i < certificates.length; i++) {
                    // Aliases are the array indices "0", "1" and so on, so each certificate gets
                    // its own entry. The streams are not closed here.
                    trustStore.setCertificateEntry(String.valueOf(i), factory.generateCertificate(certificates[i]));
                }
            }
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            tmf.init(trustStore);

            KeyManager[] keyManagers = null;
            // Client keys need both the file and the password. If either is null, keyManagers
            // stays null, which SSLContext.init accepts.
            if (bksFile != null && password != null) {
                KeyStore clientKeys = KeyStore.getInstance("BKS");
                clientKeys.load(bksFile, password.toCharArray());
                KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
                kmf.init(clientKeys, password.toCharArray());
                keyManagers = kmf.getKeyManagers();
            }

            SSLParams params = new SSLParams();
            // The first trust manager is cast and then passed into the context, so the returned
            // pair matches the factory.
            params.trustManager = (X509TrustManager) tmf.getTrustManagers()[0];
            SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(keyManagers, new X509TrustManager[]{params.trustManager}, null);
            params.sSLSocketFactory = sslContext.getSocketFactory();
            return params;
        } catch (Exception e) {
            // Wraps every failure as unchecked, such as a bad certificate, a wrong password or a
            // missing BKS key store type.
            throw new IllegalStateException(e);
        }
    }
}
