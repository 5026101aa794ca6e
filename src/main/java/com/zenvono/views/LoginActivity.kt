/*
 * Runs Google sign-in through the Play services client and, on success, shows the account e-mail,
 * submits it and closes the screen. The sign-in result comes back to onActivityResult under
 * RC_SIGN_IN.
 */
package com.zenvono.views

import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import com.zenvono.R
import com.zenvono.databinding.ActivityLoginBinding
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import unnamed.PrefHelper
import unnamed.StudyRepository

/**
 * Google sign-in, after which the account's e-mail is registered with the server, or "later". Opened from the
 * settings (LAST_ACTIVITY = 1), "later" only closes it; from the intro it also keeps it from opening again.
 */
class LoginActivity : BaseActivity() {
    lateinit var binding: ActivityLoginBinding
    val repo: StudyRepository by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityLoginBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.btnGoogleLogin.setOnClickListener {
            // Only the e-mail scope is requested on top of the default sign-in, since the e-mail
            // is all the result handler reads.
            val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build()
            startActivityForResult(GoogleSignIn.getClient(this, gso).signInIntent, RC_SIGN_IN)
        }
        binding.btnLater.setOnClickListener {
            if (intent.getIntExtra("LAST_ACTIVITY", 0) != 1) {
                PrefHelper.setBoolean("key_login_later", true)
            }
            finish()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode != RC_SIGN_IN) return
        try {
            // getResult throws ApiException when sign-in failed or was cancelled; the catch turns
            // that into a toast and keeps the screen open.
            val account = GoogleSignIn.getSignedInAccountFromIntent(data).getResult(ApiException::class.java)
            binding.emailField.text = account.email
            // The submit runs in the activity's lifecycle scope, and finish follows only after it
            // returns; if the activity is destroyed first, the coroutine is cancelled and finish
            // is not reached.
            lifecycleScope.launch {
                emailSubmitAction(this@LoginActivity)
                finish()
            }
        } catch (e: ApiException) {
            Toast.makeText(this, getString(R.string.login_failed), Toast.LENGTH_SHORT).show()
        }
    }

    companion object {
        const val RC_SIGN_IN = 9001
    }
}
