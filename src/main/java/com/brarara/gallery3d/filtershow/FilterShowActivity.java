/*
 * Opens the editor on a black FrameLayout and turns each image URI in the launching intent into an
 * overlay: the data URI first, then each ClipData item in order. Each new overlay becomes the
 * active one, so the last image ends with its controls shown. A full-screen SparkleAnimationView
 * is added after the overlays, so it draws on top of them, and it starts at once.
 */
package com.brarara.gallery3d.filtershow;

import android.app.Activity;
import android.content.ClipData;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.brarara.gallery3d.filtershow.ui.OverlayManager;
import com.brarara.gallery3d.filtershow.ui.SparkleAnimationView;

import java.io.IOException;
import java.io.InputStream;

/**
 * The photo editor: one movable overlay per image it is opened with, and a sparkle when it opens.
 */
public class FilterShowActivity extends Activity {
    public OverlayManager overlayManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout frame = new FrameLayout(this);
        frame.setBackgroundColor(Color.BLACK);
        setContentView(frame);
        // Created before any addImage call, which hands it the decoded bitmap.
        overlayManager = new OverlayManager(this, frame);

        if (getIntent().getData() != null) {
            addImage(getIntent().getData());
        }
        ClipData clip = getIntent().getClipData();
        // The null check sits in the loop condition, so an intent with no clip data adds nothing
        // here.
        for (int i = 0; clip != null && i < clip.getItemCount(); i++) {
            addImage(clip.getItemAt(i).getUri());
        }

        SparkleAnimationView sparkle = new SparkleAnimationView(this, getWindowManager());
        frame.addView(sparkle, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        sparkle.start();
    }

    private void addImage(Uri uri) {
        // try-with-resources closes the stream; an image that cannot be opened is logged and
        // skipped, and the rest still load.
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            overlayManager.addOverlay(BitmapFactory.decodeStream(in));
        } catch (IOException e) {
            Log.e("FilterShowActivity", "cannot open " + uri, e);
        }
    }
}
