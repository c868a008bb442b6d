/*
 * Checks that ApiSigner.sendGet percent-encodes query values, using a JDK HttpServer on a loopback
 * port that records the raw query of the request it gets. The locale qualifier makes the lang
 * value contain a "#", which must arrive encoded instead of ending the URL early.
 */
package com.belribex.anycam;

import static org.junit.Assert.assertEquals;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class ApiSignerTest {

    /** A script locale ("zh_CN_#Hans") must not cut the query at its "#". */
    @Test
    @Config(qualifiers = "b+zh+Hans+CN")
    public void queryValuesAreUrlEncoded() throws Exception {
        final BlockingQueue<String> queries = new ArrayBlockingQueue<>(1);
        // Port 0 takes any free port, and a backlog of 0 takes the system default.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            // getRawQuery keeps the percent escapes so the test decodes each value itself. The
            // queue holds one query, and add fails if a second request arrives.
            queries.add(exchange.getRequestURI().getRawQuery());
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        try {
            Map<String, String> params = new HashMap<>();
            params.put("q", "a&b c");
            ApiSigner.sendGet("http://127.0.0.1:" + server.getAddress().getPort() + "/list", params, null);
            Map<String, String> received = new HashMap<>();
            // poll returns null if no request comes within 10 seconds, and split then throws,
            // failing the test.
            for (String pair : queries.poll(10, TimeUnit.SECONDS).split("&")) {
                String[] keyValue = pair.split("=", 2);
                received.put(keyValue[0], URLDecoder.decode(keyValue[1], "UTF-8"));
            }
            assertEquals("zh_CN_#Hans", received.get("lang"));
            assertEquals("a&b c", received.get("q"));
            // received holds lang, so this passes only if sendGet also put lang into the caller's
            // params map, and sent no key that map lacks.
            assertEquals(params.keySet(), received.keySet());
        } finally {
            server.stop(0);
        }
    }
}
