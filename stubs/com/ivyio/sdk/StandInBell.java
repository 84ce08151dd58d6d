// Stand-in for a ring bell's own HTTPS CGI (https://{its LAN address}/cgi-bin/CGIProxy.fcgi), which
// the app calls while adding a bell found on the LAN. Not a vendor class. Each ring bell
// (a StandInDevice of type 1005) gets an HTTPS server on the LAN address (the setting
// ivyio.standin.ip, loopback by default) at a free port, started when discovery first reports the
// bell; discovery gives the bell's address as "ip:port", since the app calls https://{address}/
// and a free port is not 443. The certificate is this run's one for the LAN address (StandInTls),
// trusted as a phone trusts its bell maker's CA: the app's client (SslHelper) checks the bell against
// the JVM's trust store as it is. A request with the bell's user and password (admin and the
// password made from its MAC, as it leaves the factory) runs as StandInDevice.cgi (setX keeps the
// values, getX answers them); a wrong user or password answers result -2.
package com.ivyio.sdk;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.json.JSONException;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

import standin.StandInTls;

final class StandInBell {

    private static final Map<StandInDevice, HttpsServer> servers = new HashMap<>();

    private StandInBell() {
    }

    /** The bell's address as discovery reports it: the LAN address and the port its server listens on. */
    static synchronized String address(StandInDevice bell) {
        HttpsServer server = servers.get(bell);
        if (server == null) {
            try {
                server = HttpsServer.create(new InetSocketAddress(InetAddress.getByName(StandInDevice.lanAddress), 0), 0);
                server.setHttpsConfigurator(new HttpsConfigurator(StandInTls.context(StandInDevice.lanAddress)));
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
}
