// Stand-in for the puzzles part of the content API: answers the puzzles' GraphQL call
// (GET graphql?query=graphql/puzzlesbydate.gql&variables={"date":"yyyy-MM-dd"}) from
// stubs/data/puzzles/puzzles.json. The data holds one day's set of crosswords and sudokus; each day
// publishes that set under its own date, with ids made unique to the day.
package stub.content.puzzles

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import stub.content.ContentServer

class PuzzleAnswers {
    private val gson = Gson()

    /** The answer to [request], or null when it is not the puzzles' query. */
    fun answer(request: ContentServer.Request, server: ContentServer): ContentServer.Response? {
        if (request.query["query"] != QUERY) return null
        val date = runCatching { JsonParser.parseString(request.query["variables"]).asJsonObject["date"].asString }
            .getOrNull()
            ?.takeIf { DATE.matches(it) }
            ?: return ContentServer.Response.json(gson.toJson(error("puzzlesByDate needs a date variable (yyyy-MM-dd)")))
        val data = JsonParser.parseString(server.data(DATA) ?: return ContentServer.Response.notFound(DATA)).asJsonObject
        val results = JsonObject().apply {
            add("crosswords", publish(data.getAsJsonArray("crosswords"), date))
            add("sudokus", publish(data.getAsJsonArray("sudokus"), date))
        }
        val puzzlesByDate = JsonObject().apply {
            add("error", JsonNull.INSTANCE)
            add("results", results)
        }
        val answer = JsonObject().apply { add("data", JsonObject().apply { add("puzzlesByDate", puzzlesByDate) }) }
        return ContentServer.Response.json(gson.toJson(answer))
    }

    /** The puzzles of the set as published on [date]. */
    private fun publish(puzzles: JsonArray?, date: String): JsonArray = JsonArray().apply {
        puzzles?.forEach { puzzle: JsonElement ->
            add(puzzle.deepCopy().asJsonObject.apply {
                addProperty("id", "${get("id").asString}-$date")
                addProperty("date", date)
            })
        }
    }

    private fun error(message: String) = JsonObject().apply {
        add("data", JsonNull.INSTANCE)
        add("errors", JsonArray().apply { add(JsonObject().apply { addProperty("message", message) }) })
    }

    companion object {
        const val QUERY = "graphql/puzzlesbydate.gql"
        private const val DATA = "puzzles/puzzles.json"
        private val DATE = Regex("\\d{4}-\\d{2}-\\d{2}")
    }
}
