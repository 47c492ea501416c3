/*
 * ImageView that clips its drawing to a rounded rectangle. draw paints a white rounded shape into
 * an offscreen layer, then draws the image into a second layer whose SRC_IN paint keeps pixels
 * only where that shape is opaque. The shape's bounds are set in onLayout.
 */
package control;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

public class RoundImage extends ImageView {
	private final RectF rect = new RectF();
	/**
	 * 10000 dp, scaled by density in the constructor, far exceeds any view size, so the corners
	 * become fully rounded and a square view shows a circle.
	 */
	private float radius = 10000;
	private final Paint maskPaint = new Paint();
	private final Paint borderPaint = new Paint();

	public RoundImage(Context context, AttributeSet attrs) {
		super(context, attrs);

		maskPaint.setAntiAlias(true);
		maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

		borderPaint.setAntiAlias(true);
		borderPaint.setColor(Color.WHITE);

		radius = radius * getResources().getDisplayMetrics().density;

	}

	@Override
	public void draw(Canvas canvas) {
		canvas.saveLayer(rect, borderPaint, Canvas.MATRIX_SAVE_FLAG | Canvas.CLIP_SAVE_FLAG | Canvas.HAS_ALPHA_LAYER_SAVE_FLAG
				| Canvas.FULL_COLOR_LAYER_SAVE_FLAG | Canvas.CLIP_TO_LAYER_SAVE_FLAG);

		canvas.drawRoundRect(rect, radius, radius, borderPaint);


		canvas.saveLayer(rect, maskPaint, Canvas.MATRIX_SAVE_FLAG | Canvas.CLIP_SAVE_FLAG | Canvas.HAS_ALPHA_LAYER_SAVE_FLAG
				| Canvas.FULL_COLOR_LAYER_SAVE_FLAG | Canvas.CLIP_TO_LAYER_SAVE_FLAG);

		super.draw(canvas);

		
		
		// The two restores pop the image layer first, compositing it SRC_IN onto the shape, and
		// then pop the shape layer onto the canvas.
		canvas.restore();
		canvas.restore();
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		final int w = getWidth();
		final int h = getHeight();
		rect.set(0, 0, w, h);
	}

}
