// Part of the content stand-in: the recommendations network's endpoint, which the RecommendationsClient
// stand-in asks (the server points it here). It answers a widget's recommendations from
// stubs/data/recommendations/<widget id>.json, for the article in the request.
package stub.content.routes;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import stub.content.ContentServer;

public class RecommendationsRoutes implements ContentServer.Routes {
    @Override
    public void register(ContentServer server) {
        System.setProperty("melsadex.recommendations.endpoint", AppEndpoint.base() + "recommendations");
        server.get("/recommendations", request -> {
            String widget = request.param("widgetJSId");
            String docs = widget == null ? null : server.data("recommendations/" + widget.replaceAll("[^A-Za-z0-9_-]", "") + ".json");
            if (docs == null) {
                return ContentServer.Response.notFound("recommendations for widget " + widget);
            }
            JsonObject status = new JsonObject();
            status.addProperty("id", 200);
            status.addProperty("content", "Request Processed Successfully");
            JsonObject req = new JsonObject();
            req.addProperty("req_id", Integer.toHexString((request.param("url") + widget).hashCode()));
            req.addProperty("url", request.param("url"));
            req.addProperty("widget_jsid", widget);
            JsonObject response = new JsonObject();
            response.add("status", status);
            response.add("request", req);
            response.add("documents", JsonParser.parseString(docs));
            JsonObject body = new JsonObject();
            body.add("response", response);
            return ContentServer.Response.json(body.toString());
        });
    }
}
