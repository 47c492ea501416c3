/*
 * Handles pinch zoom for a MatrixImageView by changing its shared scale, matrix and mode fields
 * directly. The touch listener reads the same fields.
 */
package view;

import android.view.ScaleGestureDetector;

final class MatrixScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
	final MatrixImageView imageView;

	private MatrixScaleListener(MatrixImageView imageView) {
		super();
		this.imageView = imageView;

	}

	/**
	 * The byte argument is ignored, and the call goes on to the private constructor.
	 */
	MatrixScaleListener(MatrixImageView imageView, byte marker) {
		this(imageView);
	}

	@Override
	public final boolean onScale(ScaleGestureDetector detector) {

		// The detector's factor is relative to the last onScale call, so currentScale builds up as
		// a running product.
		float scaleFactor = detector.getScaleFactor();
		float origScale = this.imageView.currentScale;
		this.imageView.currentScale *= scaleFactor;

		// clamp the scale between the minimum and maximum
		if (this.imageView.currentScale > this.imageView.maxScale) {
			this.imageView.currentScale = this.imageView.maxScale;
			scaleFactor = this.imageView.maxScale / origScale;
		} else if (this.imageView.currentScale < this.imageView.minScale) {
			this.imageView.currentScale = this.imageView.minScale;
			scaleFactor = this.imageView.minScale / origScale;
		}

		// If the scaled image is no larger than the view in either dimension, zoom about the view
		// centre. Otherwise zoom about the pinch focus point.
		if (this.imageView.imageWidth * this.imageView.currentScale <= this.imageView.viewWidth
				|| this.imageView.imageHeight * this.imageView.currentScale <= this.imageView.viewHeight)
			this.imageView.matrix.postScale(scaleFactor, scaleFactor,
					this.imageView.viewWidth / 2.0F, this.imageView.viewHeight / 2.0F);
		else
			this.imageView.matrix.postScale(scaleFactor, scaleFactor,
					detector.getFocusX(), detector.getFocusY());

		this.imageView.checkBounds();
		return true;

	}

	@Override
	public final boolean onScaleBegin(ScaleGestureDetector detector) {
		// 2 = zoom mode
		this.imageView.mode = 2;
		return true;
	}

}
