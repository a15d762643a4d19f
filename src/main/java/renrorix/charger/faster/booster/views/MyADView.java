/*
 * card inflates the ad layout and sets its title and text, and CustomMyAdView uses it too. getView
 * builds a card from the model and adds a click listener that opens the link. Each getView call
 * inflates a new view.
 */
package renrorix.charger.faster.booster.views;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import renrorix.charger.faster.booster.R;
import renrorix.charger.faster.booster.models.MyAdModel;

/**
 * An ad card for one MyAdModel; a tap opens its store link.
 */
public class MyADView {
    private final Context context;
    private final MyAdModel model;

    public MyADView(Context context, MyAdModel model) {
        this.context = context;
        this.model = model;
    }

    static View card(Context context, CharSequence title, CharSequence text) {
        // With a null parent, the layout params from the XML root are dropped; the view takes its
        // params from whatever container it is added to.
        View view = LayoutInflater.from(context).inflate(R.layout.item_my_ad, null);
        ((TextView) view.findViewById(R.id.adTitle)).setText(title);
        ((TextView) view.findViewById(R.id.adText)).setText(text);
        return view;
    }

    public View getView() {
        View view = card(context, model.getName(), model.getText());
        // The link is parsed on each tap, not when the card is built.
        view.setOnClickListener(v -> context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(model.getLink()))));
        return view;
    }
}
