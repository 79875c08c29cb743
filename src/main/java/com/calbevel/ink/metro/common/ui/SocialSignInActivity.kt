/*
 * Runs Google sign-in for subclasses to obtain a server auth code. launchSignIn sends the client's
 * sign-in intent to a transition-less hub activity, and the result returns through
 * onActivityResult. handleSignInResult then passes a non-empty code to onAuthCodeReceived or a
 * message to showError. The account is signed out on first creation and after each result, so each
 * attempt starts with no signed-in account.
 */
package com.calbevel.ink.metro.common.ui

import android.content.Intent
import android.os.Bundle
import androidx.annotation.LayoutRes
import androidx.viewbinding.ViewBinding
import com.calbevel.ink.metro.base.ui.BaseActivity
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.Scope
import com.google.android.gms.tasks.Task
import unnamed.R
import unnamed.RequestCode

/**
 * Provides Google social sign in
 */
abstract class SocialSignInActivity<B : ViewBinding>(
    @LayoutRes layoutId: Int
) : BaseActivity<B>(layoutId) {

    /**
     * Built on first use, once the activity has resources for reading the client id string.
     */
    private val signInClient: GoogleSignInClient by lazy { createSignInClient() }

    protected fun launchSignIn() {
        val intent = signInClient.signInIntent
        // Keeps the sign-in intent's extras but redirects it to the hub activity, which opens with
        // no animation.
        intent.setClass(this@SocialSignInActivity, TransitionLessSignInHubActivity::class.java)
        startActivityForResult(intent, RequestCode.GOOGLE_SIGN_IN_REQUEST.code)
        overridePendingTransition(0, 0)
    }

    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == RequestCode.GOOGLE_SIGN_IN_REQUEST.code) {
            val task = GoogleSignIn.getSignedInAccountFromIntent(data)
            handleSignInResult(task)
        }
    }

    private fun handleSignInResult(completedTask: Task<GoogleSignInAccount>) {
        try {
            // getResult throws ApiException when sign-in failed, which sends control to
            // handleSignInError with its status code.
            val account = completedTask.getResult(ApiException::class.java)
            val authCode = account?.serverAuthCode
            when {
                // A signed-in account without a server auth code is treated as a server error.
                authCode.isNullOrEmpty() -> showError(getString(R.string.server_error))
                else -> onAuthCodeReceived(account?.serverAuthCode!!)
            }
        } catch (e: ApiException) {
            handleSignInError(e.statusCode)
        }
        signOutIfSignedIn()
    }

    private fun handleSignInError(code: Int) {
        when (code) {
            12501 -> {
            } // User cancelled the login, no need to do anything
            12502 -> {
                // Sign in is already in progress
                val task = signInClient.silentSignIn()
                // The silent attempt's outcome is fed back through handleSignInResult, so it gets
                // the same code and error handling.
                task.addOnCompleteListener { handleSignInResult(it) }
            }
            // Status 7 gets the network message, and any other unlisted code gets the generic
            // server error.
            7 -> showError(getString(R.string.no_network_error))
            else -> showError(getString(R.string.server_error))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A restore from saved state keeps any signed-in account.
        if (savedInstanceState == null) signOutIfSignedIn()
    }

    protected fun signOutIfSignedIn() {
        if (GoogleSignIn.getLastSignedInAccount(this) != null) {
            signInClient.signOut()
        }
    }

    private fun createSignInClient(): GoogleSignInClient {
        // Asks for one extra OAuth scope, a server auth code for the configured server client id,
        // and the user's email.
        val builder = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestScopes(Scope("https://www.googleapis.com/auth/drive.appdata"))
                .requestServerAuthCode(getString(R.string.server_client_id))
                .requestEmail()
        return GoogleSignIn.getClient(this, builder.build())
    }

    abstract fun onAuthCodeReceived(authCode: String)

    abstract fun showError(errorMessage: String)
}
