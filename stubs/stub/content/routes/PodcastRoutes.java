// Stand-in for the podcasts API of the audio module: the GraphQL operations PodcastQuery, PodcastEpisodes,
// PlaylistQuery and PodcastEpisode, and the episodes' audio files. Not the real service: it answers from
// stubs/data/podcasts/podcasts.json, pages the episodes by the call's cursor and size, and writes each
// episode's audio as silent PCM of the episode's length.
package stub.content.routes;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;

import stub.content.ContentServer;
import stub.content.ContentServer.Request;
import stub.content.ContentServer.Response;

public final class PodcastRoutes implements ContentServer.Routes {

    private static final int SAMPLE_RATE = 8000;

    private ContentServer server;

    @Override
    public void register(ContentServer server) {
        this.server = server;
        server.graphql("PodcastQuery", this::podcast);
        server.graphql("PodcastEpisodes", this::podcastEpisodes);
        server.graphql("PlaylistQuery", this::playlist);
        server.graphql("PodcastEpisode", this::episode);
        server.get("/podcasts/audio/{file}", this::audio);
    }

    private JsonObject catalog() throws IOException {
        String text = server.data("podcasts/podcasts.json");
        if (text == null) throw new IOException("no podcasts data");
        return JsonParser.parseString(text).getAsJsonObject();
    }

    private static String string(JsonObject object, String name) {
        JsonElement value = object == null ? null : object.get(name);
        return value != null && value.isJsonPrimitive() ? value.getAsString() : null;
    }

    private static JsonObject input(Request request) {
        JsonObject variables = request.variables();
        return variables.has("input") && variables.get("input").isJsonObject()
                ? variables.getAsJsonObject("input") : new JsonObject();
    }

    private static Response answer(String field, JsonElement value) {
        JsonObject data = new JsonObject();
        data.add(field, value);
        JsonObject body = new JsonObject();
        body.add("data", data);
        return Response.json(body.toString());
    }

    private JsonObject findPodcast(JsonObject catalog, String id, String slug) {
        for (JsonElement e : catalog.getAsJsonArray("podcasts")) {
            JsonObject podcast = e.getAsJsonObject();
            if ((id != null && id.equalsIgnoreCase(string(podcast, "externalId")))
                    || (slug != null && slug.equalsIgnoreCase(string(podcast, "slug")))) {
                return podcast;
            }
        }
        return null;
    }

    private JsonObject image(JsonObject podcast) {
        JsonObject image = new JsonObject();
        String path = string(podcast.getAsJsonObject("image"), "image");
        if (path != null) image.addProperty("image", server.url(path));
        return image;
    }

    /** An episode as the API gives it: its links and its podcast added. */
    private JsonObject episodeOf(JsonObject podcast, JsonObject episode) {
        JsonObject node = episode.deepCopy();
        JsonObject urls = new JsonObject();
        urls.addProperty("image", image(podcast).has("image") ? image(podcast).get("image").getAsString() : null);
        urls.addProperty("audio", server.url("/podcasts/audio/" + string(episode, "externalId") + ".wav"));
        node.add("urls", urls);
        JsonObject parent = new JsonObject();
        parent.addProperty("externalId", string(podcast, "externalId"));
        parent.addProperty("name", string(podcast, "name"));
        parent.addProperty("slug", string(podcast, "slug"));
        parent.add("image", image(podcast));
        node.add("podcast", parent);
        return node;
    }

    private List<JsonObject> episodesOf(JsonObject podcast) {
        List<JsonObject> episodes = new ArrayList<>();
        for (JsonElement e : podcast.getAsJsonArray("episodes")) {
            episodes.add(episodeOf(podcast, e.getAsJsonObject()));
        }
        return episodes;
    }

    /** The page after the cursor (an episode id; empty for the first page), at most `first` long. */
    private static JsonObject connection(List<JsonObject> episodes, Request request) {
        JsonObject variables = request.variables();
        String after = string(variables, "after");
        int first = variables.has("first") ? variables.get("first").getAsInt() : episodes.size();
        int start = 0;
        if (after != null && !after.isEmpty()) {
            for (int i = 0; i < episodes.size(); i++) {
                if (after.equalsIgnoreCase(string(episodes.get(i), "externalId"))) start = i + 1;
            }
        }
        int end = Math.min(episodes.size(), start + Math.max(first, 0));
        JsonArray edges = new JsonArray();
        for (int i = start; i < end; i++) {
            JsonObject edge = new JsonObject();
            edge.add("node", episodes.get(i));
            edges.add(edge);
        }
        JsonObject pageInfo = new JsonObject();
        pageInfo.addProperty("hasNextPage", end < episodes.size());
        pageInfo.addProperty("hasPreviousPage", start > 0);
        pageInfo.addProperty("startCursor", end > start ? string(episodes.get(start), "externalId") : null);
        pageInfo.addProperty("endCursor", end > start ? string(episodes.get(end - 1), "externalId") : null);
        JsonObject connection = new JsonObject();
        connection.add("edges", edges);
        connection.add("pageInfo", pageInfo);
        return connection;
    }

    private JsonObject programOf(JsonObject podcast, Request request) {
        JsonObject program = new JsonObject();
        for (String name : new String[]{"externalId", "name", "slug", "author", "descriptionHtml"}) {
            program.addProperty(name, string(podcast, name));
        }
        if (podcast.has("dates")) program.add("dates", podcast.get("dates"));
        if (podcast.has("sponsor")) program.add("sponsor", podcast.get("sponsor"));
        program.add("image", image(podcast));
        program.add("episodesConnection", connection(episodesOf(podcast), request));
        return program;
    }

    private Response podcast(Request request) throws IOException {
        JsonObject input = input(request);
        JsonObject podcast = findPodcast(catalog(), string(input, "externalId"), string(input, "slug"));
        JsonObject wrapper = new JsonObject();
        wrapper.add("podcast", podcast == null ? null : programOf(podcast, request));
        return answer("podcast", wrapper);
    }

    private Response podcastEpisodes(Request request) throws IOException {
        JsonObject podcast = findPodcast(catalog(), string(input(request), "externalPodcastId"), null);
        return answer("podcastEpisodes", podcast == null ? null : programOf(podcast, request));
    }

    private Response playlist(Request request) throws IOException {
        JsonObject catalog = catalog();
        String id = string(input(request), "externalPlaylistId");
        for (JsonElement e : catalog.getAsJsonArray("playlists")) {
            JsonObject playlist = e.getAsJsonObject();
            if (id == null || !id.equalsIgnoreCase(string(playlist, "playlistID"))) continue;
            List<JsonObject> episodes = new ArrayList<>();
            for (JsonElement ref : playlist.getAsJsonArray("episodes")) {
                JsonObject found = findEpisode(catalog, ref.getAsString(), null, null);
                if (found != null) episodes.add(found);
            }
            JsonObject program = new JsonObject();
            program.addProperty("playlistID", string(playlist, "playlistID"));
            program.addProperty("name", string(playlist, "name"));
            if (playlist.has("dates")) program.add("dates", playlist.get("dates"));
            program.add("episodesConnection", connection(episodes, request));
            return answer("podcastPlaylistEpisodes", program);
        }
        return answer("podcastPlaylistEpisodes", null);
    }

    /** An episode found by its id, or by its podcast's slug and its own slug. */
    private JsonObject findEpisode(JsonObject catalog, String id, String podcastSlug, String slug) {
        for (JsonElement p : catalog.getAsJsonArray("podcasts")) {
            JsonObject podcast = p.getAsJsonObject();
            boolean inPodcast = podcastSlug == null || podcastSlug.equalsIgnoreCase(string(podcast, "slug"));
            for (JsonElement e : podcast.getAsJsonArray("episodes")) {
                JsonObject episode = e.getAsJsonObject();
                if ((id != null && id.equalsIgnoreCase(string(episode, "externalId")))
                        || (inPodcast && slug != null && slug.equalsIgnoreCase(string(episode, "slug")))) {
                    return episodeOf(podcast, episode);
                }
            }
        }
        return null;
    }

    private Response episode(Request request) throws IOException {
        JsonObject input = input(request);
        JsonObject slugs = input.has("slugs") && input.get("slugs").isJsonObject() ? input.getAsJsonObject("slugs") : null;
        JsonObject found = findEpisode(catalog(), string(input, "externalId"), string(slugs, "podcast"), string(slugs, "episode"));
        JsonObject wrapper = new JsonObject();
        wrapper.add("episode", found);
        return answer("podcastEpisode", wrapper);
    }

    /** The episode's audio: silent 8 kHz mono PCM (WAV) as long as the episode. */
    private Response audio(Request request) throws IOException {
        String file = request.param("file");
        String id = file.endsWith(".wav") ? file.substring(0, file.length() - 4) : file;
        JsonObject episode = findEpisode(catalog(), id, null, null);
        if (episode == null) return Response.notFound(file);
        int seconds = Math.max(1, episode.get("durationSeconds").getAsInt());
        int data = SAMPLE_RATE * seconds * 2;
        ByteBuffer wav = ByteBuffer.allocate(44 + data).order(ByteOrder.LITTLE_ENDIAN);
        wav.put("RIFF".getBytes()).putInt(36 + data).put("WAVE".getBytes());
        wav.put("fmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) 1)
                .putInt(SAMPLE_RATE).putInt(SAMPLE_RATE * 2).putShort((short) 2).putShort((short) 16);
        wav.put("data".getBytes()).putInt(data);
        return new Response(200, "audio/wav", wav.array());
    }
}
