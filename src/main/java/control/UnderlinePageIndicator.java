/*
 * View that draws a filled bar one page-slot wide across its width and slides it with a ViewPager.
 * setViewPager makes it the pager's page-change listener. onPageScrolled and onPageSelected update
 * currentPage and positionOffset and invalidate, and onDraw turns those fields into the bar's
 * position. Each callback is also forwarded to pageListener when one is set, and only currentPage
 * survives a saved-state round trip.
 */
package control;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewConfiguration;

import app.ui.styleable.StyleableIds;

import callback.PageSelectListener;

import xlk.hotel.helper.beijing.biz.R;

public class UnderlinePageIndicator extends View implements ViewPager.OnPageChangeListener {
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private ViewPager viewPager;
	private ViewPager.OnPageChangeListener pageListener;
	private int currentPage;
	private int scrollState;
	private float positionOffset;
	private int fadeDelay;
	private int fadeLength;
	private PageSelectListener selectedListener;

	public UnderlinePageIndicator(Context context, AttributeSet attrs) {
		this(context, attrs, R.attr.vpiUnderlinePageIndicatorStyle);
	}

	public UnderlinePageIndicator(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		// In the layout editor, construction stops here, so the paint keeps its default color.
		if (this.isInEditMode()) {
			return;
		}

		Resources res = getResources();
		int defaultFadeDelay = res
				.getInteger(R.integer.default_underline_indicator_fade_delay);
		int defaultFadeLength = res
				.getInteger(R.integer.default_underline_indicator_fade_length);

		final int defaultSelectedColor = res.getColor(R.color.text_green);
		final TypedArray a = context.obtainStyledAttributes(attrs,
				StyleableIds.underlinePageIndicator, defStyle, 0);
		// Indices follow the attribute order in StyleableIds.underlinePageIndicator: 0 background, 1
		// color, 3 fade delay, 4 fade length.
		this.paint.setColor(a.getColor(1, defaultSelectedColor));
		invalidate();

		this.fadeDelay = a.getInteger(3, defaultFadeDelay);
		this.fadeLength = a.getInteger(4, defaultFadeLength);

		Drawable background = a.getDrawable(0);
		if (background != null) {
			setBackgroundDrawable(background);
		}
		a.recycle();

		ViewConfiguration.get(context);
	}

	public void setViewPager(ViewPager viewPager) {
		this.viewPager = viewPager;
		// Replaces whatever page-change listener the pager had, because setOnPageChangeListener
		// holds a single listener.
		viewPager.setOnPageChangeListener(this);
		invalidate();
	}

	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (this.viewPager == null) {
			return;
		}
		int count = this.viewPager.getAdapter().getCount();
		if (count == 0) {
			return;
		}

		// A stale page index past the adapter's end, for example after items were removed, is
		// clamped to the last page, and the pager is moved there before redrawing.
		if (this.currentPage >= count) {
			int tempCurrentPage = count - 1;
			if (viewPager == null) {
				throw new IllegalStateException("ViewPager has not been bound.");
			}
			this.viewPager.setCurrentItem(tempCurrentPage);
			this.currentPage = tempCurrentPage;
			invalidate();
		} else {
			int paddingLeft = getPaddingLeft();
			// For example, a 300 px width with no padding and 3 pages gives 100 px per page;
			// currentPage 1 with offset 0.5 draws the bar from 150 to 250.
			float pageWidth = (getWidth() - paddingLeft - getPaddingRight())
					/ (1.0f * count);

			float left = paddingLeft
					+ ((this.currentPage + this.positionOffset) * pageWidth);
			float right = left + pageWidth;
			float top = getPaddingTop();
			float bottom = getHeight() - getPaddingBottom();

			canvas.drawRect(left, top, right, bottom, this.paint);
		}
	}

	public void onPageScrollStateChanged(int state) {
		this.scrollState = state;

		if (this.pageListener != null)
			this.pageListener.onPageScrollStateChanged(state);
	}

	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
		// position is the page at the left edge and positionOffset its fraction scrolled toward
		// the next page, so the bar moves continuously during a drag.
		this.currentPage = position;
		this.positionOffset = positionOffset;

		invalidate();

		if (this.pageListener != null)
			this.pageListener.onPageScrolled(position, positionOffset,
					positionOffsetPixels);
	}

	public void onPageSelected(int position) {
		if (this.selectedListener != null) {
			PageSelectListener listener = this.selectedListener;
		}

		// While a scroll is running, onPageScrolled already drives the position, so selection
		// moves the bar directly only when the pager is idle.
		if (this.scrollState == ViewPager.SCROLL_STATE_IDLE) {
			this.currentPage = position;
			this.positionOffset = 0.0f;
			invalidate();
		}

		if (this.pageListener != null)
			this.pageListener.onPageSelected(position);
	}

	public void onRestoreInstanceState(Parcelable state) {
		UnderlinePageIndicator.SavedState savedState = (UnderlinePageIndicator.SavedState) state;
		super.onRestoreInstanceState(savedState.getSuperState());
		this.currentPage = savedState.currentPage;
		requestLayout();
	}

	public Parcelable onSaveInstanceState() {
		Parcelable superState = super.onSaveInstanceState();
		UnderlinePageIndicator.SavedState savedState = new UnderlinePageIndicator.SavedState(
				superState);
		savedState.currentPage = this.currentPage;
		return savedState;
	}

	static class SavedState extends View.BaseSavedState {

		public static final Parcelable.Creator<SavedState> CREATOR = new SavedStateCreator();

		int currentPage;

		private SavedState(Parcel in) {
			super(in);
			this.currentPage = in.readInt();
		}

		/**
		 * This package-visible overload only delegates to the private Parcel constructor, letting
		 * other classes in the package rebuild a SavedState from a Parcel.
		 */
		SavedState(Parcel in, byte unused) {
			this(in);
		}

		public SavedState(Parcelable superState) {
			super(superState);
		}

		/**
		 * The parent state is written before currentPage, matching the read order in the Parcel
		 * constructor; a change to one side needs the same change on the other.
		 */
		public void writeToParcel(Parcel dest, int flags) {
			super.writeToParcel(dest, flags);
			dest.writeInt(this.currentPage);
		}
	}

}
