/*
 * Stand-in for the app's own server, which can't be had here: a small HTTP server on loopback
 * that answers from a data folder. GET <path> returns the file <data>/<path> (404 when absent);
 * POST <path> appends the request body as one line to <data>/<path>.posted and answers with the
 * file <data>/<path> (404 when absent). The query string is ignored. Nothing is canned: what it
 * returns is what the folder holds.
 *
 * Start it beside the app: java -cp target/classes com.belribex.server.LocalServer <data> <port>
 */
package com.belribex.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;

public final class LocalServer {
    private final File dataDir;
    private HttpServer server;

    public LocalServer(File dataDir) {
        this.dataDir = dataDir;
    }

    /** Starts on 127.0.0.1; port 0 picks a free one. */
    public LocalServer start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
        return this;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            File file = new File(dataDir, path).getCanonicalFile();
            if (!file.getPath().startsWith(dataDir.getCanonicalPath())) {
                reply(exchange, 403, null);
                return;
            }
            if ("POST".equals(exchange.getRequestMethod())) {
                byte[] body = readAll(exchange.getRequestBody());
                file.getParentFile().mkdirs();
                try (OutputStream out = new FileOutputStream(file.getPath() + ".posted", true)) {
                    out.write(body);
                    out.write('\n');
                }
            }
            reply(exchange, file.isFile() ? 200 : 404, file.isFile() ? file : null);
        } finally {
            exchange.close();
        }
    }

    private static void reply(HttpExchange exchange, int code, File file) throws IOException {
        byte[] data = file == null ? new byte[0] : Files.readAllBytes(file.toPath());
        exchange.sendResponseHeaders(code, data.length == 0 ? -1 : data.length);
        if (data.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(data);
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    public static void main(String[] args) throws Exception {
        LocalServer server = new LocalServer(new File(args[0])).start(args.length > 1 ? Integer.parseInt(args[1]) : 8080);
        System.out.println("serving " + args[0] + " at " + server.baseUrl());
    }
}
