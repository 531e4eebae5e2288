package com.brarara.camerabox;

/**
 * 自拍计时器回调函数
 * 
 */
public interface CountdownListener {
	/**
	 * 计时结束之后
	 */
	public void onFinished();
	
	/**
	 * 计时取消后
	 */
	public void onCancelled();
	
	/**
	 * 剩余时间
	 * @param seconds
	 */
	public void onRemaining(int seconds);
	
	/**
	 * Called after each onRemaining, once the next tick has been queued.
	 */
	public void onTick();	
}
