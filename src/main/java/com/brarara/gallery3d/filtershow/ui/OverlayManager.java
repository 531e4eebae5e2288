package com.brarara.gallery3d.filtershow.ui;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the editor's overlays in its frame. Only the active overlay shows its controls.
 */
public class OverlayManager {
	private final Activity activity;
	private final FrameLayout frame;
	private final List<RotatableImageView> overlays = new ArrayList<RotatableImageView>();

	public OverlayManager(Activity activity, FrameLayout frame) {
		this.activity = activity;
		this.frame = frame;
	}

	/**
	 * Places the bitmap at its own size in the middle of the screen and makes it the active one.
	 */
	public void addOverlay(Bitmap bitmap) {
		RotatableImageView overlay = new RotatableImageView(activity);
		DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
		int left = (metrics.widthPixels - bitmap.getWidth()) / 2;
		int top = (metrics.heightPixels - bitmap.getHeight()) / 2;
		overlay.setImageInRect(bitmap, new Rect(left, top, left + bitmap.getWidth(),
				top + bitmap.getHeight()));
		frame.addView(overlay);
		overlays.add(overlay);
		activateOverlay(overlay);
	}

	/**
	 * The given overlay has shown its own controls; every other one hides them.
	 */
	public void activateOverlay(RotatableImageView active) {
		for (RotatableImageView overlay : overlays) {
			if (overlay != active) {
				overlay.setControlsVisible(false);
			}
		}
	}

	public void removeOverlay(RotatableImageView overlay) {
		frame.removeView(overlay);
		overlays.remove(overlay);
	}
}
