/*
 * Inflates the login layout on its own and keeps its LinearLayout root with the sign-in button,
 * the later button and the email text; callers show getRoot() and wire the buttons themselves.
 */
package com.zenvono.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.zenvono.R;

/** View binding of layout activity_login. */
public final class ActivityLoginBinding {
    private final LinearLayout rootView;
    public final Button btnGoogleLogin;
    public final Button btnLater;
    public final TextView emailField;

    private ActivityLoginBinding(LinearLayout rootView) {
        this.rootView = rootView;
        this.btnGoogleLogin = rootView.findViewById(R.id.btn_google_login);
        this.btnLater = rootView.findViewById(R.id.btn_later);
        this.emailField = rootView.findViewById(R.id.email_field);
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent and attachToRoot false, the inflater returns the layout's own root
        // unattached, and that root must be a LinearLayout for the cast to hold.
        return new ActivityLoginBinding((LinearLayout) inflater.inflate(R.layout.activity_login, null, false));
    }
}
