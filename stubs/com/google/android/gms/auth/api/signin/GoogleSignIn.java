// Stand-in for Google Sign-In (a sign-in service): the device's Google account is the one the setting
// "google.signin.account" names (an e-mail address). With it the app is signed in from the start; without it
// the app is signed out and a sign-in fails, as on a device with no Google account. Signing out lasts until
// the next sign-in.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class GoogleSignIn {
    static GoogleSignInAccount signedIn = deviceAccount();

    private GoogleSignIn() {
    }

    static GoogleSignInAccount deviceAccount() {
        String email = System.getProperty("google.signin.account");
        return email == null || email.isEmpty() ? null : new GoogleSignInAccount(email);
    }

    public static GoogleSignInAccount getLastSignedInAccount(Context context) {
        return signedIn;
    }

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient();
    }

    /** The result of the sign-in screen: the device's account, which is then the signed-in one. */
    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        GoogleSignInAccount account = deviceAccount();
        if (account == null) {
            return Tasks.forException(new ApiException(new Status(CommonStatusCodes.SIGN_IN_REQUIRED)));
        }
        signedIn = account;
        return Tasks.forResult(account);
    }
}
