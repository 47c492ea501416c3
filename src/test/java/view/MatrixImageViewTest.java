/*
 * Feeds MatrixImageView hand-built touch events and reads back its matrix and currentScale.
 * touch() turns x,y pairs into one event with pointer ids from 0, advancing the event time by 10
 * ms per call; matrix() returns the scale and the two translations.
 */
package view;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static android.view.MotionEvent.*;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class MatrixImageViewTest {
	/**
	 * The view has no window; the test lays it out by hand at 400 by 400.
	 */
	MatrixImageView view = new MatrixImageView(RuntimeEnvironment.getApplication());
	long time;

	void touch(int action, float... xy) {
		int n = xy.length / 2;
		PointerProperties[] p = new PointerProperties[n];
		PointerCoords[] c = new PointerCoords[n];
		for (int i = 0; i < n; i++) {
			p[i] = new PointerProperties();
			p[i].id = i;
			c[i] = new PointerCoords();
			c[i].x = xy[2 * i];
			c[i].y = xy[2 * i + 1];
		}
		view.dispatchTouchEvent(MotionEvent.obtain(0, time += 10, action, n, p, c, 0, 0, 1, 1, 0, 0, 0x1002, 0));
	}

	float[] matrix() {
		float[] v = new float[9];
		view.matrix.getValues(v);
		return new float[] { v[Matrix.MSCALE_X], v[Matrix.MTRANS_X], v[Matrix.MTRANS_Y] };
	}

	@Test
	public void pinchScalesWithinLimitsDragStopsAtEdgesTapClicks() {
		view.setImageBitmap(Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888));
		view.layout(0, 0, 400, 400);
		view.setOnClickListener(v -> v.setTag("click"));
		// A 200 by 100 bitmap fits the 400-wide view at scale 2, giving 400 by 200, centred (400 -
		// 200) / 2 = 100 down.
		assertArrayEquals(new float[] { 2, 0, 100 }, matrix(), 0.01f);

		touch(ACTION_DOWN, 100, 200);
		// Pointer index 1 goes into the action bits, marking the second finger as the one going
		// down.
		touch(ACTION_POINTER_DOWN | 1 << ACTION_POINTER_INDEX_SHIFT, 100, 200, 300, 200);
		touch(ACTION_MOVE, 50, 200, 350, 200);
		touch(ACTION_MOVE, -25, 200, 425, 200);
		assertEquals(1.5f, view.currentScale, 0.01f);
		touch(ACTION_MOVE, 100, 200, 300, 200);
		// Fingers back 200 apart, as at the start, return the scale to 1.
		assertEquals(1f, view.currentScale, 0.01f);
		touch(ACTION_MOVE, -700, 200, 1100, 200);
		// 1800 apart would be 9 times the start; the scale stops at 3, so the matrix scale is 2 ×
		// 3 = 6.
		assertEquals(3f, view.currentScale, 0.01f);
		assertEquals(6f, matrix()[0], 0.01f);
		touch(ACTION_POINTER_UP | 1 << ACTION_POINTER_INDEX_SHIFT, -700, 200, 1100, 200);
		touch(ACTION_UP, -700, 200);

		touch(ACTION_DOWN, 200, 200);
		touch(ACTION_MOVE, 900, 900);
		// At scale 6 the image is 1200 by 600; dragging right and down stops with its top-left
		// corner at the view's 0, 0.
		assertArrayEquals(new float[] { 6, 0, 0 }, matrix(), 0.01f);
		touch(ACTION_MOVE, -2000, -2000);
		// The far edges stop at 400 - 1200 = -800 and 400 - 600 = -200.
		assertArrayEquals(new float[] { 6, -800, -200 }, matrix(), 0.01f);
		touch(ACTION_UP, -2000, -2000);
		// A drag does not count as a click.
		assertNull(view.getTag());

		touch(ACTION_DOWN, 10, 10);
		// A move of 1 and 2 pixels still counts as a tap.
		touch(ACTION_UP, 11, 12);
		assertEquals("click", view.getTag());
	}
}
