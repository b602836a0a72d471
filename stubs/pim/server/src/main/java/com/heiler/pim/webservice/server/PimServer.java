// Stands in for the PIM server that the PIM web service client talks to: a small HTTP server answering from given data.
package com.heiler.pim.webservice.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;

import org.codehaus.jackson.map.ObjectMapper;

/**
 * HTTP server of the PIM web service under /rest/V1.0, answering the JSON requests of the client library from a
 * {@link PimData} store read from a JSON file.
 * <p>
 * Usage: {@code PimServer <data.json> [port] [host]} (defaults: port 40090, host 127.0.0.1).
 */
public class PimServer {

    public static final String BASE_PATH = "/rest/V1.0/";

    private static final ObjectMapper MAPPER = new ObjectMapper();

    private final PimData data;

    private final HttpServer server;

    public PimServer(PimData data, String host, int port) throws IOException {
        this.data = data;
        this.server = HttpServer.create(new InetSocketAddress(host, port), 0);
        this.server.createContext(BASE_PATH, this::handle);
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    /**
     * The port the server listens on.
     */
    public int getPort() {
        return server.getAddress().getPort();
    }

    public static void main(String[] args) throws IOException {
        if (args.length < 1) {
            System.err.println("Usage: PimServer <data.json> [port] [host]");
            System.exit(2);
        }
        PimData data = PimData.read(new File(args[0]));
        int port = args.length > 1 ? Integer.parseInt(args[1]) : 40090;
        String host = args.length > 2 ? args[2] : "127.0.0.1";
        PimServer pimServer = new PimServer(data, host, port);
        pimServer.start();
        System.out.println("PIM server listening on http://" + host + ":" + pimServer.getPort() + BASE_PATH);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            if (!data.authenticate(credentials(exchange))) {
                exchange.getResponseHeaders().add("WWW-Authenticate", "Basic realm=\"PIM\"");
                answer(exchange, 401, error("Authentication failed"));
                return;
            }
            String path = exchange.getRequestURI().getPath().substring(BASE_PATH.length());
            Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
            String method = exchange.getRequestMethod();
            Object result;
            if ("GET".equals(method) && "system/authenticate".equals(path)) {
                result = new LinkedHashMap<String, Object>();
            } else if ("POST".equals(method) && "list/read".equals(path)) {
                result = data.read(body(exchange));
            } else if ("POST".equals(method) && "list/write".equals(path)) {
                result = data.write(body(exchange));
            } else if ("GET".equals(method) && "list/info".equals(path)) {
                result = data.reportInfo(query.get("entity"), query.get("report"));
            } else if ("GET".equals(method) && "meta/entity".equals(path)) {
                result = data.entity(query.get("entity"), query.get("subEntity"));
            } else if ("GET".equals(method) && "meta/field".equals(path)) {
                result = data.field(query.get("entity"), query.get("subEntity"), query.get("field"));
            } else if ("GET".equals(method) && "meta/qualifier".equals(path)) {
                result = data.qualifier(query.get("entity"), query.get("subEntity"), query.get("qualifier"));
            } else if ("GET".equals(method) && "enumeration".equals(path)) {
                result = data.enumeration(query.get("identifier"));
            } else if ("GET".equals(method) && "media/location".equals(path)) {
                result = data.mediaLocation(query.get("id"), query.get("quality"));
            } else {
                answer(exchange, 404, error("Unknown request " + method + " " + path));
                return;
            }
            if (result == null) {
                answer(exchange, 404, error("Not found: " + path + " " + query));
            } else {
                answer(exchange, 200, result);
            }
        } catch (IllegalArgumentException e) {
            answer(exchange, 400, error(e.getMessage()));
        } catch (RuntimeException e) {
            answer(exchange, 500, error(String.valueOf(e)));
        } finally {
            exchange.close();
        }
    }

    private static String[] credentials(HttpExchange exchange) {
        String authorization = exchange.getRequestHeaders().getFirst("Authorization");
        if (authorization == null || !authorization.regionMatches(true, 0, "Basic ", 0, 6)) {
            return null;
        }
        String decoded = new String(Base64.getDecoder().decode(authorization.substring(6).trim()), StandardCharsets.UTF_8);
        int colon = decoded.indexOf(':');
        return colon < 0 ? null : new String[] { decoded.substring(0, colon), decoded.substring(colon + 1) };
    }

    private static Map<String, String> query(String rawQuery) {
        Map<String, String> result = new LinkedHashMap<String, String>();
        if (rawQuery == null) {
            return result;
        }
        for (String pair : rawQuery.split("&")) {
            int equals = pair.indexOf('=');
            String name = equals < 0 ? pair : pair.substring(0, equals);
            String value = equals < 0 ? "" : pair.substring(equals + 1);
            result.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return result;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> body(HttpExchange exchange) throws IOException {
        try (InputStream in = exchange.getRequestBody()) {
            Object json = MAPPER.readValue(in, Object.class);
            if (!(json instanceof Map)) {
                throw new IllegalArgumentException("JSON object expected");
            }
            return (Map<String, Object>) json;
        }
    }

    private static Map<String, Object> error(String message) {
        Map<String, Object> result = new LinkedHashMap<String, Object>();
        result.put("error", message);
        return result;
    }

    private static void answer(HttpExchange exchange, int status, Object body) throws IOException {
        byte[] bytes = MAPPER.writeValueAsBytes(body);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
