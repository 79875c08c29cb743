// Stand-in for the published (template) edition API of today's paper: the app's config by its short code
// (stubs/data/edition/app-config.json), the account's list of published editions and, for each edition, its
// file list (hashmaps), its edition.json, its templates zip, its pages and its images. Routes on the shared content
// stand-in, under /sollario/sdk, answered from the sample data in stubs/data/edition/published.json and
// stubs/data/edition/published/<edition>.json (their links point back at this server).
package stub.content.routes;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import stub.content.ContentServer;
import stub.content.ContentServer.Request;
import stub.content.ContentServer.Response;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public final class PublishedEditionRoutes implements ContentServer.Routes {

    private static final String PREFIX = EditionRoutes.PREFIX + "/sdk";

    private ContentServer server;

    @Override
    public void register(ContentServer server) {
        this.server = server;
        server.get(PREFIX + "/apps/{code}/config.json", this::appConfig);
        server.get(PREFIX + "/{account}/{app}/published.json", this::published);
        server.get(PREFIX + "/edition/{guid}/hashmaps.json", this::hashmaps);
        server.get(PREFIX + "/edition/{guid}/hashmaps-lowres.json", this::hashmaps);
        server.get(PREFIX + "/edition/{guid}/edition.json", this::editionJson);
        server.get(PREFIX + "/edition/{guid}/templates.zip", this::templatesZip);
        server.get(PREFIX + "/edition/{guid}/{image}.jpg", this::image);
        server.get(PREFIX + "/edition/{guid}/{page}.html", this::page);
    }

    /** The app's config by its short code (its account and its publications' archive); an unknown code has none. */
    private Response appConfig(Request request) throws IOException {
        String text = "metro".equals(request.param("code")) ? server.data("edition/app-config.json") : null;
        return text == null ? Response.notFound("app " + request.param("code")) : Response.json(text);
    }

    /** The published editions of the account; an unknown account has none. */
    private Response published(Request request) throws IOException {
        if (!"acc-metro".equals(request.param("account"))) {
            return Response.json("[]");
        }
        String text = server.data("edition/published.json");
        if (text == null) return Response.notFound("published editions");
        return Response.json(text.replace("{{BASE}}", server.url("")));
    }

    private JsonObject edition(String guid) throws IOException {
        String text = server.data("edition/published/" + guid.replaceAll("[^\\w-]", "") + ".json");
        return text == null ? null : JsonParser.parseString(text).getAsJsonObject();
    }

    /**
     * The edition's file list, as the sample's "files" name them ({hash, zip group}): each item links
     * back here; its order is its place in the list.
     */
    private Response hashmaps(Request request) throws IOException {
        String guid = request.param("guid");
        JsonObject edition = edition(guid);
        if (edition == null) return Response.notFound("edition " + guid);
        String base = server.url(PREFIX + "/edition/" + guid + "/");
        JsonArray items = new JsonArray();
        int order = 0;
        for (JsonElement file : edition.getAsJsonArray("files")) {
            JsonObject item = file.getAsJsonObject().deepCopy();
            item.addProperty("url", base + item.get("hash").getAsString());
            item.addProperty("order", ++order);
            items.add(item);
        }
        return Response.json(items.toString());
    }

    private Response editionJson(Request request) throws IOException {
        JsonObject edition = edition(request.param("guid"));
        if (edition == null) return Response.notFound("edition");
        return Response.json(edition.getAsJsonObject("edition").toString());
    }

    /** A page image: a minimal JPEG (start and end markers) for each image the edition's files name. */
    private Response image(Request request) throws IOException {
        JsonObject edition = edition(request.param("guid"));
        String name = request.param("image") + ".jpg";
        if (edition == null || !edition.toString().contains("\"" + name + "\"")) return Response.notFound(name);
        return new Response(200, "image/jpeg", new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
    }

    /** A page's HTML, as the edition's file list names it (the same text as in the templates zip). */
    private Response page(Request request) throws IOException {
        JsonObject edition = edition(request.param("guid"));
        JsonElement html = edition == null ? null : edition.getAsJsonObject("templates").get(request.param("page") + ".html");
        return html == null ? Response.notFound("page") : new Response(200, "text/html", html.getAsString().getBytes(StandardCharsets.UTF_8));
    }

    /** The edition's HTML templates, zipped under templates/. */
    private Response templatesZip(Request request) throws IOException {
        JsonObject edition = edition(request.param("guid"));
        if (edition == null) return Response.notFound("edition");
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            for (Map.Entry<String, JsonElement> file : edition.getAsJsonObject("templates").entrySet()) {
                zip.putNextEntry(new ZipEntry(file.getKey()));
                zip.write(file.getValue().getAsString().getBytes(StandardCharsets.UTF_8));
                zip.closeEntry();
            }
        }
        return new Response(200, "application/zip", bytes.toByteArray());
    }
}
