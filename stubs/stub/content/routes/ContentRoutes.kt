// Stand-in for the app's content API: registers the answers of stub.content.feed.ContentAnswers (feeds,
// articles and the GraphQL content graph, from stubs/data/content) on the content stand-in server, and the
// puzzles' call (stub.content.puzzles.PuzzleAnswers) before them.
package stub.content.routes

import stub.content.ContentServer
import stub.content.feed.ContentAnswers
import stub.content.puzzles.PuzzleAnswers

class ContentRoutes : ContentServer.Routes {
    private val answers = ContentAnswers()
    private val puzzles = PuzzleAnswers()

    override fun register(server: ContentServer) {
        val handler = ContentServer.Handler { request ->
            val answer = answers.answer(request.method, request.path, request.query, request.body, server.url("/"))
                ?: return@Handler ContentServer.Response.notFound(request.method + " " + request.path)
            ContentServer.Response(answer.status, answer.contentType, answer.body.toByteArray())
        }
        // A section's feed is named by its path, which the app sends encoded (feeds/%2Fnews): decoded, it holds slashes.
        server.get("/api/content/v0/feeds/{name...}", handler)
        server.get("/api/content/{id}", handler)
        server.get("/graphql") { request -> puzzles.answer(request, server) ?: handler.handle(request) }
        server.post("/graphql", handler)
    }
}
