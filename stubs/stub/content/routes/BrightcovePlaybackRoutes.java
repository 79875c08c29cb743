// Part of the content stand-in: the video playback API that the Brightcove catalog stand-in asks (the server
// points it here). A video comes from stubs/data/brightcove/videos/<video id>.json; a call without a policy key
// is refused, as the real API does.
package stub.content.routes;

import stub.content.ContentServer;

public class BrightcovePlaybackRoutes implements ContentServer.Routes {
    @Override
    public void register(ContentServer server) {
        System.setProperty("brightcove.playback.endpoint", AppEndpoint.base() + "playback/v1");
        server.get("/playback/v1/accounts/{account}/videos/{video}", request -> {
            String policy = request.header("BCOV-Policy");
            if (policy == null || policy.isEmpty()) {
                return ContentServer.Response.status(401, "policy key required");
            }
            return server.dataResponse("brightcove/videos/" + request.param("video").replaceAll("[^A-Za-z0-9_-]", "") + ".json");
        });
    }
}
