/*
 * A single eagerly created instance holds process-wide mutable fields that any screen may read or
 * set. isInApp starts false, and list stays null until assigned.
 */
package renrorix.charger.faster.booster;

import renrorix.charger.faster.booster.models.MyAdModel;

import java.util.List;

/**
 * State shared by the screens: whether the user is inside the app, and the ad cards to show.
 */
public class DataSingletonHelper {
    private static final DataSingletonHelper INSTANCE = new DataSingletonHelper();

    public boolean isInApp;
    public List<MyAdModel> list;

    public static DataSingletonHelper getInstance() {
        return INSTANCE;
    }
}
