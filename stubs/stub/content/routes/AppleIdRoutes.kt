// Stand-in for Apple's sign-in web flow (Sign in with Apple is not rebuilt): an authorize page where the user gives
// an Apple ID, then a redirect back to the caller's redirect_uri with a one-time code, which the member stand-in
// redeems for the address (MemberAuthRoutes). Served under the host name "localhost", apart from the app's own host.
// Not Apple's service.
package stub.content.routes

import java.net.URLEncoder
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import stub.content.ContentServer
import stub.content.ContentServer.Response

class AppleIdRoutes : ContentServer.Routes {

    override fun register(server: ContentServer) {
        server.get(AUTHORIZE) { request ->
            val redirect = request.param("redirect_uri") ?: return@get Response.status(400, "no redirect_uri")
            val page = """<html><body><form method="get" action="$AUTHORIZE/choose">
                |<input type="hidden" name="redirect_uri" value="${html(redirect)}">
                |<input type="hidden" name="state" value="${html(request.param("state").orEmpty())}">
                |<input type="email" name="email"><button type="submit">Continue</button></form></body></html>""".trimMargin()
            Response(200, "text/html; charset=utf-8", page.toByteArray())
        }
        server.get("$AUTHORIZE/choose") { request ->
            val email = request.param("email")?.trim().orEmpty()
            val redirect = request.param("redirect_uri") ?: return@get Response.status(400, "no redirect_uri")
            if (!email.contains('@')) return@get Response.status(400, "no Apple ID")
            val code = UUID.randomUUID().toString()
            codes[code] = email
            val separator = if (redirect.contains('?')) '&' else '?'
            redirect("$redirect${separator}code=$code&state=${encode(request.param("state").orEmpty())}")
        }
    }

    companion object {
        private const val AUTHORIZE = "/appleid/auth/authorize"
        private val codes = ConcurrentHashMap<String, String>()

        /** The authorize page of this stand-in on [server], for the member stand-in's redirect. */
        fun authorizeUrl(server: ContentServer) = "http://localhost:${server.port()}$AUTHORIZE"

        /** The Apple ID a code was given for (once), or null. */
        fun redeem(code: String?): String? = code?.let { codes.remove(it) }

        fun redirect(location: String) = Response(303, "text/plain", ByteArray(0)).apply { headers["Location"] = location }

        fun encode(value: String): String = URLEncoder.encode(value, "UTF-8")

        private fun html(value: String) = value.replace("&", "&amp;").replace("\"", "&quot;").replace("<", "&lt;")
    }
}
