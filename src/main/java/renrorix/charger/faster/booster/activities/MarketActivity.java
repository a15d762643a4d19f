/*
 * Stacks ad views into a LinearLayout: first a CustomMyAdView, then one MyADView for each entry in
 * DataSingletonHelper's shared list. A close icon finishes the activity. A Google banner is
 * requested but kept hidden.
 */
package renrorix.charger.faster.booster.activities;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import renrorix.charger.faster.booster.DataSingletonHelper;
import renrorix.charger.faster.booster.R;
import renrorix.charger.faster.booster.models.MyAdModel;
import renrorix.charger.faster.booster.views.CustomMyAdView;
import renrorix.charger.faster.booster.views.MyADView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.List;

public class MarketActivity extends Activity {

    private LinearLayout llMainContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_market);

        llMainContent = findViewById(R.id.llMainContent);

        // Added before the loop below, so this view stays above the list entries.
        llMainContent.addView(new CustomMyAdView(this).getView());

        findViewById(R.id.ivClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only finishes this screen; nothing is cleared in DataSingletonHelper.
                MarketActivity.this.finish();
            }
        });

        final AdView mAdView = findViewById(R.id.adView);
        mAdView.setVisibility(View.GONE);
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                // Hides the banner again once it loads, so it never becomes visible.
                mAdView.setVisibility(View.GONE);
            }
        });
        // A null list adds nothing, and an empty one also leaves only the first view; entries are
        // added in list order.
        List<MyAdModel> list = DataSingletonHelper.getInstance().list;
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                llMainContent.addView(new MyADView(this, list.get(i)).getView());
            }
        }
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }
}
