/*
 * Signs in on the login screen through the Google button and checks that both GoogleSignIn and the
 * content server end up with the account's email.
 */
package com.zenvono.views

import android.app.Activity
import android.content.Intent
import android.view.View
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.zenvono.ContentServerTest
import com.zenvono.Phone
import com.zenvono.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LoginActivityTest : ContentServerTest() {
    @Test
    fun signingInWithGoogleRegistersTheAccountsEmail() {
        val phone = Phone()
        // The new-task flag is needed because the application context, not an activity, starts the
        // screen.
        phone.app.startActivity(Intent(phone.app, LoginActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        val login = phone.run().top as LoginActivity

        // Set before the click; the assertions below expect this email back from GoogleSignIn and
        // in the server's members.
        System.setProperty("google.signin.account", "learner@example.com")
        login.findViewById<View>(R.id.btn_google_login)!!.performClick()
        // Delivers RESULT_OK for the intent the click started, as if the Google sign-in screen had
        // returned.
        shadowOf(login).receiveResult(shadowOf(login).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent())
        // Runs until the login screen is finishing, after which the assertions read the result.
        phone.run { login.isFinishing }

        assertEquals("learner@example.com", GoogleSignIn.getLastSignedInAccount(login)!!.email)
        assertTrue(server.members.contains("learner@example.com"))
        phone.close()
    }
}
