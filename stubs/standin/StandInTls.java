// Stands in for the certificates that a CA the phone trusts issues to the servers which the app
// reaches over HTTPS: a ring bell's CGI (StandInBell) and the cloud's rich-media server (CloudStub).
// Not a vendor class. For each host a key and certificate are made for this run with the JDK's
// keytool, and the certificate is added to the trust store the JVM's default trust managers read
// (javax.net.ssl.trustStore, kept with what it trusted before): the app's clients check the servers
// against that store as they are.
package standin;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.security.KeyStore;
import java.security.cert.X509Certificate;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class StandInTls {

    private static final char[] KEY_PASSWORD = "standin".toCharArray();
    private static final Map<String, SSLContext> contexts = new HashMap<>();

    private StandInTls() {
    }

    /** This run's key and certificate for a server at host (an IP address or a name), the certificate trusted through the JVM's trust store. */
    public static synchronized SSLContext context(String host) throws Exception {
        SSLContext tls = contexts.get(host);
        if (tls == null) {
            File dir = Files.createTempDirectory("standin-tls").toFile();
            File keys = new File(dir, "server.p12");
            File trusted = new File(dir, "truststore");
            dir.deleteOnExit();
            keys.deleteOnExit();
            trusted.deleteOnExit();
            Process keytool = new ProcessBuilder(System.getProperty("java.home") + File.separator + "bin" + File.separator + "keytool",
                    "-genkeypair", "-keystore", keys.getPath(), "-storetype", "PKCS12", "-storepass", new String(KEY_PASSWORD),
                    "-alias", "server", "-keyalg", "EC", "-validity", "30", "-dname", "CN=" + host,
                    "-ext", "san=" + (host.matches("[0-9.]+") ? "ip:" : "dns:") + host).redirectErrorStream(true).start();
            keytool.getInputStream().readAllBytes();
            if (keytool.waitFor() != 0) {
                throw new IOException("keytool could not make the certificate for " + host);
            }
            KeyStore store = KeyStore.getInstance("PKCS12");
            try (InputStream in = new FileInputStream(keys)) {
                store.load(in, KEY_PASSWORD);
            }
            trust((X509Certificate) store.getCertificate("server"), "standin-" + host, trusted);
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(store, KEY_PASSWORD);
            tls = SSLContext.getInstance("TLS");
            tls.init(kmf.getKeyManagers(), null, null);
            contexts.put(host, tls);
        }
        return tls;
    }

    /** Adds the certificate to the trust store the JVM's default trust managers read, keeping what it held. */
    private static void trust(X509Certificate cert, String alias, File file) throws Exception {
        String path = System.getProperty("javax.net.ssl.trustStore",
                System.getProperty("java.home") + File.separator + "lib" + File.separator + "security" + File.separator + "cacerts");
        String type = System.getProperty("javax.net.ssl.trustStoreType", KeyStore.getDefaultType());
        char[] password = System.getProperty("javax.net.ssl.trustStorePassword", "changeit").toCharArray();
        KeyStore store = KeyStore.getInstance(type);
        if (new File(path).isFile()) {
            try (InputStream in = new FileInputStream(path)) {
                store.load(in, password);
            }
        } else {
            store.load(null, password);
        }
        store.setCertificateEntry(alias, cert);
        try (OutputStream out = new FileOutputStream(file)) {
            store.store(out, password);
        }
        System.setProperty("javax.net.ssl.trustStore", file.getPath());
        System.setProperty("javax.net.ssl.trustStoreType", type);
        System.setProperty("javax.net.ssl.trustStorePassword", new String(password));
    }
}
