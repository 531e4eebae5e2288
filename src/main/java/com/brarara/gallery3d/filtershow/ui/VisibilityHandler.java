/*
 * Turns message codes into visibility changes for the sparkle view on the handler's looper: 0
 * hides it, 1 shows it, other codes are ignored.
 */
package com.brarara.gallery3d.filtershow.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class VisibilityHandler extends Handler
{
	final SparkleAnimationView owner;

	VisibilityHandler(SparkleAnimationView owner)
	{
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg)
	{
		switch (msg.what)
		{
		case 0:
			owner.setVisibility(View.GONE);
			break;
		case 1:
			owner.setVisibility(View.VISIBLE);
			break;
		}
	}
}
