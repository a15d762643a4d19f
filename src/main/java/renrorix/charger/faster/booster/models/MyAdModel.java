/*
 * Immutable values for one ad card. MyADView shows the name and text and, on a tap, parses the
 * link as a URI for an ACTION_VIEW intent, so the link must be a URI some app can open.
 */
package renrorix.charger.faster.booster.models;

/**
 * What one ad card shows: an app's name, a line of text and the store link that a tap opens.
 */
public class MyAdModel {
    private final String name;
    private final String text;
    private final String link;

    public MyAdModel(String name, String text, String link) {
        this.name = name;
        this.text = text;
        this.link = link;
    }

    public String getName() {
        return name;
    }

    public String getText() {
        return text;
    }

    public String getLink() {
        return link;
    }
}
