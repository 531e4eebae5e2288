/*
 * Runs a self-timer countdown on a Handler bound to a caller-supplied Looper. trigger starts it,
 * and each tick posts the next REMAINING_TIME message one second later. TimerTickHandler routes
 * that message back to tick. The state moves from NONE_STATE to ACTIVE_STATE, is FINISH_STATE only
 * while onFinished runs, and then returns to NONE_STATE; cancel drops any pending ticks.
 * getInstance keeps one shared object for each Looper.
 */
package com.brarara.camerabox;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class CountdownTimer {
	 private CountdownListener callback;
	 private boolean suspended = false;
	 private int delayMillis;
	 private final Handler handler;
	 private static Looper looper;
	 private int state;
	 private int remainingSeconds;
	 private long startTime;
	 private static CountdownTimer instance;
	 private Context context = null;
	 private PendingTask pendingTask = null;

	 private CountdownTimer(Looper look) {
	  remainingSeconds = 0;
	  CountdownTimer.looper = look;
	  handler = new TimerTickHandler(this, looper);
	 }

	 /**
	  * Passing a different Looper replaces the shared object with a fresh one, so its delay and
	  * callback must be set again.
	  */
	 public static synchronized CountdownTimer getInstance(Looper look) {
	  if(instance == null || looper != look) {
	   instance = new CountdownTimer(look);
	  }
	  return instance;
	 }

	 private synchronized void startCountdown() {
	  if (state == NONE_STATE && !handler.hasMessages(REMAINING_TIME)
	    && !suspended) {
	   startTime = System.currentTimeMillis();
	   state = ACTIVE_STATE;
	   // Integer division drops partial seconds: 2500 ms gives 2 steps, and any delay under 1000
	   // finishes on the very first tick.
	   remainingSeconds = delayMillis / ONE_SECOND_IN_MS;
	   tick();
	  }
	 }

	 /*如果定时器剩余的秒数大于0，则剩余的秒数就减一并通知回调，然后延迟1秒发送下一条消息。否则状态为触发状态，并且有回调时触发回调，最后再是不活动状态*/
	 final synchronized void tick() {
	  if  (remainingSeconds > 0) {
	   --remainingSeconds;
	   if (callback != null)
	    callback.onRemaining(remainingSeconds);
	   // Starting from 3 remaining, onRemaining reports 2, 1 and 0, and the tick one second after
	   // 0 finishes, about 3 seconds after the start.
	   handler.sendEmptyMessageDelayed(REMAINING_TIME,
	     ONE_SECOND_IN_MS);
	   if (callback != null)
	     callback.onTick();
	  } else {
	   state = FINISH_STATE;
	   if (callback != null)
	    callback.onFinished();
	   state = NONE_STATE;
	  }
	 }

	 public synchronized void cancel() {
	  if (state != NONE_STATE) {
	   handler.removeMessages(REMAINING_TIME);
	   state = NONE_STATE;
	   if (callback != null)
	    callback.onCancelled();
	  }
	 }

	 public void setContext(Context context) {
	  this.context = context;
	 }

	 public void setCallback(CountdownListener callback) {
	  this.callback = callback;
	 }

	 public void setDelay(String delay) {
	   Integer integerDelay = Integer .valueOf(delay);
	   // The accepted range is 0 to 10000 ms inclusive; a non-numeric or null string makes
	   // Integer.valueOf throw NumberFormatException.
	   if (integerDelay < 0 || integerDelay > 10000) {
	    throw new RuntimeException ("invalid self timer delay");
	   }
	   this.delayMillis = integerDelay;
	 }

	/**
	 * 触发定时器
	 *
	 * @param tag
	 *            标签，用于判断是否触发
	 * @return 返回是否出发定时操作
	 */
	 public boolean trigger(boolean tag) {
		  if (tag) {
			  if (delayMillis > 0 && state == NONE_STATE) {
			   startCountdown();
			   return true;
			  }
			  // A running countdown reports true again without restarting; false is returned when
			  // tag is false or when no delay is set.
			  if (state == ACTIVE_STATE) {
			   return true;
			  }
		  }
		 return false;
	 }

	 public boolean hasDelay() {
	  return delayMillis > 0;
	 }

	 public boolean isRunning() {
	  return state == ACTIVE_STATE;
	 }

	 // ///////////////////////////////////////////////////////////////////////////////常量声明////////////////////////////////////////////////////////////////////////////
	 public static final int NONE_STATE = 0;
	 public static final int ACTIVE_STATE = 1;
	 public static final int FINISH_STATE = 2;

	 static final int REMAINING_TIME = 9;
	 private static final int ONE_SECOND_IN_MS = 1000;
}
