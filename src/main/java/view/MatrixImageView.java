package view;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * An image fitted into the view that can be dragged (mode 1) and pinch-zoomed (mode 2) between
 * minScale and maxScale, never past its edges. imageWidth and imageHeight are the fitted size at
 * currentScale 1.
 */
public class MatrixImageView extends ImageView {
	Matrix matrix = new Matrix();
	float currentScale = 1f;
	float minScale = 1f;
	float maxScale = 3f;
	float imageWidth, imageHeight;
	float viewWidth, viewHeight;
	int mode = 0;
	ScaleGestureDetector scaleDetector;
	PointF lastPoint = new PointF();
	PointF startPoint = new PointF();

	public MatrixImageView(Context context) {
		this(context, null);
	}

	public MatrixImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setScaleType(ScaleType.MATRIX);
		scaleDetector = new ScaleGestureDetector(context, new MatrixScaleListener(this, (byte) 0));
		setOnTouchListener(new MatrixTouchListener(this));
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		// The super constructor may set a drawable before the fields exist.
		if (matrix != null) {
			fitImage();
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		viewWidth = w;
		viewHeight = h;
		fitImage();
	}

	private void fitImage() {
		Drawable drawable = getDrawable();
		if (drawable == null || viewWidth == 0 || viewHeight == 0 || drawable.getIntrinsicWidth() <= 0
				|| drawable.getIntrinsicHeight() <= 0) {
			return;
		}
		float scale = Math.min(viewWidth / drawable.getIntrinsicWidth(), viewHeight / drawable.getIntrinsicHeight());
		imageWidth = drawable.getIntrinsicWidth() * scale;
		imageHeight = drawable.getIntrinsicHeight() * scale;
		currentScale = 1f;
		matrix.setScale(scale, scale);
		matrix.postTranslate((viewWidth - imageWidth) / 2, (viewHeight - imageHeight) / 2);
		setImageMatrix(matrix);
	}

	/**
	 * Moves the image back so that it stays inside the view when smaller than it, and covers it
	 * edge to edge when larger.
	 */
	final void checkBounds() {
		float[] values = new float[9];
		matrix.getValues(values);
		matrix.postTranslate(boundsCorrection(values[Matrix.MTRANS_X], viewWidth, imageWidth * currentScale),
				boundsCorrection(values[Matrix.MTRANS_Y], viewHeight, imageHeight * currentScale));
	}

	private static float boundsCorrection(float trans, float viewSize, float contentSize) {
		float min = Math.min(0, viewSize - contentSize);
		float max = Math.max(0, viewSize - contentSize);
		if (trans < min) {
			return min - trans;
		}
		return trans > max ? max - trans : 0;
	}

	/**
	 * A drag moves the image only along an axis where it is larger than the view.
	 */
	static float constrainTranslation(float delta, float viewSize, float contentSize) {
		return contentSize <= viewSize ? 0 : delta;
	}
}
