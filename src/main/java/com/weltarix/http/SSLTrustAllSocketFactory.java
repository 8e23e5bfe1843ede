/*
 * Supplies the Apache SSLSocketFactory used for https connections, but backs every socket with its
 * own TLS SSLContext instead of the superclass's. That context's only trust manager is the inner
 * SSLTrustAllManager, which hands each certificate check to the platform default X509 trust
 * manager. getSocketFactory is the entry point: it loads an empty keystore for the superclass
 * constructor and returns the new factory, or null if construction threw.
 */
package com.weltarix.http;

import android.util.Log;

import java.io.IOException;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import org.apache.http.conn.ssl.SSLSocketFactory;

public class SSLTrustAllSocketFactory extends org.apache.http.conn.ssl.SSLSocketFactory {  
	private static final String TAG = "SSLTrustAllSocketFactory";
    private SSLContext mCtx;  
  
    public SSLTrustAllSocketFactory(KeyStore truststore) throws KeyManagementException, KeyStoreException, NoSuchAlgorithmException, UnrecoverableKeyException {  
        super(truststore);  
        try {  
            mCtx = SSLContext.getInstance("TLS");  
            // Null key managers mean no client certificate is offered; the null SecureRandom lets
            // the JSSE provider pick its default.
            mCtx.init(null, new TrustManager[]{new SSLTrustAllManager()}, null);  
            this.setHostnameVerifier(BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);  
        } catch (Exception e) {  
        }  
    }  
  
    /** 
     * 获得SSL套接字实例 
     */  
    public static SSLSocketFactory getSocketFactory() {  
        SSLTrustAllSocketFactory sslSocketFactory = null;  
        try {  
            KeyStore trustStore = KeyStore.getInstance(KeyStore.getDefaultType());  
            // A KeyStore must be loaded before use; loading from null creates an empty store.
            trustStore.load(null, null);  
            sslSocketFactory = new SSLTrustAllSocketFactory(trustStore);  
        } catch (Throwable e) {
        	Log.d(TAG, e.getMessage());
            e.printStackTrace();  
        }  
        return sslSocketFactory;  
    }  
  
    @Override  
    public Socket createSocket() throws IOException {  
        return mCtx.getSocketFactory().createSocket();  
    }  
  
    @Override  
    public Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException {  
        // Wraps an already connected socket in TLS for host and port, then checks the certificate
        // against host with the browser-compatible verifier, which throws on mismatch so the
        // socket is not returned.
        SSLSocket sslSocket = (SSLSocket) mCtx.getSocketFactory().createSocket(socket, host, port, autoClose);
        getHostnameVerifier().verify(host, sslSocket);
        return sslSocket;
    }  

    /**
     * Checks certificate chains against the platform's default trust store.
     */
    public class SSLTrustAllManager implements X509TrustManager {

        private X509TrustManager defaultManager;

        public SSLTrustAllManager() {
            try {
                TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                // A null KeyStore makes the factory use the platform's default trust store.
                tmf.init((KeyStore) null);
                // Keeps the first X509TrustManager found; if none is found or setup throws,
                // defaultManager stays null.
                for (TrustManager manager : tmf.getTrustManagers()) {
                    if (manager instanceof X509TrustManager) {
                        defaultManager = (X509TrustManager) manager;
                        break;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * With no default manager every check fails with CertificateException, so no chain is
         * accepted.
         */
        private X509TrustManager requireDefault() throws CertificateException {
            if (defaultManager == null) {
                throw new CertificateException("No default trust manager");
            }
            return defaultManager;
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            return defaultManager == null ? new X509Certificate[0] : defaultManager.getAcceptedIssuers();
        }

        @Override
        public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
            requireDefault().checkClientTrusted(chain, authType);
        }

        @Override
        public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
            requireDefault().checkServerTrusted(chain, authType);
        }
    }
}
