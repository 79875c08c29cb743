// Stand-in for the app's content API (its REST feeds and articles, and its GraphQL content graph), which
// cannot be had here; served by stub.content.ContentServer through stub.content.routes.ContentRoutes.
// It answers from the data files in stubs/data/content: REST feeds and articles are assembled from the
// feed definitions, article texts and the asset pool, GraphQL requests are executed by graphql-java
// against schema.graphqls with resolvers over the same files. "{{base}}" in any answer becomes the
// server's own URL, so the config points the app back at this server.
package stub.content.feed

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.ToNumberPolicy
import com.google.gson.reflect.TypeToken
import graphql.ExecutionInput
import graphql.GraphQL
import graphql.language.ArrayValue
import graphql.language.BooleanValue
import graphql.language.FloatValue
import graphql.language.IntValue
import graphql.language.NullValue
import graphql.language.ObjectValue
import graphql.language.StringValue
import graphql.language.Value
import graphql.schema.Coercing
import graphql.schema.DataFetchingEnvironment
import graphql.schema.GraphQLScalarType
import graphql.schema.idl.RuntimeWiring
import graphql.schema.idl.SchemaGenerator
import graphql.schema.idl.SchemaParser
import java.io.File
import java.net.URLDecoder

/** One HTTP answer. */
data class Answer(val status: Int, val contentType: String, val body: String)

class ContentAnswers(private val dataDir: File = File(DEFAULT_DATA_DIR)) {

    private val gson: Gson = GsonBuilder()
        .setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE)
        .serializeNulls()
        .create()

    private val graphQL: GraphQL by lazy {
        val registry = SchemaParser().parse(File(dataDir, "schema.graphqls"))
        val wiring = RuntimeWiring.newRuntimeWiring()
            .scalar(JSON)
            .type("Query") { type ->
                type.dataFetcher("mobileAppConfig") { mapOf("config" to readJson("config.json")) }
                    .dataFetcher("mobileAppClientPaywall") { readJson("paywall.json") }
                    .dataFetcher("assetsConnectionByCriteria", ::latest)
                    .dataFetcher("assetsConnectionByNavigationPath", ::categoryIndex)
                    .dataFetcher("pageByNavigationPath", ::page)
                    .dataFetcher("tagByPublicId", ::tag)
                    .dataFetcher("assetByPublicId", ::liveAsset)
                    .dataFetcher("publicSearch", ::search)
            }
            .type("LiveAsset") { type -> type.dataFetcher("latestPostsConnection", ::latestPosts) }
            .build()
        GraphQL.newGraphQL(SchemaGenerator().makeExecutableSchema(registry, wiring)).build()
    }

    /**
     * The answer to one request, or null when the request is none of the content API's. [query]
     * holds the decoded query parameters, [baseUrl] the server's own URL with a trailing slash.
     */
    fun answer(method: String, path: String, query: Map<String, String>, body: String?, baseUrl: String): Answer? {
        val text = when {
            path.startsWith(FEEDS_PATH) && method == "GET" ->
                feed(URLDecoder.decode(path.removePrefix(FEEDS_PATH), "UTF-8")) ?: return notFound()
            path.startsWith(ARTICLES_PATH) && method == "GET" ->
                article(URLDecoder.decode(path.removePrefix(ARTICLES_PATH), "UTF-8")) ?: return notFound()
            path == GRAPHQL_PATH && method == "GET" ->
                graphql(query["query"], query["variables"], query["operationName"])
            path == GRAPHQL_PATH && method == "POST" -> {
                val request = gson.fromJson<Map<String, Any?>>(body ?: "{}", MAP_TYPE)
                graphql(request["query"] as String?, request["variables"], request["operationName"] as String?)
            }
            else -> return null
        }
        return Answer(200, "application/json", text.replace("{{base}}", baseUrl))
    }

    private fun notFound() = Answer(404, "application/json", "{\"error\":\"not found\"}")

    // ---- REST

    /**
     * The feed named by a path such as "home" or "/sport" (slashes dropped): its definition with
     * each content unit's assetIds replaced by those assets from the pool, in that order.
     */
    private fun feed(name: String): String? {
        val file = File(dataDir, "feeds/" + name.trim('/').replace('/', '-') + ".json")
        if (!file.isFile) return null
        @Suppress("UNCHECKED_CAST")
        val feed = gson.fromJson<MutableMap<String, Any?>>(file.readText(), MAP_TYPE)
        (feed["contentUnitGroups"] as List<MutableMap<String, Any?>>).forEach { group ->
            (group["contentUnits"] as List<MutableMap<String, Any?>>).forEach { unit ->
                val ids = unit.remove("assetIds") as List<*>? ?: emptyList<Any>()
                unit["assets"] = ids.mapNotNull { id -> assets().firstOrNull { it["id"] == id } }
            }
        }
        return gson.toJson(feed)
    }

    /**
     * The article with this id: its asset from the pool (headline, dates, category, tags) with the
     * body and intro of articles/<id>.json.
     */
    private fun article(id: String): String? {
        val asset = assets().firstOrNull { it["id"] == id } ?: return null
        val file = File(dataDir, "articles/$id.json")
        if (!file.isFile) return null
        val text = gson.fromJson<MutableMap<String, Any?>>(file.readText(), MAP_TYPE)
        val summary = asset["asset"] as Map<*, *>?
        val published = (asset["dates"] as Map<*, *>?)?.get("published")
        val tags = asset["tags"] as Map<*, *>?
        fun articleTag(tag: Any?) = (tag as Map<*, *>?)?.let {
            mapOf("context" to it["context"], "description" to (it["description"] ?: ""), "displayName" to it["displayName"], "name" to it["name"])
        }
        return gson.toJson(
            mapOf(
                "id" to id,
                "assetType" to asset["assetType"],
                "asset" to mapOf(
                    "body" to text["body"],
                    "byline" to summary?.get("byline"),
                    "bodyPlaceholders" to (text["bodyPlaceholders"] ?: emptyMap<String, Any>()),
                    "headlines" to summary?.get("headlines"),
                    "intro" to (text["intro"] ?: ""),
                    "about" to summary?.get("about")
                ),
                "categories" to listOfNotNull(categoryName(asset)),
                "dates" to listOf("created", "firstPublished", "imported", "modified", "published", "saved").associateWith { published },
                "label" to asset["label"],
                "sponsor" to null,
                "tags" to tags?.let { mapOf("primary" to articleTag(it["primary"]), "secondary" to (it["secondary"] as List<*>?).orEmpty().map(::articleTag)) },
                "urls" to asset["urls"],
                "resources" to emptyList<Any>(),
                "participants" to asset["participants"],
                "sources" to emptyList<Any>(),
                "subType" to asset["subType"]
            )
        )
    }

    // ---- GraphQL

    private fun graphql(queryText: String?, variables: Any?, operationName: String?): String {
        val vars: Map<String, Any?> = when (variables) {
            null -> emptyMap()
            is String -> if (variables.isBlank() || variables == "null") emptyMap() else gson.fromJson(variables, MAP_TYPE)
            is Map<*, *> -> @Suppress("UNCHECKED_CAST") (variables as Map<String, Any?>)
            else -> emptyMap()
        }
        val input = ExecutionInput.newExecutionInput()
            .query(queryText.orEmpty())
            .variables(vars)
            .apply { if (!operationName.isNullOrBlank()) operationName(operationName) }
            .build()
        return gson.toJson(graphQL.execute(input).toSpecification())
    }

    /** Newest first, optionally only assets of the given category names; paged by asset id. */
    private fun latest(env: DataFetchingEnvironment): Map<String, Any?> {
        val categories = env.getArgument<List<String>>("categories").orEmpty()
        val matching = assetsNewestFirst().filter { asset ->
            categories.isEmpty() || categoryName(asset) in categories
        }
        return connection(matching, env.getArgument("first"), env.getArgument("after")) { it }
    }

    /** The assets whose category has the given canonical path, as one section. */
    private fun categoryIndex(env: DataFetchingEnvironment): Map<String, Any?> {
        val path = env.getArgument<String>("path")
        val matching = assetsNewestFirst().filter { categoryPath(it) == path }
        val count = env.getArgument<Int>("count") ?: matching.size
        return mapOf(
            "name" to path,
            "description" to "",
            "maxCount" to count,
            "assets" to matching.take(count),
            "pageInfo" to mapOf("endCursor" to matching.take(count).lastOrNull()?.get("id"), "hasNextPage" to (matching.size > count))
        )
    }

    /**
     * Keyword search: the assets whose headline or summary holds every word of the query (ignoring case), the
     * ones that hold it most often first, or the newest first when sorted by MOST_RECENT; a page of pageSize
     * from offset. A blank query finds nothing.
     */
    private fun search(env: DataFetchingEnvironment): Map<String, Any?> {
        val words = env.getArgument<String>("query").orEmpty().lowercase().split(" ").filter { it.isNotBlank() }
        val hits = assetsNewestFirst().associateWith { asset ->
            val summary = asset["asset"] as Map<*, *>?
            val text = listOf((summary?.get("headlines") as Map<*, *>?)?.get("headline"), summary?.get("about"))
                .joinToString(" ").lowercase()
            if (words.isNotEmpty() && words.all { it in text }) words.sumOf { text.windowed(it.length).count { w -> w == it } } else 0
        }.filterValues { it > 0 }
        val sorted = if (env.getArgument<String>("sortBy") == "MOST_RECENT") hits.keys.toList()
        else hits.entries.sortedByDescending { it.value }.map { it.key }
        val offset = env.getArgument<Int>("offset") ?: 0
        val page = sorted.drop(offset).take(env.getArgument<Int>("pageSize") ?: sorted.size)
        return mapOf(
            "assets" to page,
            "pageInfo" to mapOf("endCursor" to page.lastOrNull()?.get("id"), "hasNextPage" to (offset + page.size < sorted.size)),
            "totalCount" to sorted.size
        )
    }

    /** A page (by navigation path) lists the latest assets of the category with that path. */
    private fun page(env: DataFetchingEnvironment): Map<String, Any?> {
        val input = env.getArgument<Map<String, Any?>>("input").orEmpty()
        val path = input["navigationPath"] as String?
        val matching = assetsNewestFirst().filter { categoryPath(it) == path }
        if (matching.isEmpty()) return mapOf("page" to null, "error" to mapOf("type" to "NOT_FOUND"))
        return mapOf(
            "page" to mapOf(
                "latestStoriesConnection" to connection(matching, env.getArgument("first"), env.getArgument("after"), ::toAssetElement)
            )
        )
    }

    /** A tag lists the latest assets that carry it (as primary or secondary tag). */
    private fun tag(env: DataFetchingEnvironment): Map<String, Any?> {
        val input = env.getArgument<Map<String, Any?>>("input").orEmpty()
        val publicId = input["publicId"] as String?
        val tagged = assetsNewestFirst().filter { asset -> publicId != null && publicId in tagIds(asset) }
        val tag = tagged.firstNotNullOfOrNull { asset -> allTags(asset).firstOrNull { it["publicId"] == publicId } }
            ?: return mapOf("tag" to null, "error" to mapOf("type" to "NOT_FOUND"))
        return mapOf(
            "tag" to mapOf(
                "id" to publicId,
                "publicId" to publicId,
                "name" to tag["name"],
                "displayName" to tag["displayName"],
                "urls" to mapOf("canonical" to null, "published" to null),
                "latestStoriesConnection" to connection(tagged, env.getArgument("first"), env.getArgument("after"), ::toAssetElement)
            )
        )
    }

    /** A live article by public id: one with posts in posts.json. */
    private fun liveAsset(env: DataFetchingEnvironment): Map<String, Any?> {
        val publicId = env.getArgument<Map<String, Any?>>("input").orEmpty()["publicId"] as String?
        if (publicId == null || posts(publicId) == null) return mapOf("asset" to null, "error" to mapOf("type" to "NOT_FOUND"))
        return mapOf("asset" to mapOf("id" to publicId))
    }

    /** The article's posts, newest first: the [first] after [after], or the [last] before [before]. */
    private fun latestPosts(env: DataFetchingEnvironment): Map<String, Any?> {
        val all = posts(env.getSource<Map<String, Any?>>()!!["id"] as String).orEmpty()
            .sortedByDescending { (it["dates"] as Map<*, *>?)?.get("published") as String? }
        val before = env.getArgument<String>("before")
        val last = env.getArgument<Int>("last")
        val page = if (before != null || last != null) {
            val end = if (before.isNullOrEmpty()) all.size else all.indexOfFirst { it["id"] == before }.coerceAtLeast(0)
            val head = all.take(end)
            connection(head.takeLast(last ?: head.size), null, null) { it }
        } else {
            connection(all, env.getArgument("first"), env.getArgument("after")) { it }
        }
        return page + ("total" to all.size)
    }

    @Suppress("UNCHECKED_CAST")
    private fun posts(publicId: String): List<Map<String, Any?>>? =
        (gson.fromJson<Map<String, Any?>>(File(dataDir, "posts.json").readText(), MAP_TYPE)[publicId] as List<Map<String, Any?>>?)

    /** A cursor connection over [assets]: up to [first] after the asset whose id is [after]. */
    private fun connection(
        assets: List<Map<String, Any?>>,
        first: Int?,
        after: String?,
        node: (Map<String, Any?>) -> Map<String, Any?>
    ): Map<String, Any?> {
        val start = if (after.isNullOrEmpty()) 0 else assets.indexOfFirst { it["id"] == after } + 1
        val rest = assets.drop(start)
        val pageOf = rest.take(first ?: rest.size)
        return mapOf(
            "edges" to pageOf.map { mapOf("cursor" to it["id"], "node" to node(it)) },
            "pageInfo" to mapOf("endCursor" to (pageOf.lastOrNull()?.get("id") ?: ""), "hasNextPage" to (rest.size > pageOf.size))
        )
    }

    /** The pool asset (REST shape) in the shape of the page and tag graph. */
    private fun toAssetElement(asset: Map<String, Any?>): Map<String, Any?> {
        val summary = asset["asset"] as Map<*, *>?
        val category = asset["category"] as Map<*, *>?
        val dates = asset["dates"] as Map<*, *>?
        val urls = asset["urls"] as Map<*, *>?
        val canonical = urls?.get("canonical") as Map<*, *>?
        return mapOf(
            "id" to asset["id"],
            "publicId" to asset["id"],
            "type" to asset["assetType"],
            "headlines" to mapOf("headline" to (summary?.get("headlines") as Map<*, *>?)?.get("headline")),
            "overview" to mapOf("about" to summary?.get("about"), "intro" to null, "label" to asset["label"]),
            "category" to mapOf("id" to category?.get("ID")?.toString(), "name" to category?.get("name"), "urls" to null),
            "dates" to mapOf(
                "published" to dates?.get("published"),
                "firstPublished" to dates?.get("firstPublished"),
                "lastPostPublished" to dates?.get("lastPostPublished")
            ),
            "urls" to mapOf(
                "canonical" to canonical?.let { mapOf("path" to it["path"], "brand" to mapOf("key" to it["brand"])) },
                "external" to (urls?.get("external") as String?)?.let { mapOf("url" to it) },
                "published" to null
            ),
            "tags" to (asset["tags"] as Map<*, *>?)?.let { tags ->
                mapOf("primary" to (tags["primary"] as Map<*, *>?)?.let(::toTagElement), "secondary" to (tags["secondary"] as List<*>?)?.map { toTagElement(it as Map<*, *>) })
            },
            "state" to mapOf("public" to true),
            "subType" to asset["subType"]
        )
    }

    private fun toTagElement(tag: Map<*, *>): Map<String, Any?> = mapOf(
        "id" to tag["publicId"],
        "publicId" to tag["publicId"],
        "name" to tag["name"],
        "displayName" to tag["displayName"],
        "description" to tag["description"],
        "context" to mapOf("name" to tag["context"])
    )

    // ---- Data

    private fun readJson(name: String): Any? = gson.fromJson(File(dataDir, name).readText(), Any::class.java)

    @Suppress("UNCHECKED_CAST")
    private fun assets(): List<Map<String, Any?>> =
        gson.fromJson(File(dataDir, "assets.json").readText(), LIST_TYPE) as List<Map<String, Any?>>

    private fun assetsNewestFirst() = assets().sortedByDescending { (it["dates"] as Map<*, *>?)?.get("published") as String? }

    private fun categoryName(asset: Map<String, Any?>) = (asset["category"] as Map<*, *>?)?.get("name")

    private fun categoryPath(asset: Map<String, Any?>) =
        (((asset["category"] as Map<*, *>?)?.get("urls") as Map<*, *>?)?.get("canonical") as Map<*, *>?)?.get("path")

    private fun allTags(asset: Map<String, Any?>): List<Map<*, *>> {
        val tags = asset["tags"] as Map<*, *>? ?: return emptyList()
        return listOfNotNull(tags["primary"] as Map<*, *>?) + (tags["secondary"] as List<*>?).orEmpty().filterIsInstance<Map<*, *>>()
    }

    private fun tagIds(asset: Map<String, Any?>) = allTags(asset).map { it["publicId"] }

    companion object {
        val DEFAULT_DATA_DIR: String get() = System.getProperty("stub.data", "stubs/data") + "/content"
        const val FEEDS_PATH = "/api/content/v0/feeds/"
        const val ARTICLES_PATH = "/api/content/"
        const val GRAPHQL_PATH = "/graphql"

        private val MAP_TYPE = object : TypeToken<MutableMap<String, Any?>>() {}.type
        private val LIST_TYPE = object : TypeToken<List<Any?>>() {}.type

        /** Any JSON value, passed through as it is. */
        val JSON: GraphQLScalarType = GraphQLScalarType.newScalar()
            .name("JSON")
            .coercing(object : Coercing<Any, Any> {
                @Deprecated("graphql-java's older entry point")
                override fun serialize(dataFetcherResult: Any): Any = dataFetcherResult

                @Deprecated("graphql-java's older entry point")
                override fun parseValue(input: Any): Any = input

                @Deprecated("graphql-java's older entry point")
                override fun parseLiteral(input: Any): Any? = literal(input as Value<*>)
            })
            .build()

        private fun literal(value: Value<*>): Any? = when (value) {
            is StringValue -> value.value
            is IntValue -> value.value.toLong()
            is FloatValue -> value.value.toDouble()
            is BooleanValue -> value.isValue
            is NullValue -> null
            is ArrayValue -> value.values.map { literal(it) }
            is ObjectValue -> value.objectFields.associate { it.name to literal(it.value) }
            else -> null
        }
    }
}
