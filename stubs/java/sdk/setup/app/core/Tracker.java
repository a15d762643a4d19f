// Stand-in for an analytics SDK's tracker: start() only records the tracker that was started.
package sdk.setup.app.core;

import android.content.Context;

public class Tracker {
    static Tracker started;

    final String screen;

    Tracker(String screen) {
        this.screen = screen;
    }

    public static void start(Context context, Tracker tracker) {
        started = tracker;
    }
}
