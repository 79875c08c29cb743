// Stand-in for Google sign-in (the Play services sign-in hub with its account picker, and Google's redemption of
// server auth codes), which is not rebuilt: the account the user picks comes back as the hub's result, a Google
// account carrying a one-time server auth code; the member stand-in redeems the code for the address. Not Google's.
package stub.signin

import android.content.Intent
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import org.json.JSONArray
import org.json.JSONObject

object GoogleSignInStandIn {
    private val codes = ConcurrentHashMap<String, String>()

    /** The sign-in hub's result data when the user picks the Google account [email]. */
    @JvmStatic
    fun pick(email: String): Intent {
        val code = UUID.randomUUID().toString()
        codes[code] = email
        // The account in the library's own JSON form of a signed-in account (read by GoogleSignInAccount.zab).
        val account = JSONObject()
            .put("id", email.hashCode().toString())
            .put("email", email)
            .put("expirationTime", (System.currentTimeMillis() / 1000 + 3600).toString())
            .put("obfuscatedIdentifier", email.hashCode().toString())
            .put("grantedScopes", JSONArray().put("email"))
            .put("serverAuthCode", code)
        return Intent().putExtra("googleSignInAccount", GoogleSignInAccount.zab(account.toString()))
    }

    /** The address a server auth code was given for (once), or null. */
    @JvmStatic
    fun redeem(code: String?): String? = code?.let { codes.remove(it) }
}
