// Stand-in for a ring bell's own HTTPS CGI (https://{its LAN address}/cgi-bin/CGIProxy.fcgi), which
// the app calls while adding a bell found on the LAN. Not a vendor class. Each ring bell
// (a StandInDevice of type 1005) gets an HTTPS server on the LAN address (the setting
// ivyio.standin.ip, loopback by default) at a free port, started when discovery first reports the
// bell; discovery gives the bell's address as "ip:port", since the app calls https://{address}/
// and a free port is not 443. The certificate is made for this run with the JDK's keytool and added
// to the trust store the JVM's default trust managers read (javax.net.ssl.trustStore, kept with what
// it trusted before), as a phone trusts its bell maker's CA: the app's client (SslHelper) checks the
// bell against that store as it is. A request with the bell's user and password (admin and the
// password made from its MAC, as it leaves the factory) runs as StandInDevice.cgi (setX keeps the
// values, getX answers them); a wrong user or password answers result -2.
package com.ivyio.sdk;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.json.JSONException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.security.cert.X509Certificate;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

final class StandInBell {

    private static final char[] KEY_PASSWORD = "standin".toCharArray();
    private static SSLContext tls;
    private static final Map<StandInDevice, HttpsServer> servers = new HashMap<>();

    private StandInBell() {
    }

    /** The bell's address as discovery reports it: the LAN address and the port its server listens on. */
    static synchronized String address(StandInDevice bell) {
        HttpsServer server = servers.get(bell);
        if (server == null) {
            try {
                server = HttpsServer.create(new InetSocketAddress(InetAddress.getByName(StandInDevice.lanAddress), 0), 0);
                server.setHttpsConfigurator(new HttpsConfigurator(tls()));
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            server.createContext("/cgi-bin/CGIProxy.fcgi", exchange -> answer(bell, exchange));
            server.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "standin-bell");
                t.setDaemon(true);
                return t;
            }));
            server.start();
            servers.put(bell, server);
        }
        return StandInDevice.lanAddress + ":" + server.getAddress().getPort();
    }

    private static void answer(StandInDevice bell, HttpExchange exchange) throws IOException {
        String query = exchange.getRequestURI().getRawQuery();
        String usr = null, pwd = null;
        StringBuilder rest = new StringBuilder();
        for (String part : query == null ? new String[0] : query.split("&")) {
            int eq = part.indexOf('=');
            String k = eq < 0 ? part : part.substring(0, eq);
            String v = eq < 0 ? "" : URLDecoder.decode(part.substring(eq + 1), "UTF-8");
            if ("usr".equals(k)) usr = v;
            else if ("pwd".equals(k)) pwd = v;
            else rest.append(rest.length() == 0 ? "" : "&").append(part);
        }
        String result;
        synchronized (bell) {
            if (!bell.user.equals(usr) || !bell.password.equals(pwd)) {
                result = "<CGI_Result><result>-2</result></CGI_Result>";
            } else {
                try {
                    result = bell.cgi(rest.toString());
                } catch (JSONException e) {
                    result = "<CGI_Result><result>-1</result></CGI_Result>";
                }
            }
        }
        byte[] body = result.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/xml");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** This run's key and certificate for the bells, made with keytool and trusted through the JVM's trust store. */
    private static SSLContext tls() throws Exception {
        if (tls == null) {
            File dir = Files.createTempDirectory("standin-bell").toFile();
            File keys = new File(dir, "bell.p12");
            File trusted = new File(dir, "truststore");
            dir.deleteOnExit();
            keys.deleteOnExit();
            trusted.deleteOnExit();
            String host = StandInDevice.lanAddress;
            Process keytool = new ProcessBuilder(System.getProperty("java.home") + File.separator + "bin" + File.separator + "keytool",
                    "-genkeypair", "-keystore", keys.getPath(), "-storetype", "PKCS12", "-storepass", new String(KEY_PASSWORD),
                    "-alias", "bell", "-keyalg", "EC", "-validity", "30", "-dname", "CN=" + host,
                    "-ext", "san=" + (host.matches("[0-9.]+") ? "ip:" : "dns:") + host).redirectErrorStream(true).start();
            keytool.getInputStream().readAllBytes();
            if (keytool.waitFor() != 0) {
                throw new IOException("keytool could not make the bell's certificate");
            }
            KeyStore store = KeyStore.getInstance("PKCS12");
            try (InputStream in = new FileInputStream(keys)) {
                store.load(in, KEY_PASSWORD);
            }
            trust((X509Certificate) store.getCertificate("bell"), trusted);
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(store, KEY_PASSWORD);
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(kmf.getKeyManagers(), null, null);
            tls = context;
        }
        return tls;
    }

    /** Adds the certificate to the trust store the JVM's default trust managers read, keeping what it held. */
    private static void trust(X509Certificate cert, File file) throws Exception {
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
        store.setCertificateEntry("standin-bell", cert);
        try (OutputStream out = new FileOutputStream(file)) {
            store.store(out, password);
        }
        System.setProperty("javax.net.ssl.trustStore", file.getPath());
        System.setProperty("javax.net.ssl.trustStoreType", type);
        System.setProperty("javax.net.ssl.trustStorePassword", new String(password));
    }
}
