// Stand-in for the published (template) edition API of today's paper: the account's list of published
// editions. Routes on the shared content stand-in, under /sollario/sdk, answered from the sample data
// in stubs/data/edition/published.json (its links point back at this server).
package stub.content.routes;

import stub.content.ContentServer;
import stub.content.ContentServer.Request;
import stub.content.ContentServer.Response;

import java.io.IOException;

public final class PublishedEditionRoutes implements ContentServer.Routes {

    private ContentServer server;

    @Override
    public void register(ContentServer server) {
        this.server = server;
        server.get(EditionRoutes.PREFIX + "/sdk/{account}/{app}/published.json", this::published);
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
}
