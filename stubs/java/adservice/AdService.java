/*
 * Stand-in for the ad service that the splash screen asks for an ad. The service itself is not
 * rebuilt here: every request answers that there is no ad.
 */
package adservice;

import android.content.Context;
import android.view.View;

public final class AdService {
    public interface SplashListener {
        void onAd(View ad);

        void onNoAd(String reason);
    }

    private AdService() {
    }

    public static void init(Context context) {
    }

    public static void loadSplash(String slot, boolean express, SplashListener listener) {
        listener.onNoAd("no ad");
    }
}
