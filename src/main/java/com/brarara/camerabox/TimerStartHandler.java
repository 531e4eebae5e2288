/*
 * On message code 1, sets the owning CaptureController's mode to 1, calls resetTimer, then calls
 * doCapture with its pendingValue; other codes do nothing.
 */
package com.brarara.camerabox;

import android.os.Handler;
import android.os.Message;

class TimerStartHandler extends Handler {
	final CaptureController owner;

	TimerStartHandler(CaptureController captureController) {
		owner = captureController;
	}

	@Override
	public void handleMessage(Message msg) {
		switch(msg.what) {
		case 1 :
			owner.mode = 1;
			owner.resetTimer();
			owner.doCapture(owner.pendingValue);
		}
	}
}
