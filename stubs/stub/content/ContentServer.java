// Stand-in for the app's content, member and subscription APIs (REST and GraphQL): a small HTTP server on
// this machine, started by the tests and by the start command. Not the real service: each route answers
// from the data files under stubs/data and from the request.
package stub.content;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import fi.iki.elonen.NanoHTTPD;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.BindException;
import java.net.URI;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The server listens on 127.0.0.1 at the port of the app's own setting: the endpointName of the config asset
 * (src/main/assets/jsonappconfig/app_config.json). Routes come from the classes in package stub.content.routes
 * that implement {@link Routes}: each part adds its calls in its own file there.
 */
public final class ContentServer {

    /** One call to the server. */
    public static final class Request {
        public final String method;
        public final String path;
        public final Map<String, String> query;
        public final Map<String, String> params = new LinkedHashMap<>();
        public final Map<String, List<String>> headers;
        public final String body;

        Request(String method, String path, Map<String, String> query, Map<String, List<String>> headers, String body) {
            this.method = method;
            this.path = path;
            this.query = query;
            this.headers = headers;
            this.body = body;
        }

        /** A path parameter ({name} in the route's pattern), else a query parameter. */
        public String param(String name) {
            String value = params.get(name);
            return value != null ? value : query.get(name);
        }

        public String header(String name) {
            for (Map.Entry<String, List<String>> e : headers.entrySet()) {
                if (e.getKey() != null && e.getKey().equalsIgnoreCase(name) && !e.getValue().isEmpty()) {
                    return e.getValue().get(0);
                }
            }
            return null;
        }

        /** The body as a JSON object (an empty one when it is not one). */
        public JsonObject json() {
            try {
                return JsonParser.parseString(body).getAsJsonObject();
            } catch (RuntimeException e) {
                return new JsonObject();
            }
        }

        /** The variables of a GraphQL call. */
        public JsonObject variables() {
            JsonObject json = json();
            return json.has("variables") && json.get("variables").isJsonObject()
                    ? json.getAsJsonObject("variables") : new JsonObject();
        }
    }

    /** The answer to a call. */
    public static final class Response {
        public final int status;
        public final String contentType;
        public final byte[] body;
        /** Extra headers of the answer (one value each, such as Set-Cookie). */
        public final Map<String, String> headers = new LinkedHashMap<>();

        public Response(int status, String contentType, byte[] body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }

        public static Response json(String json) {
            return new Response(200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
        }

        public static Response status(int status, String message) {
            return new Response(status, "text/plain; charset=utf-8", message.getBytes(StandardCharsets.UTF_8));
        }

        public static Response notFound(String what) {
            return status(404, "not found: " + what);
        }
    }

    /** Answers one call. */
    public interface Handler {
        Response handle(Request request) throws IOException;
    }

    /** A set of routes, in its own file in package stub.content.routes, with a public no-argument constructor. */
    public interface Routes {
        void register(ContentServer server);
    }

    private static final class Route {
        final String method;
        final Pattern pattern;
        final List<String> names;
        final Handler handler;

        Route(String method, String path, Handler handler) {
            this.method = method;
            this.handler = handler;
            this.names = new ArrayList<>();
            Matcher m = Pattern.compile("\\{(\\w+)(\\.\\.\\.)?}").matcher(path);
            StringBuilder regex = new StringBuilder();
            int last = 0;
            while (m.find()) {
                regex.append(Pattern.quote(path.substring(last, m.start()))).append(m.group(2) == null ? "([^/]+)" : "(.+)");
                names.add(m.group(1));
                last = m.end();
            }
            regex.append(Pattern.quote(path.substring(last)));
            this.pattern = Pattern.compile(regex.toString());
        }
    }

    private static final Pattern OPERATION = Pattern.compile("\\b(?:query|mutation)\\s+(\\w+)");
    private static ContentServer running;

    private final List<Route> routes = new ArrayList<>();
    private final Map<String, Handler> operations = new LinkedHashMap<>();
    private final File dataDir;
    private NanoHTTPD server;
    private int port;

    private ContentServer(File dataDir) {
        this.dataDir = dataDir;
    }

    /** Starts the server once (a second call returns the running one), with every route set of the routes package. */
    public static synchronized ContentServer start() {
        if (running == null) {
            ContentServer s = new ContentServer(new File(System.getProperty("stub.data", "stubs/data")));
            s.loadRoutes();
            s.listen(configuredPort());
            running = s;
        }
        return running;
    }

    public static synchronized void stop() {
        if (running != null) {
            running.server.stop();
            running = null;
        }
    }

    public int port() {
        return port;
    }

    public String url(String path) {
        return "http://127.0.0.1:" + port + path;
    }

    /**
     * Adds a route; {name} in the path matches one segment, {name...} the rest of the path (slashes included: the
     * server decodes the path, so an encoded slash in a segment comes as a slash), read with request.param(name).
     */
    public void route(String method, String path, Handler handler) {
        routes.add(new Route(method, path, handler));
    }

    public void get(String path, Handler handler) {
        route("GET", path, handler);
    }

    public void post(String path, Handler handler) {
        route("POST", path, handler);
    }

    /**
     * Adds a GraphQL operation, found by the call's operationName or else by the name in its query text
     * ("query paywallRuleQuery(...)"), whatever path the call is posted to.
     */
    public void graphql(String operationName, Handler handler) {
        operations.put(operationName, handler);
    }

    /** A data file under stubs/data, or null when there is none. */
    public String data(String relativePath) throws IOException {
        File f = new File(dataDir, relativePath);
        if (!f.isFile()) return null;
        return new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
    }

    /** A data file as a JSON answer, or 404 when there is none. */
    public Response dataResponse(String relativePath) throws IOException {
        String text = data(relativePath);
        return text == null ? Response.notFound(relativePath) : Response.json(text);
    }

    private static int configuredPort() {
        File config = new File(System.getProperty("stub.config", "src/main/assets/jsonappconfig/app_config.json"));
        try {
            String json = new String(Files.readAllBytes(config.toPath()), StandardCharsets.UTF_8);
            String endpoint = JsonParser.parseString(json).getAsJsonObject().get("endpointName").getAsString();
            return URI.create(endpoint).getPort();
        } catch (IOException | RuntimeException e) {
            throw new IllegalStateException("cannot read the endpoint of " + config, e);
        }
    }

    private void listen(int port) {
        // The app's GraphQL GET calls carry their query text in the URL ({, }, $ and the like), which a strict URI
        // parser refuses: NanoHTTPD takes the request line as it comes.
        NanoHTTPD http = new NanoHTTPD("127.0.0.1", port) {
            @Override
            public Response serve(IHTTPSession session) {
                return ContentServer.this.serve(session);
            }
        };
        // Several builds on one machine may hold the port for a while: wait for it (up to three minutes).
        for (int attempt = 0; ; attempt++) {
            try {
                http.start(NanoHTTPD.SOCKET_READ_TIMEOUT, true);
                break;
            } catch (BindException e) {
                if (attempt >= 180) throw new IllegalStateException("port " + port + " stays in use", e);
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException ie) {
                    Thread.currentThread().interrupt();
                    throw new IllegalStateException(ie);
                }
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        server = http;
        this.port = http.getListeningPort();
    }

    private void loadRoutes() {
        URL dir = ContentServer.class.getResource("routes/");
        if (dir == null || !"file".equals(dir.getProtocol())) return;
        String[] names = new File(URI.create(dir.toString())).list();
        if (names == null) return;
        java.util.Arrays.sort(names);
        for (String name : names) {
            if (!name.endsWith(".class") || name.contains("$")) continue;
            try {
                Class<?> c = Class.forName("stub.content.routes." + name.substring(0, name.length() - 6),
                        true, ContentServer.class.getClassLoader());
                if (Routes.class.isAssignableFrom(c) && !c.isInterface()) {
                    ((Routes) c.getDeclaredConstructor().newInstance()).register(this);
                }
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("cannot load routes " + name, e);
            }
        }
    }

    private NanoHTTPD.Response serve(NanoHTTPD.IHTTPSession session) {
        Response response;
        try {
            response = dispatch(read(session));
        } catch (RuntimeException | IOException e) {
            response = Response.status(500, String.valueOf(e));
        }
        NanoHTTPD.Response answer = NanoHTTPD.newFixedLengthResponse(NanoHTTPD.Response.Status.lookup(response.status),
                response.contentType, new ByteArrayInputStream(response.body), response.body.length);
        for (Map.Entry<String, String> header : response.headers.entrySet()) {
            answer.addHeader(header.getKey(), header.getValue());
        }
        return answer;
    }

    private Response dispatch(Request request) throws IOException {
        if ("POST".equals(request.method)) {
            String operation = operationName(request);
            if (operation != null && operations.containsKey(operation)) {
                return operations.get(operation).handle(request);
            }
        }
        for (Route route : routes) {
            if (!route.method.equals(request.method)) continue;
            Matcher m = route.pattern.matcher(request.path);
            if (!m.matches()) continue;
            for (int i = 0; i < route.names.size(); i++) {
                request.params.put(route.names.get(i), m.group(i + 1));
            }
            return route.handler.handle(request);
        }
        return Response.notFound(request.method + " " + request.path);
    }

    private static String operationName(Request request) {
        JsonObject json = request.json();
        if (json.has("operationName") && json.get("operationName").isJsonPrimitive()) {
            return json.get("operationName").getAsString();
        }
        if (json.has("query") && json.get("query").isJsonPrimitive()) {
            Matcher m = OPERATION.matcher(json.get("query").getAsString());
            if (m.find()) return m.group(1);
        }
        return request.query.get("operationName");
    }

    private static Request read(NanoHTTPD.IHTTPSession session) throws IOException {
        Map<String, String> query = new LinkedHashMap<>();
        String raw = session.getQueryParameterString();
        if (raw != null && !raw.isEmpty()) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                query.put(decode(key), decode(value));
            }
        }
        String body = "";
        String length = session.getHeaders().get("content-length");
        if (length != null && !length.isEmpty()) {
            byte[] bytes = new byte[Integer.parseInt(length.trim())];
            InputStream in = session.getInputStream();
            int read = 0;
            while (read < bytes.length) {
                int n = in.read(bytes, read, bytes.length - read);
                if (n < 0) break;
                read += n;
            }
            body = new String(bytes, 0, read, StandardCharsets.UTF_8);
        }
        Map<String, List<String>> headers = new LinkedHashMap<>();
        for (Map.Entry<String, String> e : session.getHeaders().entrySet()) {
            headers.put(e.getKey(), Collections.singletonList(e.getValue()));
        }
        return new Request(session.getMethod().name(), session.getUri(), query, headers, body);
    }

    private static String decode(String text) throws UnsupportedEncodingException {
        return URLDecoder.decode(text, "UTF-8");
    }
}
