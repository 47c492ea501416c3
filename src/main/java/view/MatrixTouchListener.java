/*
 * Turns touch events on a MatrixImageView into pans and clicks. It hands each event to the scale
 * detector first, then uses the view's mode field to decide whether a move should pan the matrix.
 */
package view;

import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;

final class MatrixTouchListener implements View.OnTouchListener {
	 final MatrixImageView imageView;

	MatrixTouchListener(MatrixImageView imageView) {
		super();
		this.imageView = imageView;
	}

	

	@Override
	public final boolean onTouch(View view, MotionEvent event) {
			
			// The scale detector runs before the switch, so during a pinch its onScaleBegin has
			// already set mode 2 and the move branch below does nothing.
			this.imageView.scaleDetector.onTouchEvent(event);

			PointF curr = new PointF(event.getX(), event.getY());

			switch (event.getAction()) {

			// The start point is kept apart from lastPoint, so that on release the total movement
			// can be measured for click detection.
			case MotionEvent.ACTION_DOWN:
				this.imageView.lastPoint.set(curr);
				this.imageView.startPoint.set(this.imageView.lastPoint);

				// 1 = drag mode
				this.imageView.mode = 1;

				break;

			case MotionEvent.ACTION_MOVE:

				if (this.imageView.mode == 1) {
					// The offset is measured from the previous move event rather than from the
					// start. Each step is passed through constrainTranslation using the view size
					// and the current scaled image size.
					float deltaX = curr.x - this.imageView.lastPoint.x;
					float deltaY = curr.y - this.imageView.lastPoint.y;

					float dx = MatrixImageView.constrainTranslation(deltaX, this.imageView.viewWidth,
							this.imageView.imageWidth * this.imageView.currentScale);
					float dy = MatrixImageView.constrainTranslation(deltaY, this.imageView.viewHeight,
							this.imageView.imageHeight * this.imageView.currentScale);
					this.imageView.matrix.postTranslate(dx, dy);

					this.imageView.checkBounds();
					// lastPoint is updated only after the move is applied, so the next delta
					// covers only new movement.
					this.imageView.lastPoint.set(curr.x, curr.y);
				}

				break;

			case MotionEvent.ACTION_UP:
				// 0 = no gesture
				this.imageView.mode = 0;

				int xDiff = (int) Math.abs(curr.x - this.imageView.startPoint.x);
				int yDiff = (int) Math.abs(curr.y - this.imageView.startPoint.y);

				// A release within 3 pixels of the start point on both axes counts as a click.
				if (xDiff < 3 && yDiff < 3) {
					this.imageView.performClick();
				}
				break;

			case MotionEvent.ACTION_POINTER_UP:
				// Resetting the mode means a remaining finger does not start panning until a new
				// ACTION_DOWN sets drag mode again.
				this.imageView.mode = 0;

				break;
			}
			// The matrix is applied and the view redrawn on every event, including ones that did
			// not change it.
			this.imageView.setImageMatrix(this.imageView.matrix); 
				this.imageView.invalidate();

			// Returning true consumes the gesture, so this listener keeps receiving its later move
			// and up events.
			return true; // indicate event was handled
		
	}

}
