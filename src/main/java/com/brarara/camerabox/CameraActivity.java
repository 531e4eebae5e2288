/*
 * Builds the camera screen and holds the camera only while the screen is resumed. onCreate fills
 * SettingChecker with one ListPreference per non-null key, each at its key's own index, and wires
 * the shutter to a CaptureController. That controller reads camera and countdownView straight from
 * this activity. onPause resets the timer before it releases the camera, and onDestroy clears the
 * preferences again.
 */
package com.brarara.camerabox;

import android.app.Activity;
import android.hardware.Camera;
import android.os.Bundle;
import android.preference.ListPreference;
import android.view.View;
import android.widget.TextView;

import com.brarara.beautifulcamera.R;

/**
 * The launcher: the camera, a shutter button and the self-timer's remaining seconds.
 */
public class CameraActivity extends Activity {
    /**
     * Null from onPause until the next onResume; doCapture takes pictures through it.
     */
    Camera camera;
    TextView countdownView;
    SettingChecker settingChecker;
    CaptureController captureController;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.camera);
        countdownView = (TextView) findViewById(R.id.countdown);

        settingChecker = new SettingChecker(this);
        // Null keys are skipped, so their slots stay empty; slot i gets key i.
        for (int i = 0; i < SettingChecker.prefKeys.length; i++) {
            if (SettingChecker.prefKeys[i] != null) {
                ListPreference pref = new ListPreference(this);
                pref.setKey(SettingChecker.prefKeys[i]);
                settingChecker.setPreference(i, pref);
            }
        }

        captureController = new CaptureController(this);
        findViewById(R.id.shutter).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                captureController.onShutter();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Opened on every resume, because onPause releases it and nulls the field.
        camera = Camera.open();
        camera.startPreview();
    }

    /**
     * Leaving the screen ends a running countdown, so no picture is taken.
     */
    @Override
    protected void onPause() {
        captureController.resetTimer();
        camera.release();
        camera = null;
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        settingChecker.clearPreferences();
        super.onDestroy();
    }
}
