/*
 * Runs a repeating timer for the life of the service and hands the service itself to a bound
 * activity through LocalBinder. AutoUpdateTask posts message 1 from the timer thread to handler,
 * which may then call the activity set through setActivity.
 */
package com.oa.eastfirst.logic;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;

import com.oa.eastfirst.MainActivity;

import java.util.Timer;
import java.util.TimerTask;

public class ApplicationService extends Service {
	
	private Timer timer = null;
	TimerTask updateTask;
	Handler handler = new AutoUpdateHandler(this);

	private final IBinder binder = new LocalBinder();
	MainActivity activity = null;
	
	@Override
	public void onCreate() {
		super.onCreate();
		
		startTimer();
	}

	
	public void startTimer() {
		// Restarting cancels the old timer and drops any queued tick, so only one timer posts.
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		timer = new Timer();
		if (handler != null) {
			handler.removeMessages(1);
		}
		updateTask = new AutoUpdateTask(this);
		// Both the first delay and the period are 120000 ms.
		timer.schedule(updateTask, 120000, 120000);
	}

	@Override
	public void onDestroy() {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		super.onDestroy();
	}
	
	public void setActivity(MainActivity activity) {
		this.activity = activity;
	}

	public class LocalBinder extends Binder{
		public ApplicationService getService(){
			return ApplicationService.this;
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}

}
