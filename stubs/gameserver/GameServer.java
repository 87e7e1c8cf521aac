/* Stand-in for the game's server: a small HTTP server on this machine that prints each request it
 * gets and answers login and status requests with `status` ("0": not a member, unless a test's own
 * call sets it), the rest with "ok". */
package gameserver;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class GameServer {
    public static String status = "0";
    /** Each request received: its path and query, then its body. */
    public static final List<String> requests = new CopyOnWriteArrayList<>();
    private static HttpServer server;

    /** Listens on the port of the given address, once. */
    public static void start(String address) throws IOException {
        if (server != null) return;
        // Only the port of the address is used and the host is always localhost, so requests meant
        // for the real server's host land here.
        server = HttpServer.create(new InetSocketAddress("localhost", URI.create(address).getPort()), 0);
        server.createContext("/", exchange -> {
            URI uri = exchange.getRequestURI();
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            String request = uri + " " + URLDecoder.decode(body, StandardCharsets.UTF_8);
            System.out.println("game server got: " + request);
            requests.add(request);
            boolean login = uri.getPath().endsWith("miz_login.jsp") && !"Action=payfini".equals(uri.getQuery());
            byte[] answer = (login ? status : "ok").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, answer.length);
            exchange.getResponseBody().write(answer);
            exchange.close();
        });
        server.start();
    }
}
