/*
 * Mutable pair of a certificate secret and its SHA-256 string, with the same fields and accessors
 * as CertSecret.
 */
package com.zendevo.zendevo.request;

public class CertSecretHolder {

    String certSecret;
    String sha256;
    public String getCertSecret() {
        return certSecret;
    }

    public String getSha256() {
        return sha256;
    }

    public void setCertSecret(String certSecret) {
        this.certSecret = certSecret;
    }

    public void setSha256(String sha256) {
        this.sha256 = sha256;
    }
}
