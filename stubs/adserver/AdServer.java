/*
 * Stand-in for the ad server, an ad service that is not rebuilt here. It serves the files of a data
 * folder on a loopback port: GET /rewarded/ID answers rewarded/ID.json, the waterfall of placement ID,
 * with ${server} replaced by its own address. It logs and keeps every request it gets, so that
 * tracking hits show, and answers 404 for what the folder does not hold.
 */
package adserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AdServer {

    public final List<String> requests = Collections.synchronizedList(new ArrayList<String>());
    private final HttpServer server;

    public AdServer(final File root) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                String path = exchange.getRequestURI().getPath();
                System.out.println("ad server: GET " + path);
                requests.add(path);
                File file = new File(root, path);
                File json = new File(root, path + ".json");
                byte[] body = null;
                if (file.isFile()) {
                    body = Files.readAllBytes(file.toPath());
                } else if (json.isFile()) {
                    String text = new String(Files.readAllBytes(json.toPath()), StandardCharsets.UTF_8);
                    body = text.replace("${server}", address()).getBytes(StandardCharsets.UTF_8);
                }
                exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
                if (body != null) {
                    exchange.getResponseBody().write(body);
                }
                exchange.close();
            }
        });
        server.start();
    }

    public String address() {
        return "http://localhost:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }
}
