/*
 * Supplies ViewPager pages. instantiateItem inflates the tip layout for the model at that
 * position, fills the image, title and text, adds the page to the container and returns the page
 * itself as its key. isViewFromObject therefore compares by identity, and destroyItem removes that
 * same view. getCount reads the list live, so any change to the list needs notifyDataSetChanged.
 */
package renrorix.charger.faster.booster;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.startapp.android.publish.StartAppAd;

import renrorix.charger.faster.booster.models.BatteryTipModel;

import java.util.List;

/**
 * One page per tip: its image, title and text.
 */
public class BatteryTipAdapter extends PagerAdapter {
    private final Activity activity;
    private final List<BatteryTipModel> models;
    private final StartAppAd startAppAd;

    public BatteryTipAdapter(Activity activity, List<BatteryTipModel> models, StartAppAd startAppAd) {
        this.activity = activity;
        this.models = models;
        this.startAppAd = startAppAd;
    }

    @Override
    public int getCount() {
        return models.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        BatteryTipModel model = models.get(position);
        // Inflated with attachToRoot false and then added by hand, because PagerAdapter leaves
        // adding the page to instantiateItem.
        View page = activity.getLayoutInflater().inflate(R.layout.item_battery_tip, container, false);
        ((ImageView) page.findViewById(R.id.tipImage)).setImageResource(model.getImageResId());
        ((TextView) page.findViewById(R.id.tipTitle)).setText(model.getTitle());
        ((TextView) page.findViewById(R.id.tipText)).setText(model.getText());
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
