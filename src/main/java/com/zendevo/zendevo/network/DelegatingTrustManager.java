/*
 * Wraps another X509TrustManager and passes server and client certificate checks straight to it,
 * so any CertificateException it throws reaches the caller. The accepted issuer list is not taken
 * from the wrapped manager; an empty array is returned instead.
 */
package com.zendevo.zendevo.network;

import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.X509TrustManager;

final class DelegatingTrustManager implements X509TrustManager {

    private X509TrustManager delegate;

    DelegatingTrustManager(X509TrustManager delegate) {
        this.delegate = delegate;
    }

    public void checkServerTrusted(
            X509Certificate[] certs, java.lang.String authType)
            throws CertificateException {
        delegate.checkServerTrusted(certs, authType);
    }

    public void checkClientTrusted(
            X509Certificate[] certs, java.lang.String authType)
            throws CertificateException {
        delegate.checkClientTrusted(certs, authType);
    }

    public X509Certificate[] getAcceptedIssuers() {
        return new X509Certificate[0];
    }
}
