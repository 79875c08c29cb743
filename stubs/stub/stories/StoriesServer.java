// Stand-in for the stories SDK's service (the stories widgets' backend): a small HTTPS server on this machine,
// started by the tests on the port of the app's own setting (calbedexMe.baseUrl of the config asset). Not the real
// service: it answers a widget's stories, page by page, from the data files under stubs/data/stories. The SDK's
// ApiClient speaks HTTPS only, so the server has its own certificate (stubs/data/stories/localhost.p12, for
// "localhost"), which this process trusts from start() to stop().
package stub.stories;

import fi.iki.elonen.NanoHTTPD;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * GET /widgets/{widgetId}/stories?account=&apiKey=&page=&limit= answers {"widget", "stories", "config"} with the
 * stories of that page (pages start at 1) and config.has_next telling whether more follow; 401 without an API
 * key, 404 for a widget that has no data file (stubs/data/stories/widgets/{widgetId}.json).
 */
public final class StoriesServer {
    private static final Pattern STORIES = Pattern.compile("/widgets/(\\d+)/stories");
    private static final char[] PASSWORD = "storiesstub".toCharArray();
    private static StoriesServer running;

    private final File dataDir;
    private NanoHTTPD server;
    private SSLSocketFactory trustBefore;

    private StoriesServer(File dataDir) {
        this.dataDir = dataDir;
    }

    /** Starts the server once (a second call returns the running one). */
    public static synchronized StoriesServer start() {
        if (running == null) {
            StoriesServer s = new StoriesServer(new File(System.getProperty("stub.data", "stubs/data"), "stories"));
            s.listen(configuredPort());
            running = s;
        }
        return running;
    }

    public static synchronized void stop() {
        if (running != null) {
            running.server.stop();
            HttpsURLConnection.setDefaultSSLSocketFactory(running.trustBefore);
            running = null;
        }
    }

    /** The base URL that the stories SDK's Environment takes. */
    public String baseUrl() {
        return "https://localhost:" + server.getListeningPort() + "/";
    }

    private static int configuredPort() {
        File config = new File(System.getProperty("stub.config", "src/main/assets/jsonappconfig/app_config.json"));
        try {
            String json = new String(Files.readAllBytes(config.toPath()), StandardCharsets.UTF_8);
            JsonObject stories = JsonParser.parseString(json).getAsJsonObject().getAsJsonObject("calbedexMe");
            return URI.create(stories.get("baseUrl").getAsString()).getPort();
        } catch (IOException | RuntimeException e) {
            throw new IllegalStateException("cannot read the stories base URL of " + config, e);
        }
    }

    private void listen(int port) {
        try {
            KeyStore keyStore = KeyStore.getInstance("PKCS12");
            try (InputStream in = new FileInputStream(new File(dataDir, "localhost.p12"))) {
                keyStore.load(in, PASSWORD);
            }
            KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            keys.init(keyStore, PASSWORD);
            TrustManagerFactory trust = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trust.init(keyStore);
            SSLContext client = SSLContext.getInstance("TLS");
            client.init(null, trust.getTrustManagers(), null);
            trustBefore = HttpsURLConnection.getDefaultSSLSocketFactory();
            HttpsURLConnection.setDefaultSSLSocketFactory(client.getSocketFactory());

            NanoHTTPD http = new NanoHTTPD("localhost", port) {
                @Override
                public Response serve(IHTTPSession session) {
                    return StoriesServer.this.serve(session);
                }
            };
            http.makeSecure(NanoHTTPD.makeSSLSocketFactory(keyStore, keys), null);
            http.start(NanoHTTPD.SOCKET_READ_TIMEOUT, true);
            server = http;
        } catch (IOException | GeneralSecurityException e) {
            throw new IllegalStateException("cannot start the stories stand-in", e);
        }
    }

    private NanoHTTPD.Response serve(NanoHTTPD.IHTTPSession session) {
        Matcher m = STORIES.matcher(session.getUri());
        if (session.getMethod() != NanoHTTPD.Method.GET || !m.matches()) {
            return text(NanoHTTPD.Response.Status.NOT_FOUND, "not found: " + session.getUri());
        }
        Map<String, String> query = session.getParms();
        String apiKey = query.get("apiKey");
        if (apiKey == null || apiKey.isEmpty()) {
            return text(NanoHTTPD.Response.Status.UNAUTHORIZED, "no API key");
        }
        File file = new File(dataDir, "widgets/" + m.group(1) + ".json");
        if (!file.isFile()) {
            return text(NanoHTTPD.Response.Status.NOT_FOUND, "no widget " + m.group(1));
        }
        try {
            JsonObject data = JsonParser.parseString(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8))
                    .getAsJsonObject();
            JsonArray all = data.getAsJsonArray("stories");
            int page = Math.max(1, number(query.get("page"), 1));
            int limit = Math.max(1, number(query.get("limit"), 50));
            int from = Math.min(all.size(), (page - 1) * limit);
            int to = Math.min(all.size(), from + limit);
            JsonArray stories = new JsonArray();
            for (int i = from; i < to; i++) {
                stories.add(all.get(i));
            }
            JsonObject config = new JsonObject();
            config.addProperty("mode", "carousel");
            config.addProperty("has_next", to < all.size());
            JsonObject answer = new JsonObject();
            answer.add("widget", data.get("widget"));
            answer.add("stories", stories);
            answer.add("config", config);
            return NanoHTTPD.newFixedLengthResponse(NanoHTTPD.Response.Status.OK, "application/json", answer.toString());
        } catch (IOException | RuntimeException e) {
            return text(NanoHTTPD.Response.Status.INTERNAL_ERROR, String.valueOf(e));
        }
    }

    private static int number(String value, int fallback) {
        try {
            return value == null ? fallback : Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static NanoHTTPD.Response text(NanoHTTPD.Response.Status status, String message) {
        return NanoHTTPD.newFixedLengthResponse(status, "text/plain", message);
    }
}
