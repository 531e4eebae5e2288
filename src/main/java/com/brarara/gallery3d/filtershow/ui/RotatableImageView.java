/*
 * Shows a bitmap as an overlay that can be dragged, turned and scaled, with a white outline and
 * two corner handles. setImage turns the bitmap, a centre point in parent coordinates, an angle
 * and a scale into a drawing matrix and four rotated corners (via updateCorners). It then places
 * the view around that centre with layoutAround, which adds half a handle icon of margin on every
 * side so the handles are not cut off. onTouchEvent feeds the same path: a drag shifts center and
 * relayouts, a drag from the control handle recomputes angle and scale and calls setImage again,
 * and a tap on the delete handle asks the activity's overlay manager to remove the view. The
 * handle icon sizes must be known before any corners are computed, so the constructor loads them
 * first.
 */
package com.brarara.gallery3d.filtershow.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.util.FloatMath;
import android.view.MotionEvent;
import android.view.View;

import com.brarara.beautifulcamera.R;
import com.brarara.gallery3d.filtershow.FilterShowActivity;

public class RotatableImageView extends View {

	private final Context context;
	private final Paint paint;
	private Bitmap image;
	private Bitmap deleteIcon;
	private Bitmap controlIcon;
	private int mode;
	private int frameStyle;
	Matrix imageMatrix = new Matrix();
	Matrix tempMatrix = new Matrix();

	/**
	 * Shift from the rotated rectangle's own coordinates to its bounding box, set by updateCorners
	 * and reused by setImage for the matrix translation.
	 */
	int offsetX;
	int offsetY;
	/**
	 * Bounding box of the rotated, scaled image, without the handle margins.
	 */
	int boundsWidth;
	int boundsHeight;
	/**
	 * Last placement passed to layout, margins included; viewLeft and viewTop turn event
	 * coordinates into parent coordinates.
	 */
	int viewWidth;
	int viewHeight;
	int viewLeft;
	int viewTop;
	/**
	 * Parent-coordinate centre; setImage keeps the caller's Point object, and a drag changes its
	 * fields in place.
	 */
	public Point center;
	/**
	 * Accumulated angle in degrees; each rotate gesture adds its turn to this value.
	 */
	public float rotation;
	public float scale;
	/**
	 * Corners in view-local coordinates, margins included, in order top-left, top-right,
	 * bottom-right, bottom-left before rotation.
	 */
	Point corner1;
	Point corner2;
	Point corner3;
	Point corner4;
	/**
	 * These alias corner1 and corner3 rather than copying them.
	 */
	Point deleteHandle;
	Point controlHandle;
	/**
	 * 0 idle, 1 dragging the whole image, 4 turning and scaling from the control handle.
	 */
	int touchState = 0;
	/**
	 * Last finger position in parent coordinates; each move overwrites it so the next move
	 * measures only the new delta.
	 */
	PointF downPoint = new PointF();
	PointF movePoint = new PointF();
	PointF scratchPointA = new PointF();
	PointF scratchPointB = new PointF();
	long lastTimestamp = 0;
	double angleDegrees = 0;
	float zoom = 1.0f;
	/**
	 * Half the delete icon's size, used as the layout margin and as the hit radius for both
	 * handles.
	 */
	public int handleHalfWidth = 0;
	public int handleHalfHeight = 0;

	private boolean controlsVisible = true;

	public RotatableImageView(Context context) {
		super(context);
		this.context = context;
		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setStyle(Paint.Style.STROKE);
		loadHandleIcons();
	}

	public static double radiansToDegrees(double angle) {
		return (angle * 180) / Math.PI;
	}

	private float distance(float x1, float y1, float x2, float y2) {
		float x = x1 - x2;
		float y = y1 - y2;
		return FloatMath.sqrt(x * x + y * y);
	}

	/**
	 * Rotates target about center by angle degrees and returns a new Point, except when the two
	 * coincide.
	 */
	public static Point rotatePoint(Point center, Point target, float angle) {

		// target is shifted in place, so the caller's Point is changed.
		target.x = target.x - center.x;
		target.y = target.y - center.y;
		double radius;
		double radian;
		Point finalPosition = new Point();
		radian = 0;
		radius = Math.sqrt(target.x * target.x + target.y * target.y);
		// Zero offset has no direction; the center object itself is returned.
		if (target.x == 0 && target.y == 0)
			return center;
		// Each branch measures the point's angle from the +x axis, covering 0 to 2π one quadrant
		// at a time.
		if (target.x >= 0 && target.y >= 0) // 第一象限
			radian = Math.asin(target.y / radius);
		else if (target.x < 0 && target.y >= 0)// 第二象限
			radian = (Math.PI / 2) + (Math.asin(Math.abs(target.x) / radius));
		else if (target.x < 0 && target.y < 0)// 第三象限
			radian = Math.PI + (Math.asin(Math.abs(target.y) / radius));
		else if (target.x >= 0 && target.y < 0)// 第四象限
			radian = (1.5 * Math.PI) + (Math.asin(target.x / radius));

		// With screen y pointing down, a positive angle turns clockwise. Example: center (0,0),
		// target (10,0), angle 90 gives radian π/2 and the result (0,10).
		radian = degreesToRadians((radiansToDegrees(radian) + angle));
		finalPosition.x = (int) Math.round((radius * Math.cos(radian)));
		finalPosition.y = (int) Math.round((radius * Math.sin(radian)));

		finalPosition.offset(center.x, center.y);
		return finalPosition;

	}

	public static double degreesToRadians(double angle) {
		return (Math.PI * angle) / 180;
	}

	/**
	 * x and y are view-local. Squared distances are compared with the squared half width, so the
	 * same radius applies to both handles; the delete handle is tested first and wins where they
	 * overlap. Returns 1 for delete, 2 for control, 0 otherwise.
	 */
	public int hitTestHandle(int x, int y) {
		int dCorner = (x - deleteHandle.x) * (x - deleteHandle.x)
				+ (y - deleteHandle.y) * (y - deleteHandle.y);
		int cCorner = (x - controlHandle.x) * (x - controlHandle.x)
				+ (y - controlHandle.y) * (y - controlHandle.y);
		System.out.println("kk1:" + dCorner + "  kk2:" + cCorner + "  x,y" + x
				+ "|" + y);
		if (dCorner < handleHalfWidth * handleHalfWidth)
			return 1;

		if (cCorner < handleHalfWidth * handleHalfWidth)
			return 2;
		return 0;
	}

	/**
	 * Intersects line AB with line CD using the parametric form along CD; the lines must not be
	 * parallel, since ABCofS is then zero.
	 */
	public Point lineIntersection(Point A, Point B, Point C, Point D) {
		Point I = new Point(0, 0);
		double ABCofR;
		double ABCofS;

		// 计算边交点坐标
		ABCofR = (B.y - A.y) * (A.x - C.x) - (B.x - A.x) * (A.y - C.y);
		ABCofS = (B.y - A.y) * (D.x - C.x) - (B.x - A.x) * (D.y - C.y);
		I.x = (int) (C.x + (D.x - C.x) * ABCofR / ABCofS);
		I.y = (int) (C.y + (D.y - C.y) * ABCofR / ABCofS);
		return I;
	}

	public void loadHandleIcons() {
		deleteIcon = BitmapFactory.decodeResource(getResources(),
				R.drawable.edit_del);
		controlIcon = BitmapFactory.decodeResource(getResources(),
				R.drawable.edit_control);
		// The control icon is assumed to share the delete icon's size.
		handleHalfWidth = deleteIcon.getWidth() / 2;
		handleHalfHeight = deleteIcon.getHeight() / 2;
	}

	public void setMode(int value) {
		mode = value;
	}

	/**
	 * Grows the content box by the margin on each side. Example: 200×100 content at (50,40) with
	 * half sizes 20×20 becomes a 240×140 view at (30,20).
	 */
	public void layoutAround(int width, int height, int left, int top) {

		int newWidth = width + handleHalfWidth * 2;
		int newHeight = height + handleHalfHeight * 2;
		int newLeft = left - handleHalfWidth;
		int newTop = top - handleHalfHeight;

		viewWidth = newWidth;
		viewHeight = newHeight;
		viewLeft = newLeft;
		viewTop = newTop;

		layout(newLeft, newTop, newLeft + newWidth, newTop + newHeight);
	}

	/**
	 * Rotates the rectangle about its own centre, measures the rotated bounding box, and moves the
	 * corners into view-local coordinates with the margins.
	 */
	public void updateCorners(int left, int top, int right, int bottom,
			float angle) {

		Point p1 = new Point(left, top);
		Point p2 = new Point(right, top);
		Point p3 = new Point(right, bottom);
		Point p4 = new Point(left, bottom);
		Point c5 = new Point((left + right) / 2, (top + bottom) / 2);
		corner1 = rotatePoint(c5, p1, angle);
		corner2 = rotatePoint(c5, p2, angle);
		corner3 = rotatePoint(c5, p3, angle);
		corner4 = rotatePoint(c5, p4, angle);

		// Bounding-box extent of the four rotated corners.
		int minX1 = corner1.x;
		int maxX1 = corner1.x;
		if (corner2.x > maxX1)
			maxX1 = corner2.x;
		if (corner3.x > maxX1)
			maxX1 = corner3.x;
		if (corner4.x > maxX1)
			maxX1 = corner4.x;
		if (corner2.x < minX1)
			minX1 = corner2.x;
		if (corner3.x < minX1)
			minX1 = corner3.x;
		if (corner4.x < minX1)
			minX1 = corner4.x;
		int newWidth = maxX1 - minX1;

		int minY2 = corner1.y;
		int maxY2 = corner1.y;
		if (corner2.y > maxY2)
			maxY2 = corner2.y;
		if (corner3.y > maxY2)
			maxY2 = corner3.y;
		if (corner4.y > maxY2)
			maxY2 = corner4.y;
		if (corner2.y < minY2)
			minY2 = corner2.y;
		if (corner3.y < minY2)
			minY2 = corner3.y;
		if (corner4.y < minY2)
			minY2 = corner4.y;
		int newHeight = maxY2 - minY2;

		// The diagonals cross at the rotated centre, which rotation about c5 leaves at c5 up to
		// rounding.
		Point intersection = lineIntersection(corner4, corner2, corner1, corner3);
		// Moves that centre to the middle of the bounding box. At angle 0 with a 100×50 box, the
		// crossing is (50,25), so both offsets are 0 and corner1 ends at (handleHalfWidth,
		// handleHalfHeight).
		offsetX = ((newWidth) / 2) - intersection.x;
		offsetY = ((newHeight) / 2) - intersection.y;
		// The margin added here matches the one layoutAround adds, so the corners line up with the
		// view edges.
		corner1.x = corner1.x + offsetX + handleHalfWidth;
		corner2.x = corner2.x + offsetX + handleHalfWidth;
		corner3.x = corner3.x + offsetX + handleHalfWidth;
		corner4.x = corner4.x + offsetX + handleHalfWidth;

		corner1.y = corner1.y + offsetY + handleHalfHeight;
		corner2.y = corner2.y + offsetY + handleHalfHeight;
		corner3.y = corner3.y + offsetY + handleHalfHeight;
		corner4.y = corner4.y + offsetY + handleHalfHeight;

		boundsWidth = newWidth;
		boundsHeight = newHeight;

		deleteHandle = corner1;
		controlHandle = corner3;
	}

	/**
	 * Stores the caller's center Point itself and rebuilds the corners, the matrix and the layout
	 * from scratch.
	 */
	public void setImage(Bitmap image, Point center, float angle, float sf) {
		this.image = image;
		this.center = center;
		this.rotation = angle;
		this.scale = sf;
		updateCorners(0, 0, (int) (this.image.getWidth() * scale),
				(int) (this.image.getHeight() * scale), angle);
		// Scale, rotate about the scaled centre, then translate by the same offset and margin as
		// the corners, so the bitmap sits exactly inside the outline.
		imageMatrix = new Matrix();
		imageMatrix.setScale(sf, sf);
		imageMatrix.postRotate(angle % 360, this.image.getWidth() * sf / 2,
				this.image.getHeight() * sf / 2);
		imageMatrix.postTranslate(offsetX + handleHalfWidth, offsetY
				+ handleHalfHeight);

		// Centres the bounding box on center.
		layoutAround(boundsWidth, boundsHeight, this.center.x
				- boundsWidth / 2, this.center.y - boundsHeight / 2);
	}

	public void setImageInRect(Bitmap image, Rect r) {
		this.image = image;
		// Places the unscaled, unrotated bitmap centred on the rectangle.
		setImage(image, new Point(r.centerX(), r.centerY()), 0f, 1f);
	}

	/**
	 * Only the placement changes; the matrix and corners are view-local and stay valid.
	 */
	public void setCenter(Point newCenter) {
		this.center = newCenter;
		layoutAround(boundsWidth, boundsHeight, this.center.x
				- boundsWidth / 2, this.center.y - boundsHeight / 2);
	}

	/**
	 * boundsWidth and boundsHeight are not updated here, and onDraw lays the view out again from
	 * them and center.
	 */
	public void setBoundsRect(Rect bounds) {
		layoutAround(bounds.width(), bounds.height(), bounds.left, bounds.top);
	}

	public void setControlsVisible(boolean value) {
		controlsVisible = value;
		invalidate();
	}

	/**
	 * Includes the handle margins.
	 */
	public Rect getBoundsRect() {
		return new Rect(getLeft(), getTop(), getRight(), getBottom());
	}

	public void setFrameStyle(int value) {
		frameStyle = value;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Nothing is drawn, and no relayout happens, until an image has been set.
		if (image == null) {
			return;
		}
		super.onDraw(canvas);
		paint.setColor(Color.WHITE);
		paint.setStrokeWidth(2);
		canvas.drawBitmap(image, imageMatrix, paint);

		if (controlsVisible) {
			canvas.drawLine(corner1.x, corner1.y, corner2.x, corner2.y, paint);
			canvas.drawLine(corner2.x, corner2.y, corner3.x, corner3.y, paint);
			canvas.drawLine(corner3.x, corner3.y, corner4.x, corner4.y, paint);
			canvas.drawLine(corner4.x, corner4.y, corner1.x, corner1.y, paint);
			// Each icon is centred on its handle point.
			canvas.drawBitmap(deleteIcon, deleteHandle.x - handleHalfWidth,
					deleteHandle.y - handleHalfHeight, paint);
			canvas.drawBitmap(controlIcon, controlHandle.x - handleHalfWidth,
					controlHandle.y - handleHalfHeight, paint);
		}

		// Re-applies the placement derived from center and the bounds on every draw.
		layoutAround(boundsWidth, boundsHeight, this.center.x
				- boundsWidth / 2, this.center.y - boundsHeight / 2);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		super.onLayout(changed, left, top, right, bottom);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// A touch on a view whose controls are hidden only brings it forward and activates it; the
		// event is consumed without starting a gesture. The cast needs the context to be a
		// FilterShowActivity.
		if ((getParent() != null) && !controlsVisible) {
			getParent().bringChildToFront(this);
			setControlsVisible(true);
			((FilterShowActivity) getContext()).overlayManager.activateOverlay(this);
		} else
			switch (event.getAction() & MotionEvent.ACTION_MASK) {
			case MotionEvent.ACTION_DOWN: {
				// downPoint is kept in parent coordinates, while the hit test uses the raw
				// view-local coordinates that the corners are stored in.
				downPoint.set(event.getX() + viewLeft, event.getY() + viewTop);
				int hitTestResult = hitTestHandle((int) event.getX(),
						(int) event.getY());
				if (hitTestResult == 2)
					touchState = 4;
				else if (hitTestResult == 1) {
					((FilterShowActivity)getContext()).overlayManager.removeOverlay(this);
				} else
					touchState = 1;
				break;
			}
			// Lifting a finger or adding or removing another pointer ends any gesture.
			case MotionEvent.ACTION_UP:
				touchState = 0;
				break;
			case MotionEvent.ACTION_POINTER_DOWN:
				touchState = 0;
				break;
			case MotionEvent.ACTION_POINTER_UP:
				touchState = 0;
				break;
			case MotionEvent.ACTION_MOVE:
				if (touchState == 4) {
					movePoint.set(event.getX() + viewLeft, event.getY()
							+ viewTop);
					// R is half the unscaled image's diagonal. Example: a 300×400 image gives R =
					// 250, so a finger 500 px from center gives sf = 2, an absolute scale rather
					// than a change.
					float R = (float) Math.sqrt((image.getWidth()
							* image.getWidth() + image.getHeight()
							* image.getHeight()) / 4.0f);
					float sf = (float) Math
							.sqrt((movePoint.x - center.x)
									* (movePoint.x - center.x)
									+ (movePoint.y - center.y)
									* (movePoint.y - center.y)) / R;

					// Triangle sides: centre to previous point, previous to current point, and
					// centre to current point.
					double a1 = distance(downPoint.x, downPoint.y, center.x,
							center.y);
					double b1 = distance(movePoint.x, movePoint.y, downPoint.x,
							downPoint.y);
					double c1 = distance(movePoint.x, movePoint.y, center.x,
							center.y);
					// Law of cosines for the angle at center between the previous and current
					// finger positions. Rounding can push it past 1, where acos would return NaN, and a
					// finger on center gives 0/0; both count as no turn.
					double cosB = (a1 * a1 + c1 * c1 - b1 * b1) / (2 * a1 * c1);
					if (cosB > 1 || Double.isNaN(cosB)) {
						System.out.println(" sf:" + sf + " cosB:" + cosB);
						cosB = 1;
					}
					// acos only gives the size of the turn; the branches below choose its sign.
					float angleB = (float) (Math.acos(cosB) / Math.PI * 180);

					float ax = downPoint.x - center.x;
					float bx = movePoint.x - center.x;
					float ay = downPoint.y - center.y;
					float by = movePoint.y - center.y;

					// The sign is picked from the quadrants of the two centre-to-finger vectors
					// and by comparing their slopes k1 and k2. Vertical vectors are handled first
					// because their slope is undefined, and branches that assign angleB to itself
					// keep it positive.
					if (ax == 0) {
						if (bx > 0 && ay >= 0 && by >= 0)
							angleB = -angleB;
						else if (bx < 0 && ay < 0 && by < 0)
							angleB = -angleB;
					} else if (bx == 0) {
						if (ax < 0 && ay >= 0 && by >= 0)
							angleB = -angleB;
						else if (ax > 0 && ay < 0 && by < 0)
							angleB = -angleB;
					} else {
						if (ax != 0 && bx != 0) {
							float k1 = ay / ax;
							float k2 = by / bx;
							if (k1 < k2) {
								if (ax < 0 && bx > 0 && ay >= 0 && by >= 0)
									angleB = -angleB;
								else if (bx < 0 && ax > 0 && ay < 0 && by < 0)
									angleB = -angleB;
							} else {
								if (bx < 0 && ax > 0 && ay >= 0 && by >= 0)
									angleB = angleB;
								else if (ax < 0 && bx > 0 && ay < 0 && by < 0)
									angleB = angleB;
								else
									angleB = -angleB;
							}

						}
					}
					downPoint.x = movePoint.x;
					downPoint.y = movePoint.y;

					// Only an exact 0 is raised to 0.1; anything from 3 up is capped at 3.
					if (sf == 0)
						sf = 0.1f;
					else if (sf >= 3)
						sf = 3;
					// setImage stores the sum as the new rotation, so turns from successive moves
					// accumulate.
					setImage(image, center, angleB + rotation, sf);

				}
				// 移动图片
				if (touchState == 1) {
					movePoint.set(event.getX() + viewLeft, event.getY()
							+ viewTop);

					float xoffset = (movePoint.x - downPoint.x);
					float yoffset = (movePoint.y - downPoint.y);
					// This writes into the shared center object; the int cast drops the fractional
					// part of each delta.
					center.x = (int) (center.x + xoffset);
					center.y = (int) (center.y + yoffset);

					downPoint.x = movePoint.x;
					downPoint.y = movePoint.y;

					setCenter(center);

				}

				break;

			}

		// Every event is consumed, so views underneath never see touches that land on this one.
		return true;
	}
}
