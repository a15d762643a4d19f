/*
 * Runs a memory-cleaning screen. onCreate wires the toolbar and calls initViews, which starts two
 * Lottie animations, shows the two text views and launches MemoryCleanTask. The task picks one of
 * three ways to list other apps, chosen by SDK level, and calls killBackgroundProcesses on each
 * one. It streams each app's icon and name to the secondary text view through progress updates,
 * then onPostExecute swaps in a one-shot done animation. Back navigation, from the device button
 * or the toolbar, is ignored until the CompletionHandler callback sets animationFinished.
 */
package com.fast.charging.activities.View;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;

import com.base.app.core.PackageUtils;
import com.extra.app.core.CompletionHandler;
import com.feature.app.core.ActivityHelper;

import renrorix.charger.faster.booster.R;

import com.airbnb.lottie.LottieAnimationView;
import com.fast.charging.activities.CustomView.SecretTextView;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

public class RamBoosterActivity extends AppCompatActivity {
    Toolbar toolbar ;
    SecretTextView primaryTextView;
    SecretTextView secondaryTextView;
    LottieAnimationView animationView;
    LottieAnimationView backgroundAnimationView;
    /**
     * Gate read by onBackPressed; it starts false and the shown code only ever sets it to true.
     */
    boolean animationFinished = false;
    boolean cleaningInProgress;

    /**
     * Must run after setContentView, since every view here comes from findViewById.
     */
    private void initViews() {
        this.animationView = findViewById(R.id.animation_view);
        this.animationView.setAnimation("chargingbattery.json");
        this.animationView.setScale(0.2f);
        this.animationView.playAnimation();
        this.backgroundAnimationView = findViewById(R.id.animation_background);
        this.backgroundAnimationView.setAnimation("loader.json");
        this.backgroundAnimationView.playAnimation();
        this.primaryTextView = findViewById(R.id.textview);
        this.secondaryTextView = findViewById(R.id.textview1);
        primaryTextView.setAnimatorListenerAdapter(new AnimatorListenerAdapter() {
            public void onAnimationEnd(Animator animator) {
                super.onAnimationEnd(animator);
                // Back navigation is only allowed once the completion callback has run
                CompletionHandler.show(RamBoosterActivity.this, () -> {
                    animationFinished = true;
                }, false);
            }
        });
        primaryTextView.setIsVisible(true);
        secondaryTextView.setIsVisible(true);
        new ActivityHelper(RamBoosterActivity.this);
        // The thread pool executor lets the task start without queuing behind other AsyncTasks on
        // the default serial executor.
        new MemoryCleanTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * The toolbar icon also routes here, so until animationFinished is true both kinds of back
     * press are swallowed with no effect.
     */
    public void onBackPressed() {
        if (this.animationFinished) {
            super.onBackPressed();
        }
    }

    /**
     * progressText is a side channel: doInBackground writes it on the worker thread and
     * onProgressUpdate reads it on the UI thread, so an update shows whichever name was set most
     * recently by the time it runs.
     */
    public class MemoryCleanTask extends AsyncTask<Void, Drawable, Void> {
        String progressText;

        public void onPreExecute() {
            super.onPreExecute();
        }

        /**
         * Only stores the text; the caller must publish a progress update afterwards for it to
         * appear.
         */
        public void setProgressText(String text) {
            this.progressText = text;
        }

        /**
         * Wraps publishProgress so the icon arrives in onProgressUpdate as icons[0].
         */
        public void publishIcon(Drawable drawable) {
            publishProgress(drawable);
        }

        /**
         * Runs on the UI thread once doInBackground returns, including when it left early through
         * its catch block.
         */
        public void onPostExecute(Void result) {
            super.onPostExecute(result);
            finishCleaning();
        }

        /**
         * The 2500 ms durations are set before animateOut so the out-animations use them.
         */
        private void finishCleaning() {
            cleaningInProgress = false;
            animationView.cancelAnimation();
            backgroundAnimationView.cancelAnimation();
            animationView.setVisibility(View.INVISIBLE);
            primaryTextView.setDuration(2500);
            secondaryTextView.setDuration(2500);
            primaryTextView.animateOut();
            secondaryTextView.animateOut();
            Log.d("app123", "xong");
            backgroundAnimationView.setAnimation("done.json");
            backgroundAnimationView.playAnimation();
            // With looping off, the done animation plays once and then stops.
            backgroundAnimationView.loop(false);
            // The delay matches the 2500 ms text out-animation; new Handler() binds to the main
            // looper because this runs on the UI thread.
            new Handler().postDelayed(() -> {
            isFinishing();
            }, 2500);
        }

        /**
         * An empty array skips the icon branch and changes only the text. The text is the string
         * resource followed directly by progressText with no separator, for example the resource
         * text immediately followed by "Maps".
         */
        public void onProgressUpdate(Drawable... icons) {
            if (icons != null && icons.length > 0) {
                // The icon of the app being cleaned stands before its name.
                secondaryTextView.setCompoundDrawablesWithIntrinsicBounds(icons[0], null, null, null);
            }
            if (secondaryTextView != null && progressText != null) {
                secondaryTextView.setText(getText(R.string.sm_btn_optimize) + progressText);
            }
        }

        /**
         * Branches by SDK: API 26 and above scans installed non-system packages, API 22–25 groups
         * running services, and API 21 and below walks running processes. Any exception, such as a
         * SecurityException from killBackgroundProcesses, ends the whole scan and skips the final
         * step, but onPostExecute still runs.
         */
        public Void doInBackground(Void... params) {
            cleaningInProgress = true;
            try {
                ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1) {
                    // Go through installed packages, skipping system apps
                    List<PackageInfo> packages = getPackageManager().getInstalledPackages(0);
                    for (int i = 0; i < packages.size(); i++) {
                        PackageInfo packageInfo = packages.get(i);
                        // A clear FLAG_SYSTEM bit marks a user-installed app.
                        if ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                            activityManager.killBackgroundProcesses(packageInfo.packageName);
                            publishIcon(PackageUtils.getAppIcon(packageInfo.packageName, getApplicationContext()));
                            setProgressText(PackageUtils.getAppName(packageInfo.packageName, getApplicationContext()));
                            Log.d("app123", packageInfo.packageName);
                            // Each app gets two updates: publishIcon carries the icon, and this
                            // empty one shows the freshly set name without touching the icon.
                            publishProgress(new Drawable[0]);
                            try {
                                // The 100 ms pause per app keeps each name visible; for example,
                                // 40 apps take about 4 s before the 1.5 s final step.
                                Thread.sleep(100);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                } else if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
                    // Group running services by package, then handle each package's main process once
                    Hashtable<String, List<ActivityManager.RunningServiceInfo>> servicesByPackage = new Hashtable<>();
                    // Integer.MAX_VALUE as the limit asks for every running service.
                    for (ActivityManager.RunningServiceInfo runningServiceInfo : activityManager.getRunningServices(Integer.MAX_VALUE)) {
                        String packageName = runningServiceInfo.service.getPackageName();
                        if (servicesByPackage.get(packageName) == null) {
                            List<ActivityManager.RunningServiceInfo> services = new ArrayList<>();
                            services.add(runningServiceInfo);
                            servicesByPackage.put(packageName, services);
                        } else {
                            servicesByPackage.get(packageName).add(runningServiceInfo);
                        }
                    }
                    for (String packageName : servicesByPackage.keySet()) {
                        List<ActivityManager.RunningServiceInfo> services = servicesByPackage.get(packageName);
                        // The part before ':' is the base process name, for example
                        // "com.example.app:remote" becomes "com.example.app". Only the first
                        // service in each group is used, and any base name containing this app's
                        // package is skipped.
                        if (!services.get(0).process.split(":")[0].contains(getPackageName())) {
                            activityManager.killBackgroundProcesses(services.get(0).process.split(":")[0]);
                            publishIcon(PackageUtils.getAppIcon(services.get(0).process.split(":")[0], getApplicationContext()));
                            setProgressText(PackageUtils.getAppName(services.get(0).process.split(":")[0], getApplicationContext()));
                            Log.d("app123", services.get(0).process.split(":")[0]);
                            publishProgress(new Drawable[0]);
                            try {
                                Thread.sleep(100);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    servicesByPackage.clear();
                } else {
                    List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = activityManager.getRunningAppProcesses();
                    for (ActivityManager.RunningAppProcessInfo runningAppProcessInfo : runningAppProcesses) {
                        // The containment test runs on the full process name, so this app's own
                        // ":suffix" processes are skipped too.
                        if (!runningAppProcessInfo.processName.contains(getPackageName())) {
                            activityManager.killBackgroundProcesses(runningAppProcessInfo.processName);
                            publishIcon(PackageUtils.getAppIcon(runningAppProcessInfo.processName, getApplicationContext()));
                            setProgressText(PackageUtils.getAppName(runningAppProcessInfo.processName, getApplicationContext()));
                            publishProgress(new Drawable[0]);
                            try {
                                Thread.sleep(100);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
                Log.d("app123", " CPU, GPU, RAM");
                // The leading space separates this text from the string resource it is appended
                // to.
                setProgressText(" CPU, GPU, RAM");
                publishProgress(new Drawable[0]);
                try {
                    // Holds the final message on screen for 1.5 s before onPostExecute starts the
                    // finishing animations.
                    Thread.sleep(1500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ram_booster);
        toolbar = findViewById(R.id.toolbarBosster);
        // The toolbar must be looked up after setContentView, and initViews runs last, once the
        // layout exists.
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.ic_back));
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
        initViews();
    }

    @Override
    protected void onStop() {
        super.onStop();
        animationView.cancelAnimation();
        backgroundAnimationView.cancelAnimation();
    }
}
