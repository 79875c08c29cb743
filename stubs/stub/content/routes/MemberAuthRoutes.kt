// Stand-in for the app's member-auth API (REST api/member-auth/v0/...) and the member calls of its GraphQL API
// (createMember, memberFromSocial, memberRequestProgress, sendMemberPasswordResetEmail, userProfileQuery), answered from
// stub.content.member.Members; social/login sends the Apple web flow to AppleIdRoutes, which comes back to the token call.
// Sessions are cookies: ffx-member after the credentials, ffx-access after the token.
package stub.content.routes

import com.google.gson.JsonNull
import com.google.gson.JsonObject
import java.net.URLDecoder
import stub.content.ContentServer
import stub.content.ContentServer.Response
import stub.content.member.Members
import stub.signin.GoogleSignInStandIn

class MemberAuthRoutes : ContentServer.Routes {

    override fun register(server: ContentServer) {
        val members = Members(server.data("member/members.json"))
        current = members
        server.post("$AUTH/auth") { request ->
            val form = formOf(request.body)
            val granted = members.authenticate(form["username"], form["password"])
                ?: return@post Response(401, "application/json; charset=utf-8",
                    """{"error":"invalid_grant","error_description":"The email or password is incorrect."}""".toByteArray())
            val (member, code) = granted
            val body = JsonObject().apply { addProperty("tokenURI", server.url("$AUTH/token?code=$code")) }
            Response.json(body.toString()).apply { headers["Set-Cookie"] = cookie("ffx-member", member.shortID) }
        }
        server.get("$AUTH/token") { request ->
            // The social web flow comes back here with the provider's code and the page to end on (state).
            val home = request.param("state")
            val code = if (home == null) request.param("code")
                else AppleIdRoutes.redeem(request.param("code"))?.let { members.authenticateSocial(it) }
            val token = members.openSession(code)
                ?: return@get Response.status(401, "unknown or used code")
            (if (home == null) Response.json("{}") else AppleIdRoutes.redirect(home))
                .apply { headers["Set-Cookie"] = cookie("ffx-access", token) }
        }
        server.get("/api/member-auth/v0/social/login") { request ->
            val home = request.param("redirect_uri")
            if (request.param("x_provider") != "apple" || home.isNullOrEmpty()) return@get Response.status(400, "no provider")
            AppleIdRoutes.redirect(AppleIdRoutes.authorizeUrl(server) + "?redirect_uri=" +
                AppleIdRoutes.encode(server.url("$AUTH/token")) + "&state=" + AppleIdRoutes.encode(home))
        }
        server.get("$AUTH/refresh") { request ->
            if (members.session(cookieOf(request, "ffx-access")) != null) Response.json("{}")
            else Response.status(401, "no session")
        }
        server.get("$AUTH/logout") { request ->
            members.closeSession(cookieOf(request, "ffx-access"))
            Response.json("{}").apply { headers["Set-Cookie"] = "ffx-access=; Path=/; Max-Age=0" }
        }
        server.graphql("createMember") { request ->
            val variables = request.variables()
            val created = members.register(variables.string("email"), variables.string("password"))
            data("createMember", JsonObject().apply { addProperty("requestID", created.id) })
        }
        server.graphql("memberFromSocial") { request ->
            val variables = request.variables()
            val email = if (variables.string("provider") == "GOOGLE") GoogleSignInStandIn.redeem(variables.string("code")) else null
            data("memberFromSocial", JsonObject().apply { addProperty("requestId", members.signInSocial(email).id) })
        }
        server.graphql("memberRequestProgress") { request ->
            val progress = members.request(request.variables().string("requestId"))
                ?: return@graphql data("memberRequestProgress", JsonNull.INSTANCE)
            data("memberRequestProgress", JsonObject().apply {
                addProperty("memberRequestProgressID", progress.id)
                addProperty("status", progress.status)
                addProperty("error", progress.error)
                progress.code?.let { addProperty("tokenURL", server.url("$AUTH/token?code=$it")) }
            })
        }
        server.graphql("sendMemberPasswordResetEmail") { request ->
            val id = members.sendResetMail(request.variables().string("email"))
            data("sendMemberPasswordResetEmail", JsonObject().apply { addProperty("requestID", id) })
        }
        server.graphql("userProfileQuery") { request ->
            val member = members.session(cookieOf(request, "ffx-access"))
            data("memberDetails", JsonObject().apply {
                if (member == null) {
                    add("error", JsonObject().apply {
                        addProperty("message", "Not signed in.")
                        addProperty("class", "UNAUTHENTICATED")
                    })
                } else {
                    add("member", JsonObject().apply {
                        add("profile", JsonObject().apply {
                            addProperty("email", member.email)
                            addProperty("shortID", member.shortID)
                        })
                    })
                }
            })
        }
    }

    private fun data(field: String, value: com.google.gson.JsonElement): Response =
        Response.json(JsonObject().apply { add("data", JsonObject().apply { add(field, value) }) }.toString())

    private fun JsonObject.string(name: String): String =
        get(name)?.takeUnless { it.isJsonNull }?.asString.orEmpty()

    private fun cookie(name: String, value: String) = "$name=$value; Path=/"

    companion object {
        private const val AUTH = "/api/member-auth/v0/member"

        /** The members of the running stand-in (for a test's look at what the service holds). */
        @JvmStatic
        var current: Members? = null
            private set

        private fun formOf(body: String): Map<String, String> = body.split('&').filter { it.contains('=') }
            .associate { pair ->
                val (key, value) = pair.split('=', limit = 2)
                URLDecoder.decode(key, "UTF-8") to URLDecoder.decode(value, "UTF-8")
            }

        fun cookieOf(request: ContentServer.Request, name: String): String? =
            request.header("Cookie")?.split(';')?.map { it.trim() }
                ?.firstOrNull { it.startsWith("$name=") }?.substringAfter('=')
    }
}
