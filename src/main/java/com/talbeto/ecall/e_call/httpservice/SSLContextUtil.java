package com.talbeto.ecall.e_call.httpservice;

import android.content.Context;

import java.io.InputStream;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

class SSLContextUtil {

    private SSLContextUtil(){
    }

    /**
     * Get the singleton instance
     * @return SSLContextUtil instance
     */
    public static  SSLContextUtil getIntance(){
        return SSLContextHolder.mInstance;
    }


    /**
     * Holder class singleton cases
     */
    public static class SSLContextHolder{
        private static final SSLContextUtil mInstance = new SSLContextUtil();
    }


    /**
     * Read the certificate from the assets and build a socket factory trusting it
     * @param context Application Context
     * @return SSLSocketFactory instance, or null if the SSLContext could not be created
     */
    public static SSLSocketFactory getSSLContext(Context context){

        SSLContext sslContext = null ;

        try {

            sslContext =  SSLContext.getInstance("TLS");
            InputStream certStream = context.getAssets().open("ecall.cer");
            Certificate certificate = CertificateFactory.getInstance("X.509").generateCertificate(certStream);

            KeyStore keyStore = KeyStore.getInstance("PKCS12");
            // Create a empty one before you can open it
            keyStore.load(null, null);
            keyStore.setCertificateEntry("trust",certificate);

            // Create a KeyMangerFactory with your KeyStore you should be able to get
            // the generic instance of it by calling KeyManagerFactory.getDefaultAlgorithm()
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());

            // Now initialize it with the previous generated KeyStore,
            kmf.init(keyStore,null);

            // Also create an TrustManagerFactory with the KeyStore
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());

            tmf.init(keyStore);

            // Finally initialize the SSLContext
            sslContext.init(kmf.getKeyManagers(),tmf.getTrustManagers(),new SecureRandom());

        } catch (Exception e) {
            e.printStackTrace();
        }

        return  sslContext==null? null: sslContext.getSocketFactory();
    }

}
