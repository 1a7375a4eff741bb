// Stand-in for the ad-mediation handler ads.mediation.core.handler.InterstitialAdHandler (an ad
// library not served here): an interstitial plus a "more apps" view. There is no ad service, so
// nothing ever loads: isLoaded() stays false, the view stays empty and showInterstitial() shows
// nothing and lets the caller go on at once.
package ads.mediation.core.handler;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

public class InterstitialAdHandler {
    /** Told when an interstitial is over (here: at once, as none is shown). */
    public interface Listener {
        void onAdClosed();
    }

    private final Activity activity;
    private final Listener listener;
    private View view;

    public InterstitialAdHandler(Activity activity, Listener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public boolean isLoaded() {
        return false;
    }

    /** Requests the "more apps" content; none arrives here. */
    public void loadMoreApps() {
    }

    /** Requests the interstitial; none arrives here. */
    public void load() {
    }

    /** The "more apps" view: an empty FrameLayout, created on first use. */
    public View getView() {
        if (view == null) {
            view = new FrameLayout(activity);
        }
        return view;
    }

    public void showInterstitial() {
        if (listener != null) {
            listener.onAdClosed();
        }
    }
}
