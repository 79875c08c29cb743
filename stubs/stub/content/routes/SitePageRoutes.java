// Part of the content stand-in: the brand site's pages that the app opens in its web page screen (the legal and help
// pages that the config's links name, the account deletion page, the web puzzles' pages). Each answers a plain HTML
// page whose heading is built from its address.
package stub.content.routes;

import java.nio.charset.StandardCharsets;
import stub.content.ContentServer;

public class SitePageRoutes implements ContentServer.Routes {
    private static final String[] SECTIONS = {"legal", "help", "account", "puzzles"};

    @Override
    public void register(ContentServer server) {
        for (String section : SECTIONS) {
            server.get("/" + section + "/{page}", request -> {
                String words = request.param("page").replace('-', ' ').replace("&", "&amp;").replace("<", "&lt;");
                String title = Character.toUpperCase(words.charAt(0)) + words.substring(1);
                String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head>"
                        + "<body><h1>" + title + "</h1></body></html>";
                return new ContentServer.Response(200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
            });
        }
    }
}
