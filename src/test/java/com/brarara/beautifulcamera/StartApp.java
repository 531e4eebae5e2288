package com.brarara.beautifulcamera;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.view.View;

import com.brarara.camerabox.CameraActivity;
import com.brarara.gallery3d.filtershow.FilterShowActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The host's part of a start: Robolectric opens the camera screen, then the editor with the
 * images named in -Dimages=a.png,b.png, and writes each screen to target/camera.png and
 * target/editor.png. Native graphics here only, so that the pictures hold real pixels.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        snapshot(Robolectric.buildActivity(CameraActivity.class).setup().get(), "target/camera.png");

        Intent intent = new Intent(Intent.ACTION_EDIT);
        String[] images = System.getProperty("images", "").split(",");
        for (String image : images) {
            if (image.isEmpty()) {
                continue;
            }
            Uri uri = Uri.fromFile(new File(image).getAbsoluteFile());
            if (intent.getData() == null) {
                intent.setDataAndType(uri, "image/*");
            } else if (intent.getClipData() == null) {
                intent.setClipData(ClipData.newRawUri(null, uri));
            } else {
                intent.getClipData().addItem(new ClipData.Item(uri));
            }
        }
        snapshot(Robolectric.buildActivity(FilterShowActivity.class, intent).setup().get(),
                "target/editor.png");
    }

    private static void snapshot(Activity activity, String path) throws Exception {
        View decor = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(),
                Bitmap.Config.ARGB_8888);
        // Drawn twice, as a screen draws its next frame: the editor's overlays lay themselves
        // out in their first onDraw.
        decor.draw(new Canvas(bitmap));
        decor.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("wrote " + path);
    }
}
