// Stand-in for SimpleAuth's Facebook sign-in: signs in one stand-in account, on the main thread.
package com.jaychang.sa.facebook;

import android.os.Handler;
import android.os.Looper;

import com.jaychang.sa.AuthCallback;
import com.jaychang.sa.SocialUser;

import java.util.List;

public class SimpleAuth {
    private static final String USER_ID = "100004321987654";
    private static final String FULL_NAME = "Lucas Andrade";
    private static final String EMAIL = "lucas.andrade@example.com";

    /** The e-mail comes only with the "email" scope, as Facebook gives it. */
    public static void connectFacebook(List<String> scopes, final AuthCallback callback) {
        final SocialUser user = new SocialUser(USER_ID, FULL_NAME, scopes.contains("email") ? EMAIL : null);
        new Handler(Looper.getMainLooper()).post(() -> callback.onSuccess(user));
    }
}
