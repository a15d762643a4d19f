// Stand-in for an analytics SDK that can't be had here: it keeps the values it is given, as given.
package sdk.setup.app.core;

public final class Config {
    static final String[] values = new String[4];

    public static void first(String value) {
        values[0] = value;
    }

    public static void second(String value) {
        values[1] = value;
    }

    public static void third(String value) {
        values[2] = value;
    }

    public static void fourth(String value) {
        values[3] = value;
    }
}
