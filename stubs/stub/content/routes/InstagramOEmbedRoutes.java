// Part of the content stand-in: the Instagram oEmbed endpoint that the article's Instagram embeds ask (the app's
// config points its instagram endpoint here). It answers the embed markup of the post that the call names, built
// from the post's address; a call without an access token is refused, and an address that names no post is not found.
package stub.content.routes;

import com.google.gson.JsonObject;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import stub.content.ContentServer;

public class InstagramOEmbedRoutes implements ContentServer.Routes {
    private static final Pattern POST = Pattern.compile("https://(?:www\\.)?instagram\\.com/(?:p|reel)/([A-Za-z0-9_-]+)/?");

    @Override
    public void register(ContentServer server) {
        server.get("/instagram/oembed", request -> {
            String token = request.param("access_token");
            if (token == null || token.isEmpty()) {
                return ContentServer.Response.status(400, "access token required");
            }
            String url = request.param("url");
            Matcher post = POST.matcher(url == null ? "" : url);
            if (!post.matches()) {
                return ContentServer.Response.notFound("instagram post " + url);
            }
            String permalink = "https://www.instagram.com/p/" + post.group(1) + "/";
            JsonObject answer = new JsonObject();
            answer.addProperty("html", "<blockquote class=\"instagram-media\" data-instgrm-permalink=\"" + permalink
                    + "\"><a href=\"" + permalink + "\">" + permalink + "</a></blockquote>");
            return ContentServer.Response.json(answer.toString());
        });
    }
}
