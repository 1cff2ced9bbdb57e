// Server stand-in (the app's cloud server is not rebuilt): the HTTP server.
package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the app's cloud server: a small in-memory HTTP server on this machine (the JDK's
 * com.sun.net.httpserver). Each route answers one path that the app calls, with JSON in the shape
 * the app's beans read ({"code":0,"err":null,"data":...}), computed from what was sent and stored
 * before. A route that needs a user answers HTTP 401 for a missing or unknown "token" header. SMS
 * codes are made up per phone and printed to the log, never fixed.
 */
public class CloudServer {

    /** What a route does with one request; returns the reply (serialized as JSON, or a String as it is). */
    public interface Handler {
        Object handle(Call call) throws Exception;
    }

    /** Thrown by a route to answer with a bare HTTP status, e.g. 401. */
    public static class Status extends RuntimeException {
        final int status;

        public Status(int status) {
            super("HTTP " + status);
            this.status = status;
        }
    }

    /** One request: method, path, parameters (query, form or JSON body), path variables and header. */
    public class Call {
        public final String method;
        public final String path;
        public final Map<String, String> params;
        public final Map<String, String> vars = new LinkedHashMap<>();
        public final String body;
        private final HttpExchange exchange;

        Call(HttpExchange exchange, String body, Map<String, String> params) {
            this.exchange = exchange;
            this.method = exchange.getRequestMethod();
            this.path = exchange.getRequestURI().getPath();
            this.body = body;
            this.params = params;
        }

        public String header(String name) {
            return exchange.getRequestHeaders().getFirst(name);
        }

        /** A parameter, or "" when it was not sent. */
        public String param(String name) {
            String value = params.get(name);
            return value == null ? "" : value;
        }

        public int intParam(String name) {
            return Integer.parseInt(param(name).trim());
        }

        public String var(String name) {
            return vars.get(name);
        }

        public int intVar(String name) {
            return Integer.parseInt(vars.get(name));
        }

        /** The user of the request's token; answers 401 when there is none. */
        public Store.User user() {
            Store.User user = store.userByToken(header("token"));
            if (user == null) {
                throw new Status(401);
            }
            return user;
        }
    }

    private static class Route {
        final String method;
        final String[] parts;
        final Handler handler;

        Route(String method, String pattern, Handler handler) {
            this.method = method;
            this.parts = pattern.split("/", -1);
            this.handler = handler;
        }

        Map<String, String> match(String method, String path) {
            if (!this.method.equals("*") && !this.method.equals(method)) {
                return null;
            }
            String[] given = path.split("/", -1);
            if (given.length != parts.length) {
                return null;
            }
            Map<String, String> vars = new LinkedHashMap<>();
            for (int i = 0; i < parts.length; i++) {
                if (parts[i].startsWith("{") && parts[i].endsWith("}")) {
                    vars.put(parts[i].substring(1, parts[i].length() - 1), given[i]);
                } else if (!parts[i].equals(given[i])) {
                    return null;
                }
            }
            return vars;
        }
    }

    public static final Gson GSON = new GsonBuilder().serializeNulls().create();

    public final Store store = new Store();
    private final List<Route> routes = new ArrayList<>();
    private final Map<String, String> smsCodes = new ConcurrentHashMap<>();
    private final SecureRandom random = new SecureRandom();
    private HttpServer server;

    /** Starts a server with every route on 127.0.0.1 at the port (0 picks a free one). */
    public static CloudServer start(int port) throws IOException {
        CloudServer cloud = new CloudServer();
        Routes.registerAll(cloud);
        cloud.server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        cloud.server.createContext("/", cloud::serve);
        cloud.server.setExecutor(java.util.concurrent.Executors.newCachedThreadPool());
        cloud.server.start();
        return cloud;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** The address to give the app as wisdombox.server. */
    public String url() {
        return "http://127.0.0.1:" + port();
    }

    public void stop() {
        server.stop(0);
    }

    /** Adds a route. METHOD is GET, POST, PUT, DELETE or * ; {name} in the pattern is a path variable. */
    public void route(String method, String pattern, Handler handler) {
        routes.add(new Route(method, pattern, handler));
    }

    /** The success reply with its data. */
    public static Map<String, Object> ok(Object data) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("code", 0);
        reply.put("err", null);
        reply.put("data", data);
        return reply;
    }

    /** A refusal with its code and message. */
    public static Map<String, Object> fail(int code, String err) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("code", code);
        reply.put("err", err);
        reply.put("data", null);
        return reply;
    }

    /** Makes up a code for the phone, logs it and keeps it. */
    public String sendSms(String phone) {
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(phone, code);
        System.out.println("[cloud stand-in] SMS code for " + phone + ": " + code);
        return code;
    }

    /** The last code sent to the phone (as read from the log), or null. */
    public String lastSms(String phone) {
        return smsCodes.get(phone);
    }

    /** True when the code is the one sent to the phone; a used code is spent. */
    public boolean checkSms(String phone, String code) {
        return code != null && !code.isEmpty() && smsCodes.remove(phone, code);
    }

    /** A new token for the user, which replaces the old one. */
    public String login(Store.User user) {
        user.token = Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
        return user.token;
    }

    private void serve(HttpExchange exchange) throws IOException {
        int status = 200;
        String reply;
        String type = "application/json; charset=utf-8";
        try {
            String body = read(exchange.getRequestBody());
            Map<String, String> params = new LinkedHashMap<>();
            parseForm(exchange.getRequestURI().getRawQuery(), params);
            String contentType = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
            if (body.trim().startsWith("{")) {
                Map<?, ?> json = GSON.fromJson(body, Map.class);
                for (Map.Entry<?, ?> e : json.entrySet()) {
                    params.put(String.valueOf(e.getKey()), String.valueOf(e.getValue()));
                }
            } else if (!contentType.startsWith("multipart")) {
                parseForm(body, params);
            }
            Call call = new Call(exchange, body, params);
            Object result = null;
            boolean found = false;
            for (Route route : routes) {
                Map<String, String> vars = route.match(call.method, call.path);
                if (vars != null) {
                    call.vars.putAll(vars);
                    result = route.handler.handle(call);
                    found = true;
                    break;
                }
            }
            if (!found) {
                status = 404;
                reply = "";
            } else if (result instanceof String) {
                reply = (String) result;
                type = reply.startsWith("<") ? "text/html; charset=utf-8" : "text/plain; charset=utf-8";
            } else {
                reply = GSON.toJson(result);
            }
            System.out.println("[cloud stand-in] " + call.method + " " + call.path + " " + params + " -> " + status);
        } catch (Status e) {
            status = e.status;
            reply = "";
            System.out.println("[cloud stand-in] " + exchange.getRequestMethod() + " "
                    + exchange.getRequestURI().getPath() + " -> " + status);
        } catch (Exception e) {
            e.printStackTrace();
            status = 500;
            reply = "";
        }
        byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        }
        exchange.close();
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toString(StandardCharsets.UTF_8);
    }

    private static void parseForm(String text, Map<String, String> into) {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }
}
