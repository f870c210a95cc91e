/*
 * Counts whole seconds down on a java.util.Timer thread and posts each remaining count to a
 * Handler as a COUNT_DOWN_TICK message, with the count in arg1. resumeTimer throws away any
 * running Timer and schedules a fresh CountDownTask that starts again from the constructor's
 * count. cancelTimer stops it. The handler is read on every tick, so it can be swapped at any
 * time.
 */
package com.pelmedor.gold.lottery;

import android.os.Handler;
import android.os.Message;

import java.util.Timer;
import java.util.TimerTask;

public class LotteryTimerTask {

	/** 定时器 */
	private Timer timer;
	/** 倒计时消息类型 */
	public final static int COUNT_DOWN_TICK = 10087;
	/**
	 * 倒计时秒数
	 */
	private int time;
	/**
	 * 时间间隔
	 */
	private int delay = 1000;
	/** 接收倒计时消息的Handler */
	private Handler handler;
 
	public Handler getHandler() {
		return handler;
	}

	public void setHandler(Handler handler) {
		this.handler = handler;
	}

	/**
	 * 构造函数
	 * 
	 * @param time
	 */
	public LotteryTimerTask(int time) {
		this.time = time;
	}

	/** 恢复定时器 */
	public synchronized void resumeTimer() {
		if (timer != null) {
			timer.cancel();
			timer.purge();
		}
		timer = new Timer();
		// The first tick comes after 1000 ms and then repeats every 1000 ms.
		timer.schedule(new CountDownTask(), delay, delay);
	}

	public synchronized void cancelTimer() {
		if (timer != null) {
			timer.cancel();
			timer.purge();
		}
	}

	/**
	 * 自定义类继承TimerTask，通过handler发送剩余秒数
	 * 
	 */
	private class CountDownTask extends TimerTask {

		private int secondsLeft;

		public CountDownTask() {
			// Each new task copies the full count, so resuming restarts the countdown instead of
			// continuing it.
			setSecondsLeft(time);
		}

		public void setSecondsLeft(int secondsLeft) {
			this.secondsLeft = secondsLeft;
		}

		public void run() {
			synchronized (this) {
				// The count drops before it is sent: for a count of 3 the messages carry 2, 1 and
				// 0. After that nothing more is sent, but the task keeps running until it is
				// cancelled.
				secondsLeft = secondsLeft - 1;
				if (handler != null) {
					if (secondsLeft >= 0) {
						Message msg = handler.obtainMessage();
						msg.what = COUNT_DOWN_TICK;
						msg.arg1 = secondsLeft;
						handler.sendMessage(msg);
					}
				}

			}
		}
	}
}
