// Stand-in for the member service behind the app's member-auth API (sign-in, sessions, registration, password
// reset, profile): keeps its members and sessions in memory, seeded from stubs/data/member/members.json.
// Not the real service.
package stub.content.member

import com.google.gson.JsonParser
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

class Members(seed: String?) {
    class Member(val email: String, var password: String, val shortID: String)

    /** A registration or social sign-in request and what became of it ([code]: a social sign-in's token call). */
    class Request(val id: String, val status: String, val error: String, val code: String? = null)

    private val members = ConcurrentHashMap<String, Member>()
    private val codes = ConcurrentHashMap<String, Member>()
    private val sessions = ConcurrentHashMap<String, Member>()
    private val requests = ConcurrentHashMap<String, Request>()

    /** Addresses a password-reset mail went to, oldest first. */
    val resetMails: MutableList<String> = java.util.Collections.synchronizedList(mutableListOf())

    init {
        seed?.let { text ->
            JsonParser.parseString(text).asJsonArray.forEach {
                val m = it.asJsonObject
                add(Member(m["email"].asString, m["password"].asString, m["shortID"].asString))
            }
        }
    }

    private fun add(member: Member) {
        members[member.email.lowercase()] = member
    }

    fun find(email: String?): Member? = email?.let { members[it.trim().lowercase()] }

    /** A one-time code for the token call, or null when the email and password don't match a member. */
    fun authenticate(email: String?, password: String?): Pair<Member, String>? {
        val member = find(email) ?: return null
        if (member.password != password) return null
        val code = UUID.randomUUID().toString()
        codes[code] = member
        return member to code
    }

    /** A one-time code for the token call for the member with a social sign-in's [email], made on its first sign-in. */
    fun authenticateSocial(email: String): String {
        val member = find(email) ?: Member(email.trim(), UUID.randomUUID().toString(), "m" + (1001 + members.size)).also(::add)
        val code = UUID.randomUUID().toString()
        codes[code] = member
        return code
    }

    /** Exchanges a code (once) for a session token. */
    fun openSession(code: String?): String? {
        val member = code?.let { codes.remove(it) } ?: return null
        val token = UUID.randomUUID().toString()
        sessions[token] = member
        return token
    }

    fun session(token: String?): Member? = token?.let { sessions[it] }

    fun closeSession(token: String?) {
        token?.let { sessions.remove(it) }
    }

    fun register(email: String, password: String): Request {
        val id = UUID.randomUUID().toString()
        val request = when {
            find(email) != null -> Request(id, "FAILURE", "An account already exists for this email address.")
            password.length < 8 -> Request(id, "FAILURE", "The password must have at least 8 characters.")
            else -> {
                add(Member(email.trim(), password, "m" + (1001 + members.size)))
                Request(id, "SUCCESS", "")
            }
        }
        requests[id] = request
        return request
    }

    /** A social sign-in for the address its provider vouched for (null: the provider vouched for none). */
    fun signInSocial(email: String?): Request {
        val id = UUID.randomUUID().toString()
        val request = if (email == null) Request(id, "FAILURE", "The sign-in could not be verified.")
            else Request(id, "SUCCESS", "", authenticateSocial(email))
        requests[id] = request
        return request
    }

    fun request(id: String?): Request? = id?.let { requests[it] }

    /** Records the reset mail for a known member; an unknown address is accepted too, as a mail service would. */
    fun sendResetMail(email: String): String {
        if (find(email) != null) resetMails.add(email.trim().lowercase())
        return UUID.randomUUID().toString()
    }
}
