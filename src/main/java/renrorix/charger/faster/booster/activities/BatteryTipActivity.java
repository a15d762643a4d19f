/*
 * Shows a swipeable series of battery-saving tips in a ViewPager, with ad code set up around it.
 * onCreate initialises the StartApp SDK, inflates the layout and binds the pager through
 * ButterKnife. It then loads a Google banner that is kept hidden, builds the tip list and hands
 * it, together with a StartAppAd instance, to a BatteryTipAdapter. onResume and onPause forward
 * the lifecycle to that same StartAppAd, so it has to be created in onCreate first. Pressing back
 * clears the shared isInApp flag on DataSingletonHelper.
 */
package renrorix.charger.faster.booster.activities;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.InjectView;

import renrorix.charger.faster.booster.BatteryTipAdapter;
import renrorix.charger.faster.booster.DataSingletonHelper;
import renrorix.charger.faster.booster.R;
import renrorix.charger.faster.booster.models.BatteryTipModel;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;

import java.util.ArrayList;

/**
 * Its only bound view is the pager; all tip text and icons are hard-coded in onCreate rather than
 * read from resources.
 */
public class BatteryTipActivity extends Activity {

    /**
     * Left package-private so the generated BatteryTipActivity$$ViewInjector in the same package
     * can assign it; it is null until ButterKnife.inject runs in onCreate.
     */
    @InjectView(R.id.pager)
    ViewPager viewPager;
    /**
     * Created in onCreate and also handed to the adapter, so the instance the adapter uses is the
     * same one that receives the onResume and onPause calls below.
     */
    private StartAppAd startAppAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The superclass call comes first, as Activity requires, before any SDK or view work.
        super.onCreate(savedInstanceState);
        // Runs ahead of the StartAppAd construction further down, with the account and app ids
        // taken from string resources.
        StartAppSDK.init(this, getString(R.string.sa_acc_id), getString(R.string.sa_app_id), false);
        // The layout must be set before injection, because the pager is looked up inside it.
        setContentView(R.layout.activity_battery_tip);
        // Fills viewPager through the generated injector; it throws if the layout lacks
        // R.id.pager, and any use of viewPager before this line would see null.
        ButterKnife.inject(this);

        final AdView mAdView = findViewById(R.id.adView);
        // The banner starts GONE, so it takes no layout space while the request is pending.
        mAdView.setVisibility(View.GONE);
        // The listener sets GONE again once an ad arrives, so the banner stays hidden even after a
        // successful load; no other callback changes its visibility.
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                mAdView.setVisibility(View.GONE);
            }
        });
        // A default request with no extra parameters; loading is asynchronous and reports back
        // through the listener set above.
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        // Must exist before the adapter is built, since it is passed to BatteryTipAdapter, and
        // before onResume, which calls into it.
        startAppAd = new StartAppAd(this);

        // The tips are kept in the order they are added: 26 entries in all, each with a title, a
        // body text and a mipmap icon resource id.
        ArrayList<BatteryTipModel> batteryTipModels = new ArrayList<>();
        // The first entry is an introduction card that uses the launcher icon instead of a topic
        // icon.
        batteryTipModels.add(new BatteryTipModel("Welcome to Battery Tips", "Battery life will gradually decay with the use, adjusting system settings, keeping a good using habit can help extend battery life", R.mipmap.ic_launcher));
        batteryTipModels.add(new BatteryTipModel("Use power saving mode", "Most Android device manufacturers have added some form of power-saving mode. You can automatically hobble your phone's features or shut down specific apps when your battery dwindles below a predetermined level.", R.mipmap.pic_cover));
        batteryTipModels.add(new BatteryTipModel("Automate your phone", "You don't need your phone syncing away through the night, so why not introduce a bedtime routine that automatically silences it and kills your data and Wi-Fi connections? With apps like AutomateIt and Tasker you can also automatically turn things on and off based on triggers and rules you define.", R.mipmap.ic_automatic));
        batteryTipModels.add(new BatteryTipModel("Uninstall or disable apps", "Delve into Settings > Apps and flick over to the 'All' tab to find a complete list of your apps. Anything there that you don't use is a candidate for the uninstall pile. In their infinite wisdom, carriers and manufacturers sometimes block you from uninstalling their apps, but you usually have the option to disable them instead and it's worth doing.", R.mipmap.ic_uninstall));
        batteryTipModels.add(new BatteryTipModel("Streamline your home screen", "The busier your home screen, the more battery life it's going to suck. Get rid of widgets that you don't need, and consider reducing refresh rates. Animation costs power, so ditch the live wallpapers.", R.mipmap.ic_screen));
        batteryTipModels.add(new BatteryTipModel("Tweak display settings", "Your screen brightness is going to have a big impact on your battery. Don't rely on auto-brightness because it will generally be set higher than you really need. Reduce brightness manually and keep it as low as is comfortable. You can always pull down the notification shade and tweak it quickly via the quick settings when you have to.", R.mipmap.ic_display));
        batteryTipModels.add(new BatteryTipModel("Use a dark colored background", "If your phone has an AMOLED screen (like most Samsungs), use a dark colored background, because AMOLED screens only illuminate the colored pixels. Black pixels are unlit, so the more black pixels you have, or the more darker pixels, the less battery you need to light them up.", R.mipmap.ic_backg));
        batteryTipModels.add(new BatteryTipModel("Make apps darker too", "Using darker app backgrounds/themes and darker launcher themes will further prolong your battery life (if your device has an AMOLED screen).", R.mipmap.ic_color_line));
        batteryTipModels.add(new BatteryTipModel("Get rid of auto-brightness", "Don't use display auto-brightness. It may sound good, but auto-brightness is usually way brighter than you really need. It's much better to manually set a super low brightness level that is still comfortable, and then just bump it up when necessary. This is one of the main ways to improve your battery life as the screen is one of the biggest battery suckers.", R.mipmap.ic_brightness_tip));
        batteryTipModels.add(new BatteryTipModel("Vibrate away!", "Switch off vibrate. Unless you really need that added awareness, turn off vibration. It actually takes more power to vibrate your phone than it does to ring it. Turn off haptic feedback too. Sure it feels cool, but it doesn't really add anything to your experience, and it's another battery drainer.", R.mipmap.ic_sv));
        batteryTipModels.add(new BatteryTipModel("Don't use a knockoff", "Only use original batteries or respected third party manufacturer batteries. Saving a few bucks on a battery that might damage your beloved smartphone is a poor choice indeed, and may also deliver sub-standard battery performance.", R.mipmap.ic_klaptopdaemon));
        // Long bodies are split across concatenated literals; a double newline between them leaves
        // a blank line between paragraphs in the displayed text.
        batteryTipModels.add(new BatteryTipModel("Take a timeout", "Set your display's screen timeout to as short a time as is practical for you. Just think, if your screen timeout is set to a minute, it'll use four times the amount of power to have it on, every time you switch your screen on, than if your timeout is set to 15 seconds.\n" +
                "\n" +
                "Studies report the average smartphone user turns their smartphone on 150 times a day, so anything you can do to limit that frequency (through self-control or other methods listed below) will help keep your battery running for longer.", R.mipmap.ic_screen_off));
        // The doubled single quotes are literal characters in the text, not escapes, so they
        // appear as written.
        batteryTipModels.add(new BatteryTipModel("Get your notifications to leave you alone at night", "Set ''sleep times'' or ''blocking mode'' to switch off Wi-Fi and mobile data when you don't need them. If your phone is basically off limits at work, set your device to not ring, vibrate or connect to the internet while you're at work.\n" +
                "\n" +
                "Likewise, you can set your phone to airplane mode when you're asleep or use sleep or blocking modes to set up limits for what your phone does during certain times of the day, whether that's while you're asleep, at work or in a meeting.\n" +
                "\n" +
                "Get to know the specific settings your ROM offers. Not only will you have to fiddle with your phone less throughout the day (or night), but you'll be saving on battery life too.", R.mipmap.ic_notificationbig));
        batteryTipModels.add(new BatteryTipModel("Your phone doesn't have to be smart all the time", "Turn off smart features like air gestures, smart scrolling and the like, especially if you have a Samsung. Unless you really use these features every day, they're just using battery power for a feature you don't use.", R.mipmap.ic_lock_icon));
        batteryTipModels.add(new BatteryTipModel("Nor do you need to be connected 24/7", "Turn off GPS, Bluetooth, NFC, Wi-Fi and mobile data whenever you don't need them. Turning off location data, or setting it to use Wi-Fi or 3G data rather than GPS works perfectly well. Only turn on Bluetooth and NFC as long as you need them (even though these consume very little power), and there's no need to have both Wi-Fi and mobile data turned on at all times.\n" +
                "\n" +
                "If you use Wi-Fi a lot though, say at home and at work, then it makes sense to keep set your Wi-Fi to ''Always on during sleep'' as this uses less power than to have your Wi-Fi reconnecting every time you wake your phone.", R.mipmap.ic_connection));
        batteryTipModels.add(new BatteryTipModel("Try out Dynamic Notifications", "Use lock screen widgets or notifications if your ROM supports them, or install an app that does it for you like Dynamic Notifications. You'll be able to get basically all your content without having to unlock your phone fully and navigating around.\n" +
                "\n" +
                "You still need to light your screen up, but you'll have it on for much less time than normal. If you have an AMOLED screen device, using a lock screen notification app with a black background can save your battery life significantly.", R.mipmap.ic_bell));
        batteryTipModels.add(new BatteryTipModel("Don't get bogged down by widgets", "Ditch widgets you don't really need, especially those that are connected to the internet like weather widgets.", R.mipmap.ic_dashboard));
        // ic_update is reused for this tip and the later Play Store update tip, so both show the
        // same icon.
        batteryTipModels.add(new BatteryTipModel("Don't let your apps fall behind the times", "Keep your apps updated. There's a reason developers constantly update apps, and many of these reasons are memory and battery optimizations. Keeping your apps updated also means you have the best optimizations available. Likewise, delete old apps you no longer use, as these may be running background processes that chew up RAM and battery life.", R.mipmap.ic_update));
        batteryTipModels.add(new BatteryTipModel("Use your battery saving mode, now!", "If your phone has a battery or power saving mode or other battery management option, make use of it.", R.mipmap.ic_tab_battery));
        // Each entry is a separate add call, so reordering, inserting or removing a tip only means
        // moving or deleting one line.
        batteryTipModels.add(new BatteryTipModel("Explore the battery saving features on your phone", "All ROMs, whether it's stock Android, OEM UI's like TouchWiz or custom ROMs like CyanogenMod, have various settings in the menu to help conserve or optimize battery consumption here and there. Find these various options for your device and ROM and make them work for you!", R.mipmap.ic_battery));
        batteryTipModels.add(new BatteryTipModel("Choose when you sync your data", "Turn off auto-syncing for Google accounts. If you don't need every single Google account updated every fifteen minutes, just go into your Settings and Google account and turn off auto-sync for those apps you don't need constantly updated.", R.mipmap.ic_sync));
        batteryTipModels.add(new BatteryTipModel("Be the master of your app updates", "Set apps to update only when you launch them. If you rarely (or very frequently) open an app, it might be better to only have it update when you do so, rather than updating automatically all the time via push notifications or sync intervals.\n" +
                "\n" +
                "If you only check email once a day, why not let the app update then only, and if you're on a widget or app every couple of hours anyway then why not have it update each time rather than every fifteen minutes when you're not even looking at it.", R.mipmap.ic_airplane));
        batteryTipModels.add(new BatteryTipModel("Be app update savvy in the Google Play Store", "Change your Google Play Store settings to manual update your apps. If you have the Play Store set to auto-update, you might have fifteen apps updating when you least expect it, destroying your battery life (and data plan) without you realizing it. If you use even half of these battery saving tips you'll see a marked improvement in your battery life.", R.mipmap.ic_update));
        // Inner double quotes are escaped so that menu names appear quoted in the body.
        batteryTipModels.add(new BatteryTipModel("Turn off Google hotwords", "Stop your phone from always listening. " +
                "Google's \"Ok Google\" voice searching is a fantastic and often very functional feature. The problem is that it can play havoc with your battery.\n" + "\n" +
                "Go into \"Google settings\" from your app drawer and tap the \"voice\" heading. On the next page, select '\"Ok Google' detection\". In this menu, the best option for battery life would be to untick all boxed, but if you are a fan of \"Ok Google\", tick only the \"From Google Search app\" box to ensure your device is only primed while in the Google app. ", R.mipmap.ic_google));
        // The body quotes settings labels in escaped double quotes and joins its two paragraphs
        // with a double newline.
        batteryTipModels.add(new BatteryTipModel("Get rid of animations", "Disable animations. " +
                "This process may differ slightly from device to device but the crux of it should remain the same. Go to your settings and to the \"about phone\" page. Tap on the \"build number\" around 7 times. You will be notified that you have become an \"Android developer\" (don't worry, enabling the Android developer options doesn't have any adverse affects, it just adds another option in your settings menu).\n" + "\n" +
                "Go back to your settings and tap on the newly inserted \"developer options\" menu at the bottom. On the next page, scroll down to where it says \"window animation scale,\" \"transition animation scale\" and \"animator duration scale\", and switch all of these off. Your device's interface may no=longer look as pretty, but the battery life will be better.", R.mipmap.ic_tab_charge));
        // The last entry ends with an open question to the reader, so it closes the sequence.
        batteryTipModels.add(new BatteryTipModel("Make your location services more battery-friendly too!", "Turning off location services isn't just a fantastic way to save on your battery, it saves on your data plan too! " +
                "Go into your settings and you will find \"location\" under the \"personal\" heading - tap on it. At the top of the next page it you will see \"mode\" in this menu you will be able to set the options for how your smartphone determines your location. Select \"battery saving\" on the following page. \n" + "\n" +
                "Did we miss anything? What are your best battery saving tips?  ", R.mipmap.ic_tab_setting));

        // The adapter gets the activity as context, the complete list and the shared StartAppAd;
        // this code adds nothing to the list after handing it over.
        BatteryTipAdapter batteryTipAdapter = new BatteryTipAdapter(this, batteryTipModels, startAppAd);
        // Setting the adapter as the last step means the pager is populated with the full list at
        // once.
        viewPager.setAdapter(batteryTipAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Depends on startAppAd having been assigned in onCreate, which Android always runs before
        // onResume.
        startAppAd.onResume(); //put in onResume() of each Activity
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with the call in onResume, so the ad object sees every pause and resume of this
        // screen.
        startAppAd.onPause(); //put in onPause() of each Activity
    }

    @Override
    public void onBackPressed() {
        // The default handling finishes the activity, and the shared singleton's isInApp flag is
        // then set to false; this class changes the flag only on a back press.
        super.onBackPressed();
        DataSingletonHelper.getInstance().isInApp = false;
    }

}
