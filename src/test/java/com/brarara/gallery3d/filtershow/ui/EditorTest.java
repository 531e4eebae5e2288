/*
 * Opens the editor with two drawable images, star.png as the intent data and circle.png as its
 * clip item. It then sorts the content frame's children into the overlay list and the sparkle.
 * Overlays are driven by synthetic touches and checked through their fields, and the private
 * controlsVisible is read by reflection. The geometry helpers are also called directly.
 */
package com.brarara.gallery3d.filtershow.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.brarara.gallery3d.filtershow.FilterShowActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class EditorTest {
    private ViewGroup frame;
    private final List<RotatableImageView> overlays = new ArrayList<RotatableImageView>();
    private SparkleAnimationView sparkle;

    private static Uri image(String name) {
        return Uri.fromFile(new File("src/main/res/drawable/" + name).getAbsoluteFile());
    }

    @Before
    public void openEditorWithTwoImages() {
        Intent intent = new Intent(Intent.ACTION_EDIT);
        intent.setDataAndType(image("star.png"), "image/*");
        intent.setClipData(ClipData.newRawUri(null, image("circle.png")));
        FilterShowActivity activity =
                Robolectric.buildActivity(FilterShowActivity.class, intent).setup().get();
        frame = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        // Children come in the order they were added, so overlays holds star then circle.
        for (int i = 0; i < frame.getChildCount(); i++) {
            View child = frame.getChildAt(i);
            if (child instanceof RotatableImageView) {
                overlays.add((RotatableImageView) child);
            } else if (child instanceof SparkleAnimationView) {
                sparkle = (SparkleAnimationView) child;
            }
        }
    }

    @After
    public void endSparkle() {
        // stop ends SparkleAnimationTask's loop, so it does not outlive the test.
        sparkle.stop();
    }

    private static boolean controlsShown(RotatableImageView overlay) throws Exception {
        Field field = RotatableImageView.class.getDeclaredField("controlsVisible");
        field.setAccessible(true);
        return field.getBoolean(overlay);
    }

    private static void touch(RotatableImageView overlay, int action, float x, float y) {
        // dispatchTouchEvent delivers the event straight to this overlay, so x and y are in its
        // own coordinates.
        overlay.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    /** A press at local (x, y), a move by (dx, dy), and a release. */
    private static void drag(RotatableImageView overlay, Point from, int dx, int dy) {
        touch(overlay, MotionEvent.ACTION_DOWN, from.x, from.y);
        touch(overlay, MotionEvent.ACTION_MOVE, from.x + dx, from.y + dy);
        touch(overlay, MotionEvent.ACTION_UP, from.x + dx, from.y + dy);
    }

    private static Point body(RotatableImageView overlay) {
        // setBoundsRect pads the view by the handle half sizes, so this is the middle of the image
        // box in local coordinates, away from both handles.
        return new Point(overlay.boundsWidth / 2 + overlay.handleHalfWidth,
                overlay.boundsHeight / 2 + overlay.handleHalfHeight);
    }

    @Test
    public void overlaysMoveTurnScaleActivateAndDelete() throws Exception {
        assertEquals(2, overlays.size());
        RotatableImageView first = overlays.get(0);
        RotatableImageView last = overlays.get(1);
        assertFalse(controlsShown(first));
        assertTrue(controlsShown(last));

        Point center = new Point(first.center);
        // On an inactive overlay a drag only activates it: the center stays put and touchState
        // returns to 0.
        drag(first, body(first), 30, 10);
        assertTrue(controlsShown(first));
        assertFalse(controlsShown(last));
        assertEquals(center, first.center);
        assertEquals(0, first.touchState);

        drag(first, body(first), 30, 10);
        assertEquals(new Point(center.x + 30, center.y + 10), first.center);

        // The numbers fit a control handle 32 px right of and below the center. Moving it by (-32,
        // 28) takes it to (0, 60), which turns 45 degrees clockwise and stretches 45.25 to 60, a
        // scale near 1.33.
        drag(first, new Point(first.controlHandle), -32, 28);
        assertEquals(45f, first.rotation, 0.5f);
        assertEquals(60 / Math.hypot(32, 32), first.scale, 0.05f);

        touch(first, MotionEvent.ACTION_DOWN, first.deleteHandle.x, first.deleteHandle.y);
        assertEquals(-1, frame.indexOfChild(first));
        assertTrue(frame.indexOfChild(last) >= 0);
    }

    @Test
    public void sparklePlaysFifteenFramesThenHides() throws Exception {
        assertEquals(View.VISIBLE, sparkle.getVisibility());
        Canvas canvas = new Canvas(Bitmap.createBitmap(720, 1024, Bitmap.Config.ARGB_8888));
        // Fifteen draws bring frameIndex to 15, which ends the task's loop; the task then calls
        // stop itself, since running is still set.
        for (int i = 0; i < 15; i++) {
            sparkle.draw(canvas);
        }
        // Polls every 20 ms, for up to 2 s, until running turns false.
        for (int i = 0; i < 100 && sparkle.running; i++) {
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, sparkle.getVisibility());
        sparkle.onDraw(canvas);
        assertEquals(15, sparkle.frameIndex);

        // start rewinds to frame 0 and shows the view again.
        sparkle.start();
        assertEquals(0, sparkle.frameIndex);
        assertEquals(View.VISIBLE, sparkle.getVisibility());
    }

    @Test
    public void rotatePointTurnsClockwiseInEveryQuadrant() {
        Point origin = new Point(0, 0);
        // Turning 90 degrees clockwise with y pointing down maps an offset (x, y) to (-y, x), so
        // (-10, -5) becomes (5, -10).
        assertEquals(new Point(0, 10), RotatableImageView.rotatePoint(origin, new Point(10, 0), 90));
        assertEquals(new Point(-10, 0), RotatableImageView.rotatePoint(origin, new Point(0, 10), 90));
        assertEquals(new Point(0, -10), RotatableImageView.rotatePoint(origin, new Point(-10, 0), 90));
        assertEquals(new Point(5, -10), RotatableImageView.rotatePoint(origin, new Point(-10, -5), 90));
        assertEquals(new Point(10, 0), RotatableImageView.rotatePoint(origin, new Point(0, -10), 90));
        Point center = new Point(5, 5);
        // Offsets are taken from the center: (15, 5) lies (10, 0) from (5, 5), turns to (0, 10),
        // and lands on (5, 15).
        assertEquals(new Point(5, 15), RotatableImageView.rotatePoint(center, new Point(15, 5), 90));
        assertTrue(center == RotatableImageView.rotatePoint(center, new Point(5, 5), 90));
    }

    @Test
    public void updateCornersBoxesTheTurnedRectangle() {
        RotatableImageView overlay = overlays.get(0);
        // A 100 by 50 rectangle turned 90 degrees is boxed 50 wide and 100 tall. The offsets -25
        // and 25 are each half of the 50 px difference between the sides.
        overlay.updateCorners(0, 0, 100, 50, 90);
        assertEquals(50, overlay.boundsWidth);
        assertEquals(100, overlay.boundsHeight);
        assertEquals(-25, overlay.offsetX);
        assertEquals(25, overlay.offsetY);
    }

    @Test
    public void setBoundsRectLaysTheOverlayOutOnTheRect() {
        RotatableImageView overlay = overlays.get(0);
        overlay.setBoundsRect(new Rect(10, 20, 110, 70));
        assertEquals(new Rect(10 - overlay.handleHalfWidth, 20 - overlay.handleHalfHeight,
                110 + overlay.handleHalfWidth, 70 + overlay.handleHalfHeight), overlay.getBoundsRect());
    }

    @Test
    public void hitTestFindsEachHandleAndDeleteWinsWhereTheyOverlap() {
        RotatableImageView overlay = overlays.get(0);
        Point delete = overlay.deleteHandle;
        Point control = overlay.controlHandle;
        // The codes are 1 for delete, 2 for control and 0 for the body.
        assertEquals(1, overlay.hitTestHandle(delete.x, delete.y));
        assertEquals(2, overlay.hitTestHandle(control.x, control.y));
        Point body = body(overlay);
        assertEquals(0, overlay.hitTestHandle(body.x, body.y));

        // On a 10 by 10 image the two handles overlap, and a point halfway between them counts as
        // delete.
        overlay.setImageInRect(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888), new Rect(0, 0, 10, 10));
        assertNotEquals(overlay.deleteHandle, overlay.controlHandle);
        Point between = new Point((overlay.deleteHandle.x + overlay.controlHandle.x) / 2,
                (overlay.deleteHandle.y + overlay.controlHandle.y) / 2);
        assertEquals(1, overlay.hitTestHandle(between.x, between.y));
    }

    @Test
    public void controlHandleCapsTheScaleAtThree() {
        RotatableImageView overlay = overlays.get(1);
        // A drag of (400, 400) asks for a scale far above 3, and the scale stops at exactly 3.
        // Rotation stays near 0, which fits a handle lying on the 45-degree line through the
        // center.
        drag(overlay, new Point(overlay.controlHandle), 400, 400);
        assertEquals(3f, overlay.scale, 0f);
        assertEquals(0f, overlay.rotation, 0.5f);
    }
}
