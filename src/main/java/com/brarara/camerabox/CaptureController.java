package com.brarara.camerabox;

import android.hardware.Camera;
import android.os.Environment;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Takes the picture for the shutter: at once, or through the self-timer when the preference
 * gives a delay. mode is 1 while a timed capture runs and 0 otherwise.
 */
class CaptureController implements CountdownListener {
    int mode;
    /**
     * The file the next picture is written to, named when the shutter is pressed.
     */
    File pendingValue;
    private final CameraActivity activity;
    private final CountdownTimer timer;
    private final TimerStartHandler startHandler;

    CaptureController(CameraActivity activity) {
        this.activity = activity;
        this.startHandler = new TimerStartHandler(this);
        this.timer = CountdownTimer.getInstance(Looper.getMainLooper());
        timer.setContext(activity);
        timer.setCallback(this);
    }

    /**
     * A delay that setDelay refuses throws from here, before anything starts.
     */
    void onShutter() {
        timer.setDelay(PreferenceManager.getDefaultSharedPreferences(activity)
                .getString(SettingChecker.prefKeys[SettingChecker.SELF_TIMER_INDEX], "0"));
        pendingValue = new File(activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES),
                "IMG_" + System.currentTimeMillis() + ".jpg");
        if (!timer.trigger(true)) {
            doCapture(pendingValue);
        }
    }

    void resetTimer() {
        timer.cancel();
        activity.countdownView.setVisibility(View.GONE);
    }

    void doCapture(final File file) {
        activity.camera.takePicture(null, null, new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(byte[] data, Camera camera) {
                try (FileOutputStream out = new FileOutputStream(file)) {
                    out.write(data);
                } catch (IOException e) {
                    Log.e("CaptureController", "cannot save " + file, e);
                }
                camera.startPreview();
                mode = 0;
            }
        });
    }

    @Override
    public void onFinished() {
        startHandler.sendEmptyMessage(1);
    }

    @Override
    public void onCancelled() {
        activity.countdownView.setVisibility(View.GONE);
    }

    @Override
    public void onRemaining(int seconds) {
        activity.countdownView.setText(String.valueOf(seconds));
    }

    @Override
    public void onTick() {
        activity.countdownView.setVisibility(View.VISIBLE);
    }
}
