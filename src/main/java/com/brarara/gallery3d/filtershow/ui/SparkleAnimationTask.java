package com.brarara.gallery3d.filtershow.ui;

/**
 * Redraws the sparkle every delayMillis until its 15 frames are drawn, then stops the view. A
 * stop() from elsewhere ends the loop too.
 */
class SparkleAnimationTask implements Runnable
{
	final SparkleAnimationView owner;

	SparkleAnimationTask(SparkleAnimationView owner)
	{
		this.owner = owner;
	}

	@Override
	public void run()
	{
		while (owner.running && owner.frameIndex < 15)
		{
			owner.postInvalidate();
			try
			{
				Thread.sleep(owner.delayMillis);
			} catch (InterruptedException e)
			{
				return;
			}
		}
		if (owner.running)
		{
			owner.stop();
		}
	}
}
