/*
 * Builds a card through MyADView.card from two string resources. Unlike MyADView.getView, it sets
 * no click listener on the card.
 */
package renrorix.charger.faster.booster.views;

import android.content.Context;
import android.view.View;

import renrorix.charger.faster.booster.R;

/**
 * The card that always comes first on the market screen, made from the app's own strings.
 */
public class CustomMyAdView {
    private final Context context;

    public CustomMyAdView(Context context) {
        this.context = context;
    }

    public View getView() {
        return MyADView.card(context, context.getText(R.string.custom_ad_title), context.getText(R.string.custom_ad_text));
    }
}
