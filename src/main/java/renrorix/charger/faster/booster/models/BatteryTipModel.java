/*
 * Immutable holder for one tip. BatteryTipAdapter reads the title, text and image resource id
 * through the getters and passes the id to setImageResource, so it must be a drawable resource.
 */
package renrorix.charger.faster.booster.models;

/**
 * One battery tip page: a title, its text and an image resource.
 */
public class BatteryTipModel {
    private final String title;
    private final String text;
    private final int imageResId;

    public BatteryTipModel(String title, String text, int imageResId) {
        this.title = title;
        this.text = text;
        this.imageResId = imageResId;
    }

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }

    public int getImageResId() {
        return imageResId;
    }
}
