/*
 * A Handler on the CountdownTimer's Looper that turns each REMAINING_TIME message into a call to
 * tick, so every countdown step runs on that Looper's thread; other codes are ignored.
 */
package com.brarara.camerabox;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class TimerTickHandler
  extends Handler
{
  final CountdownTimer timer;
  
  TimerTickHandler(CountdownTimer timer, Looper looper)
  {
    super(looper);
    this.timer = timer;
  }
  
  @Override
  public void handleMessage(Message message)
  {
    switch (message.what)
    {
    case CountdownTimer.REMAINING_TIME:
      timer.tick();
      break;
    default:
      break;
    }
  }
}
