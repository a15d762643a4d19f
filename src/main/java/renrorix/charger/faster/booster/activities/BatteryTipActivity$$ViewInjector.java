/*
 * Binds the pager view from the activity's layout into BatteryTipActivity.viewPager when
 * ButterKnife.inject runs, and clears that reference again in reset.
 */
package renrorix.charger.faster.booster.activities;

import android.view.View;

import butterknife.ButterKnife;

import renrorix.charger.faster.booster.R;

public class BatteryTipActivity$$ViewInjector<T extends BatteryTipActivity> implements ButterKnife.Injector<T> {
  @Override
  public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws with the given field description if the layout has no R.id.pager
    // view.
    view = finder.findRequiredView(source, R.id.pager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.pager, "field 'viewPager'");
  }

  @Override
  public void reset(T target) {
    target.viewPager = null;
  }
}
