package socialsignin;

import android.app.Activity;
import android.app.AlertDialog;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the social sign-in service (weibo and the like), which can't be had here. Where the
 * service would show its own authorisation page, this shows a dialog: Authorise reports a signed-in
 * user (uid and nickname made from the platform), Fail an error, Cancel (or back) a cancel.
 */
public final class SignInService {
    public interface AuthListener {
        void onCancel();

        void onError(String error);

        void onComplete(Map<String, String> user);
    }

    private SignInService() {
    }

    public static void authorize(Activity activity, final String platform, final AuthListener listener) {
        new AlertDialog.Builder(activity)
                .setTitle("Sign in with " + platform)
                .setPositiveButton("Authorise", (dialog, which) -> {
                    Map<String, String> user = new HashMap<>();
                    user.put("uid", platform + "-user-1");
                    user.put("nickname", platform + "_user");
                    listener.onComplete(user);
                })
                .setNeutralButton("Fail", (dialog, which) -> listener.onError("authorisation refused"))
                .setNegativeButton("Cancel", (dialog, which) -> listener.onCancel())
                .setOnCancelListener(dialog -> listener.onCancel())
                .show();
    }
}
