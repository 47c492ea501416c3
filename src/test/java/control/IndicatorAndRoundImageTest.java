/*
 * Draws views into bitmaps and reads chosen pixels to check two custom controls. The
 * UnderlinePageIndicator has to follow a three-page ViewPager through page jumps, a restored saved
 * state and a half-page fake drag. The RoundImage has to leave its corners transparent while
 * filling the rest with its drawable.
 */
package control;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Parcel;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import xlk.hotel.helper.beijing.biz.R;

import static org.junit.Assert.*;
import static testing.AppTest.waitFor;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class IndicatorAndRoundImageTest {
	Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

	/** Colours of the pixels at x = 40, 60, 140, 160, 240, 260 of a 300 px wide view. */
	String pixels(View view, int height) {
		Bitmap b = Bitmap.createBitmap(300, height, Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(b));
		String s = "";
		// The step is 20 after an x ending in 40 and 80 otherwise, so x runs 40, 60, 140, 160,
		// 240, 260 and stops at 340.
		for (int x = 40; x < 300; x += x % 100 == 40 ? 20 : 80)
			s += b.getPixel(x, height / 2) == Color.RED ? "R" : "-";
		return s;
	}

	@Test
	public void indicatorFollowsPagerInLayoutColourAndRestoresPage() {
		ViewPager pager = new ViewPager(activity);
		pager.setAdapter(new PagerAdapter() {
			public int getCount() {
				return 3;
			}

			public boolean isViewFromObject(View v, Object o) {
				return v == o;
			}

			public Object instantiateItem(ViewGroup g, int i) {
				View v = new View(activity);
				g.addView(v);
				return v;
			}

			public void destroyItem(ViewGroup g, int i, Object o) {
				g.removeView((View) o);
			}
		});
		android.util.AttributeSet red = Robolectric.buildAttributeSet().addAttribute(R.attr.selectedColor, "#ff0000")
				.build();
		UnderlinePageIndicator indicator = new UnderlinePageIndicator(activity, red);
		LinearLayout root = new LinearLayout(activity);
		root.setOrientation(LinearLayout.VERTICAL);
		root.addView(indicator, 300, 10);
		root.addView(pager, 300, 300);
		activity.setContentView(root);
		indicator.setViewPager(pager);
		waitFor(() -> pager.getWidth() == 300);
		// Page 0 underlines the first third, so only x = 40 and 60 are red.
		assertEquals("RR----", pixels(indicator, 10));
		pager.setCurrentItem(2, false);
		// Jumping to page 2 with no animation moves the underline straight to the last third.
		assertEquals("----RR", pixels(indicator, 10));

		Parcel parcel = Parcel.obtain();
		indicator.onSaveInstanceState().writeToParcel(parcel, 0);
		parcel.setDataPosition(0);
		UnderlinePageIndicator restored = new UnderlinePageIndicator(activity, red);
		restored.onRestoreInstanceState(UnderlinePageIndicator.SavedState.CREATOR.createFromParcel(parcel));
		restored.setViewPager(pager);
		// The restored indicator is not attached to the layout, so it needs a size by hand before
		// it is drawn.
		restored.layout(0, 0, 300, 10);
		assertEquals("----RR", pixels(restored, 10));
		pager.setCurrentItem(0, false);
		pager.beginFakeDrag();
		// Dragging by -150 on a 300 px pager is half a page, so the underline spans x = 50 to 150.
		// Only the samples at 60 and 140 fall inside it.
		pager.fakeDragBy(-150);
		assertEquals("-RR---", pixels(restored, 10));
	}

	@Test
	public void roundImageCutsCorners() {
		FrameLayout frame = new FrameLayout(activity);
		RoundImage image = new RoundImage(activity, null);
		image.setImageDrawable(new ColorDrawable(Color.RED));
		frame.addView(image, 300, 100);
		frame.measure(300, 100);
		frame.layout(0, 0, 300, 100);
		Bitmap b = Bitmap.createBitmap(300, 100, Bitmap.Config.ARGB_8888);
		frame.draw(new Canvas(b));
		// Both opposite corners are fully transparent, while the middle and a point on the left
		// edge at mid-height stay red.
		assertEquals(0, b.getPixel(1, 1));
		assertEquals(0, b.getPixel(298, 98));
		assertEquals(Color.RED, b.getPixel(150, 50));
		assertEquals(Color.RED, b.getPixel(10, 50));
	}
}
