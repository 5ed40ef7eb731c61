package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.midaza.shortvideo.greathit.R;

/**
 * The app's router: opens the pages other screens ask for.
 */
public final class AppRouter {
    private static final AppRouter INSTANCE = new AppRouter();

    private final PolicyNavigator policyNavigator = new PolicyNavigator();

    public static AppRouter getInstance() {
        return INSTANCE;
    }

    public PolicyNavigator getPolicyNavigator() {
        return policyNavigator;
    }

    /**
     * Opens the user agreement and the privacy policy at the addresses kept as string resources.
     */
    public static final class PolicyNavigator {

        public void openUserAgreement(Activity activity) {
            open(activity, R.string.user_agreement_url);
        }

        public void openPrivacyPolicy(Activity activity) {
            open(activity, R.string.privacy_policy_url);
        }

        private void open(Activity activity, int urlRes) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(activity.getString(urlRes))));
        }
    }
}
