package com.zendevo.zendevo.network;

import android.content.Context;

import com.zendevo.zendevo.util.AesUtils;
import com.zendevo.zendevo.util.MediaFileUtil;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.KeyStore;

import javax.net.ssl.KeyManager;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * Socket factory for two-way TLS: the client certificate is the PKCS#12 store in
 * "zendevo.security" (files dir, else assets), kept as AES hex the way DeviceListController
 * writes it; the server is checked with the platform's trust store. Built once until
 * reloadCertificates().
 */
public class SslHelper {

    private static final String SECURITY_FILE = "zendevo.security";
    private static SSLSocketFactory factory;

    public static synchronized SSLSocketFactory getSslSocketFactory(Context context) {
        if (factory == null) {
            try {
                SSLContext sslContext = SSLContext.getInstance("TLS");
                sslContext.init(loadKeyManagers(context), new TrustManager[]{new DelegatingTrustManager(defaultTrustManager())}, null);
                factory = sslContext.getSocketFactory();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        return factory;
    }

    /**
     * Drops the built factory so the next call reads the newly installed certificate.
     */
    public static synchronized void reloadCertificates() {
        factory = null;
    }

    /**
     * No client key when the file is missing or unreadable: the connection is then one-way.
     */
    private static KeyManager[] loadKeyManagers(Context context) {
        try {
            File file = new File(context.getFilesDir().getPath() + File.separator + SECURITY_FILE);
            InputStream is = file.exists() ? new FileInputStream(file) : context.getAssets().open(SECURITY_FILE);
            byte[] store = AesUtils.decryptHexToBytes("REPLACE_WITH_SECURITY_FILE_KEY", MediaFileUtil.readStreamToString(is));
            KeyStore keyStore = KeyStore.getInstance("PKCS12");
            keyStore.load(new ByteArrayInputStream(store), new char[0]);
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(keyStore, new char[0]);
            return kmf.getKeyManagers();
        } catch (Exception e) {
            return null;
        }
    }

    private static X509TrustManager defaultTrustManager() throws Exception {
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        tmf.init((KeyStore) null);
        for (TrustManager tm : tmf.getTrustManagers()) {
            if (tm instanceof X509TrustManager) {
                return (X509TrustManager) tm;
            }
        }
        throw new IllegalStateException("no X509TrustManager");
    }
}
