// Stand-in for an analytics SDK's factory: makes a tracker named after the activity.
package sdk.setup.app.core;

import android.app.Activity;

public class TrackerFactory {
    private static final TrackerFactory INSTANCE = new TrackerFactory();

    public static TrackerFactory instance() {
        return INSTANCE;
    }

    public Tracker create(Activity activity) {
        return new Tracker(activity.getClass().getName());
    }
}
