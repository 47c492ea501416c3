package control;

import android.support.v4.view.ViewPager;

/**
 * Alias for {@link ViewPager.OnPageChangeListener}.
 */
public interface PageChangeListener extends ViewPager.OnPageChangeListener { }
