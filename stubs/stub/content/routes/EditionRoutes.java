// Stand-in for the edition API of today's paper (the reader SDK's publication, edition, page, zip, hotspot,
// article, page-zero and search services, and its licence check). Routes on the shared content stand-in,
// under /sollario; each answer is built from the sample edition data in stubs/data/edition (the published
// editions of stubs/data/edition/published are answered too, their pages' text being their templates').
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
import java.security.MessageDigest;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.zip.CRC32;
import java.util.zip.Deflater;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Answers the reader's edition calls on the shared server, rebuilding each answer from
 * stubs/data/edition on every request. register stores the server and maps the paths to their
 * handlers, so it must run before any handler does. A guid is looked up first in editions.json,
 * then as a published template file reshaped into the same form: one page and one section per
 * template page, tags stripped from its text, and no articles or hotspots. Handlers render the
 * edition as JSON, as a one-page PDF of a page's text, as a fixed grey PNG, or as a zip whose
 * entries are named by the SHA-1 of each file's URL.
 */
public final class EditionRoutes implements ContentServer.Routes {

    /** The path under which each of the reader's hosts is answered. */
    public static final String PREFIX = "/sollario";

    /**
     * The reader's base URLs on this server, by the name of the PSEndpointManager field that holds
     * each: the runs and tests point the reader at these.
     */
    public static Map<String, String> baseUrls(ContentServer server) {
        Map<String, String> urls = new LinkedHashMap<>();
        urls.put("BASE_URL", server.url(PREFIX + "/api"));
        urls.put("BASE_URL_INIT", server.url(PREFIX + "/v1"));
        urls.put("BASE_URL_MOBILE", server.url(PREFIX + "/mobile"));
        urls.put("BASE_URL_EDITION", server.url(PREFIX + "/edition"));
        urls.put("BASE_URL_EDITION_UK", server.url(PREFIX + "/edition"));
        urls.put("BASE_URL_PAGES_HTTP", server.url(PREFIX + "/pages"));
        urls.put("BASE_URL_PAGES_HTTPS", server.url(PREFIX + "/pages"));
        urls.put("BASE_URL_PAGES_MOBILE_HTTP", server.url(PREFIX + "/pages-mobile"));
        urls.put("BASE_URL_PAGES_MOBILE_HTTPS", server.url(PREFIX + "/pages-mobile"));
        urls.put("BASE_URL_EP_PRODUCTION", server.url(PREFIX + "/ep"));
        return urls;
    }

    private ContentServer server;

    @Override
    public void register(ContentServer server) {
        this.server = server;
        // The SDK's licence (API key) check: the stand-in of a licence server refuses every key.
        server.get(PREFIX + "/v1/init", r -> Response.status(403, "licence refused"));
        server.get(PREFIX + "/connection-check", r -> Response.json("{\"ok\":true}"));
        server.get(PREFIX + "/config.json", r -> server.dataResponse("edition/config.json"));
        server.get(PREFIX + "/api/publication/{pub}/editions/list", this::editionsList);
        server.get(PREFIX + "/api/edition/{guid}/pages", this::editionPages);
        server.get(PREFIX + "/api/edition/{guid}/articles", this::articles);
        server.get(PREFIX + "/api/edition/{guid}/article/{id}", this::article);
        server.get(PREFIX + "/pages-mobile/zip/{guid}/pages/{file}", this::pagePdf);
        server.get(PREFIX + "/pages/SDKZipsV2/{pub}/{file}", this::editionZip);
        server.get(PREFIX + "/pages/{c0}/{c1}/{pid}/{file}", r -> image());
        server.get(PREFIX + "/edition/reader6/get_pxml.aspx", this::hotspots);
        server.get(PREFIX + "/edition/html5/searchjson.aspx", this::search);
        server.get(PREFIX + "/mobile/edition_contents_ios.aspx", this::pageZero);
    }

    private JsonObject data() throws IOException {
        String text = server.data("edition/editions.json");
        if (text == null) throw new IOException("no edition data");
        return JsonParser.parseString(text).getAsJsonObject();
    }

    private JsonObject edition(String guid) throws IOException {
        for (JsonElement e : data().getAsJsonArray("editions")) {
            if (e.getAsJsonObject().get("editionGuid").getAsString().equals(guid)) return e.getAsJsonObject();
        }
        return publishedEdition(guid);
    }

    /**
     * A published (template) edition of stubs/data/edition/published, in the shape of the sample
     * editions: a page a template page, its text the text of its template.
     */
    private JsonObject publishedEdition(String guid) throws IOException {
        String text = guid == null ? null : server.data("edition/published/" + guid.replaceAll("[^\\w-]", "") + ".json");
        if (text == null) return null;
        JsonObject published = JsonParser.parseString(text).getAsJsonObject();
        JsonObject source = published.getAsJsonObject("edition");
        JsonObject templates = published.getAsJsonObject("templates");
        JsonArray sections = new JsonArray();
        JsonArray pages = new JsonArray();
        for (JsonElement e : source.getAsJsonArray("pages")) {
            JsonObject p = e.getAsJsonObject();
            String file = p.get("contenturl").getAsString();
            JsonElement html = templates.get(file.substring(file.lastIndexOf('/') + 1));
            JsonObject page = new JsonObject();
            page.addProperty("pageId", p.get("pageguid").getAsString());
            page.addProperty("pageNumber", p.get("pageNumber").getAsInt());
            page.addProperty("displayName", p.get("section").getAsString());
            page.addProperty("text", html == null ? "" : html.getAsString().replaceAll("<[^>]*>", " ").replaceAll("\\s+", " ").trim());
            pages.add(page);
            JsonObject section = new JsonObject();
            section.addProperty("sectionName", p.get("section").getAsString());
            section.addProperty("target", String.valueOf(p.get("pageNumber").getAsInt()));
            sections.add(section);
        }
        JsonObject edition = new JsonObject();
        edition.addProperty("editionGuid", guid);
        edition.addProperty("editionName", source.get("name").getAsString());
        edition.addProperty("date", source.get("pubdate").getAsString().substring(0, 10));
        edition.add("sections", sections);
        edition.add("pages", pages);
        edition.add("articles", new JsonArray());
        edition.add("hotspots", new JsonArray());
        return edition;
    }

    private JsonObject page(JsonObject edition, String pageId) {
        for (JsonElement p : edition.getAsJsonArray("pages")) {
            if (p.getAsJsonObject().get("pageId").getAsString().equals(pageId)) return p.getAsJsonObject();
        }
        return null;
    }

    /** An edition as the reader's edition parser reads it, with or without its pages. */
    private JsonObject editionJson(JsonObject data, JsonObject edition, boolean withPages) {
        JsonObject json = new JsonObject();
        String guid = edition.get("editionGuid").getAsString();
        String pub = data.get("publicationGuid").getAsString();
        json.addProperty("editionGuid", guid);
        json.addProperty("publicationGuid", pub);
        json.addProperty("publicationName", data.get("publicationName").getAsString());
        json.addProperty("editionName", edition.get("editionName").getAsString());
        json.addProperty("date", edition.get("date").getAsString());
        json.addProperty("pageCount", String.valueOf(edition.getAsJsonArray("pages").size()));
        json.addProperty("andZipUrl", server.url(PREFIX + "/pages/SDKZipsV2/" + pub + "/" + guid + "_and.zip"));
        json.add("sections", edition.getAsJsonArray("sections"));
        if (withPages) {
            JsonArray pages = new JsonArray();
            for (JsonElement e : edition.getAsJsonArray("pages")) {
                JsonObject p = e.getAsJsonObject();
                JsonObject page = new JsonObject();
                page.addProperty("andpid", p.get("pageId").getAsString());
                page.addProperty("pid", p.get("pageId").getAsString());
                page.addProperty("type", "pdf");
                page.addProperty("displayName", p.get("displayName").getAsString());
                page.addProperty("pageNumber", p.get("pageNumber").getAsInt());
                pages.add(page);
            }
            json.add("pages", pages);
        }
        return json;
    }

    private Response editionsList(Request r) throws IOException {
        JsonObject data = data();
        if (!data.get("publicationGuid").getAsString().equalsIgnoreCase(r.param("pub"))) {
            return Response.notFound("publication " + r.param("pub"));
        }
        int max = Integer.MAX_VALUE;
        if (r.param("maxnumber") != null && !r.param("maxnumber").isEmpty()) max = Integer.parseInt(r.param("maxnumber"));
        JsonArray list = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("editions")) {
            if (list.size() >= max) break;
            list.add(editionJson(data, e.getAsJsonObject(), false));
        }
        return Response.json(list.toString());
    }

    private Response editionPages(Request r) throws IOException {
        JsonObject edition = edition(r.param("guid"));
        return edition == null ? Response.notFound("edition " + r.param("guid")) : Response.json(editionJson(data(), edition, true).toString());
    }

    private String articleUrl(String guid, String id) {
        return server.url(PREFIX + "/api/edition/" + guid + "/article/" + id);
    }

    private String articlesJson(String guid, JsonObject edition) {
        JsonArray popovers = new JsonArray();
        for (JsonElement e : edition.getAsJsonArray("articles")) {
            JsonObject a = e.getAsJsonObject();
            JsonObject popover = new JsonObject();
            popover.addProperty("id", a.get("id").getAsString());
            popover.addProperty("pageNumber", a.get("pageNumber").getAsInt());
            popover.addProperty("headline", a.get("headline").getAsString());
            popover.addProperty("author", a.get("author").getAsString());
            popover.addProperty("url", articleUrl(guid, a.get("id").getAsString()));
            popovers.add(popover);
        }
        JsonObject json = new JsonObject();
        json.add("popovers", popovers);
        return json.toString();
    }

    private Response articles(Request r) throws IOException {
        JsonObject edition = edition(r.param("guid"));
        return edition == null ? Response.notFound("edition " + r.param("guid")) : Response.json(articlesJson(r.param("guid"), edition));
    }

    private String articleJson(String guid, JsonObject a) {
        JsonObject json = new JsonObject();
        json.addProperty("id", a.get("id").getAsString());
        json.addProperty("headline", a.get("headline").getAsString());
        // the article page as the reader shows it: a document whose text sits in .textContainer
        String headline = a.get("headline").getAsString();
        json.addProperty("body", "<html><head><meta charset=\"utf-8\"><title>" + headline + "</title></head><body>"
                + "<h1>" + headline + "</h1><div class=\"textContainer\">" + a.get("body").getAsString() + "</div></body></html>");
        json.addProperty("shareLink", articleUrl(guid, a.get("id").getAsString()));
        json.addProperty("imageUrl", "");
        return json.toString();
    }

    private Response article(Request r) throws IOException {
        JsonObject edition = edition(r.param("guid"));
        if (edition != null) {
            for (JsonElement e : edition.getAsJsonArray("articles")) {
                if (e.getAsJsonObject().get("id").getAsString().equals(r.param("id"))) {
                    return Response.json(articleJson(r.param("guid"), e.getAsJsonObject()));
                }
            }
        }
        return Response.notFound("article " + r.param("id"));
    }

    private Response pagePdf(Request r) throws IOException {
        JsonObject edition = edition(r.param("guid"));
        String pageId = r.param("file").replace(".pdf", "");
        JsonObject page = edition == null ? null : page(edition, pageId);
        if (page == null) return Response.notFound("page " + pageId);
        return new Response(200, "application/pdf", pdf(page.get("text").getAsString()));
    }

    private String hotspotsJson(JsonObject edition, int pageNumber) {
        JsonArray list = new JsonArray();
        for (JsonElement e : edition.getAsJsonArray("hotspots")) {
            JsonObject h = e.getAsJsonObject();
            if (h.get("pageNumber").getAsInt() == pageNumber) {
                JsonObject copy = h.deepCopy();
                copy.remove("pageNumber");
                list.add(copy);
            }
        }
        return list.toString();
    }

    private Response hotspots(Request r) throws IOException {
        JsonObject edition = edition(r.param("edid"));
        if (edition == null) return Response.notFound("edition " + r.param("edid"));
        return Response.json(hotspotsJson(edition, Integer.parseInt(r.param("pnum"))));
    }

    /** Pages whose text holds the query: the exact phrase ("t=e") or every word of it ("t=p"). */
    private Response search(Request r) throws IOException {
        JsonObject edition = edition(r.param("eid"));
        if (edition == null) return Response.notFound("edition " + r.param("eid"));
        String query = r.param("q") == null ? "" : r.param("q").trim().toLowerCase(Locale.ROOT);
        boolean exact = "e".equals(r.param("t"));
        JsonArray results = new JsonArray();
        if (!query.isEmpty()) {
            for (JsonElement e : edition.getAsJsonArray("pages")) {
                JsonObject p = e.getAsJsonObject();
                String text = p.get("text").getAsString();
                String lower = text.toLowerCase(Locale.ROOT);
                boolean match = exact ? lower.contains(query) : allWords(lower, query);
                if (match) {
                    JsonObject hit = new JsonObject();
                    hit.addProperty("eid", r.param("eid"));
                    hit.addProperty("pnum", p.get("pageNumber").getAsInt());
                    hit.addProperty("pageName", p.get("displayName").getAsString());
                    hit.addProperty("text", text);
                    results.add(hit);
                }
            }
        }
        JsonObject json = new JsonObject();
        json.add("results", results);
        return Response.json(json.toString());
    }

    private static boolean allWords(String text, String query) {
        for (String word : query.split("\\s+")) {
            if (!text.contains(word)) return false;
        }
        return true;
    }

    private Response pageZero(Request r) throws IOException {
        String guid = r.param("editionguid");
        JsonObject edition = edition(guid);
        if (edition == null) return Response.notFound("edition " + guid);
        JsonObject json = new JsonObject();
        json.addProperty("id", "pagezero-" + guid);
        json.addProperty("webviewUrl", server.url(PREFIX + "/api/edition/" + guid + "/pages"));
        json.addProperty("offlineImage", "");
        json.add("sections", edition.getAsJsonArray("sections"));
        return Response.json(json.toString());
    }

    /**
     * The edition's offline zip: every file that the reader fetches for it, each named by the SHA-1
     * of its URL (as the reader's cache names them): page PDFs, page images, hotspots, the article
     * list and the articles.
     */
    private Response editionZip(Request r) throws IOException {
        String guid = r.param("file").replace("_and.zip", "");
        JsonObject edition = edition(guid);
        if (edition == null) return Response.notFound("edition " + guid);
        Map<String, String> urls = baseUrls(server);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            for (JsonElement e : edition.getAsJsonArray("pages")) {
                JsonObject p = e.getAsJsonObject();
                String pid = p.get("pageId").getAsString();
                int pnum = p.get("pageNumber").getAsInt();
                put(zip, urls.get("BASE_URL_PAGES_MOBILE_HTTPS") + "/zip/" + guid + "/pages/" + pid + ".pdf", pdf(p.get("text").getAsString()));
                put(zip, urls.get("BASE_URL_PAGES_HTTPS") + "/" + pid.charAt(0) + "/" + pid.charAt(1) + "/" + pid + "/page.jpg", image().body);
                put(zip, urls.get("BASE_URL_EDITION") + "/reader6/get_pxml.aspx?edid=" + guid + "&pnum=" + pnum,
                        hotspotsJson(edition, pnum).getBytes(StandardCharsets.UTF_8));
            }
            put(zip, urls.get("BASE_URL") + "/edition/" + guid + "/articles", articlesJson(guid, edition).getBytes(StandardCharsets.UTF_8));
            for (JsonElement e : edition.getAsJsonArray("articles")) {
                JsonObject a = e.getAsJsonObject();
                put(zip, articleUrl(guid, a.get("id").getAsString()), articleJson(guid, a).getBytes(StandardCharsets.UTF_8));
            }
        }
        return new Response(200, "application/zip", bytes.toByteArray());
    }

    private static void put(ZipOutputStream zip, String url, byte[] content) throws IOException {
        zip.putNextEntry(new ZipEntry(sha1(url)));
        zip.write(content);
        zip.closeEntry();
    }

    private static String sha1(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-1").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) sb.append(String.format("%02x", b & 0xff));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** A one-page A4 PDF showing the page's text. */
    static byte[] pdf(String text) {
        String escaped = text.replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)");
        String stream = "BT /F1 14 Tf 40 780 Td (" + escaped + ") Tj ET";
        String[] objects = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + stream.length() + " >>\nstream\n" + stream + "\nendstream",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"
        };
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        int[] offsets = new int[objects.length];
        for (int i = 0; i < objects.length; i++) {
            offsets[i] = pdf.length();
            pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int xref = pdf.length();
        pdf.append("xref\n0 ").append(objects.length + 1).append("\n0000000000 65535 f \n");
        for (int offset : offsets) pdf.append(String.format("%010d 00000 n \n", offset));
        pdf.append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
        return pdf.toString().getBytes(StandardCharsets.ISO_8859_1);
    }

    /** A page image: a small grey PNG. */
    static Response image() {
        try {
            ByteArrayOutputStream raw = new ByteArrayOutputStream();
            int w = 8, h = 11;
            for (int y = 0; y < h; y++) {
                raw.write(0);
                for (int x = 0; x < w; x++) {
                    raw.write(200); raw.write(200); raw.write(200);
                }
            }
            Deflater deflater = new Deflater();
            deflater.setInput(raw.toByteArray());
            deflater.finish();
            byte[] buf = new byte[4096];
            int len = deflater.deflate(buf);
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            png.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
            chunk(png, "IHDR", new byte[]{0, 0, 0, (byte) w, 0, 0, 0, (byte) h, 8, 2, 0, 0, 0});
            byte[] idat = new byte[len];
            System.arraycopy(buf, 0, idat, 0, len);
            chunk(png, "IDAT", idat);
            chunk(png, "IEND", new byte[0]);
            return new Response(200, "image/png", png.toByteArray());
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        out.write(new byte[]{(byte) (data.length >>> 24), (byte) (data.length >>> 16), (byte) (data.length >>> 8), (byte) data.length});
        byte[] t = type.getBytes(StandardCharsets.ISO_8859_1);
        out.write(t);
        out.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        long c = crc.getValue();
        out.write(new byte[]{(byte) (c >>> 24), (byte) (c >>> 16), (byte) (c >>> 8), (byte) c});
    }
}
