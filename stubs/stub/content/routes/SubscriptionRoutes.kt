// Stand-in for the app's subscription API (its GraphQL calls for subscription packages, Google Play
// receipt validation, linking a purchase to the member, plan entitlements and the member's web subscription),
// which cannot be had here. Packages, plan entitlements and the price changes of products come from
// stubs/data/subscription; a receipt is valid, and a signed-in member's purchase is linked, only when the
// billing stand-in (stub.billing.PlayBillingStandIn) holds that purchase, which only a test can set; the
// member's web subscription grants nothing.
package stub.content.routes

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.io.File
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import stub.billing.PlayBillingStandIn
import stub.content.ContentServer

class SubscriptionRoutes : ContentServer.Routes {
    private val gson = Gson()
    private val dataDir = File(System.getProperty("stub.data", "stubs/data"), "subscription")
    private val receipts = ConcurrentHashMap<String, Pair<String, String>>()

    override fun register(server: ContentServer) {
        server.graphql("subscriptionPackagesByChannel") { answer("subscriptionPackagesByChannel", readJson("packages.json")) }
        server.graphql("googleplayReceiptVerify") { request -> answer("googleplayReceiptVerify", verify(request.variables())) }
        server.graphql("googleplayReceiptVerifyResult") { request ->
            answer("googleplayReceiptVerifyResult", verifyResult(request.variables()))
        }
        server.graphql("linkGooglePlayPurchase") { request -> answer("linkGooglePlayPurchase", link(request)) }
        server.graphql("entitlementsByPlans") { request -> answer("entitlementsByPlans", entitlementsByPlans(request.variables())) }
        server.graphql("memberSubscriptionDetails") {
            answer("memberSubscriptionDetails", JsonObject().apply { add("subscription", JsonObject().apply { add("entitlements", gson.toJsonTree(emptyList<String>())) }) })
        }
    }

    private fun readJson(name: String): JsonObject = JsonParser.parseString(File(dataDir, name).readText()).asJsonObject

    private fun answer(field: String, value: JsonObject): ContentServer.Response {
        val body = JsonObject().apply { add("data", JsonObject().apply { add(field, value) }) }
        return ContentServer.Response(200, "application/json", gson.toJson(body).toByteArray())
    }

    private fun error(message: String) = JsonObject().apply {
        addProperty("message", message)
        addProperty("class", "NotFound")
        add("type", JsonObject().apply { addProperty("code", "NOT_FOUND"); addProperty("retryable", false) })
    }

    /** Starts a validation of the receipt: its request id is polled by verifyResult. */
    private fun verify(variables: JsonObject): JsonObject {
        val requestId = UUID.randomUUID().toString()
        receipts[requestId] = variables.get("productId").asString to variables.get("token").asString
        return JsonObject().apply { addProperty("requestId", requestId) }
    }

    /**
     * The receipt is valid when the store holds that purchase; its subscription is then ACTIVE, with
     * the price change that priceChanges.json gives for the product (none when it gives none).
     */
    private fun verifyResult(variables: JsonObject): JsonObject {
        val receipt = receipts[variables.get("requestId").asString]
            ?: return JsonObject().apply { addProperty("status", "ERROR"); add("error", error("unknown request id")) }
        val (productId, token) = receipt
        if (!PlayBillingStandIn.hasPurchase(productId, token)) {
            return JsonObject().apply { addProperty("status", "ERROR"); add("error", error("no purchase with this token")) }
        }
        return JsonObject().apply {
            addProperty("status", "PROCESSED")
            add("result", JsonObject().apply {
                add("subscription", JsonObject().apply {
                    addProperty("status", "ACTIVE")
                    add("priceChange", readJson("priceChanges.json").get(productId))
                })
            })
        }
    }

    /** The purchase is linked to the member of the session (MemberAuthRoutes' ffx-access cookie) when the store holds it. */
    private fun link(request: ContentServer.Request): JsonObject {
        val variables = request.variables()
        val problem = when {
            MemberAuthRoutes.current?.session(MemberAuthRoutes.cookieOf(request, "ffx-access")) == null -> "not signed in"
            !PlayBillingStandIn.hasPurchase(variables.get("productID").asString, variables.get("token").asString) -> "no purchase with this token"
            else -> return JsonObject().apply { addProperty("status", "LINKED") }
        }
        return JsonObject().apply { addProperty("status", "ERROR"); add("error", error(problem)) }
    }

    private fun entitlementsByPlans(variables: JsonObject): JsonObject {
        val plans = readJson("plans.json")
        val requested = variables.getAsJsonArray("plans")?.map { it.asString }.orEmpty()
        val planEntitlements = requested.filter { plans.has(it) }.map { plan ->
            JsonObject().apply { addProperty("plan", plan); add("entitlements", plans.get(plan)) }
        }
        return JsonObject().apply { add("planEntitlements", gson.toJsonTree(planEntitlements)) }
    }
}
