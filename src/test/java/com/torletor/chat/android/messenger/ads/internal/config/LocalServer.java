/*
 * A minimal HTTP server for the config tests. A single handler on "/" takes every path, records
 * "path body" and replies 200 with the mapped text. Binding port 0 lets the system pick a free
 * port, which url() reads back. A path missing from the map throws a NullPointerException inside
 * the handler, and no answer is sent.
 */
package com.torletor.chat.android.messenger.ads.internal.config;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/** An HTTP server on 127.0.0.1 answering each path with its text and keeping "path body" of each request. */
class LocalServer {
    /**
     * A copy-on-write list, because the server thread adds entries while the test thread reads
     * them.
     */
    final List<String> requests = new CopyOnWriteArrayList<>();
    private final HttpServer server;

    LocalServer(final Map<String, String> answers) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                String path = ex.getRequestURI().getPath();
                requests.add(path + " " + new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
                byte[] out = answers.get(path).getBytes(StandardCharsets.UTF_8);
                // The length is the UTF-8 byte count, not the character count, so multibyte text
                // is sent whole.
                ex.sendResponseHeaders(200, out.length);
                ex.getResponseBody().write(out);
                ex.close();
            }
        });
        server.start();
    }

    String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    void stop() {
        // A delay of 0 stops the server at once, without waiting for open exchanges.
        server.stop(0);
    }
}
