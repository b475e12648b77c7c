/*
 * Receives scheduled jobs and passes each one to a handler, which runs ChatHeartBeat.exec and then
 * marks the job finished.
 */
package com.ralreno.oncon.api.core.im.service;

import android.annotation.SuppressLint;
import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.ralreno.oncon.api.util.Log;

@SuppressLint("NewApi")
public class ChatJobService extends JobService {
	
	private Handler handler  = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			Log.e("ChatJobService  start");
			ChatHeartBeat.exec();
			JobParameters p = (JobParameters) msg.obj;
			// Passing true asks the scheduler to run the job again under its back-off policy.
			jobFinished(p, true);
			return true;
		}
	});
	
	

	@Override
	public boolean onStartJob(JobParameters params) {
		Message msg = Message.obtain();
		msg.obj = params;
		handler.sendMessage(msg);
		// Returning true tells the system that the work goes on until jobFinished is called from
		// the handler.
		return true;
	}
	@Override
	public boolean onStopJob(JobParameters params) {
		// Clearing pending messages stops jobFinished from running after a stop; returning false
		// requests no reschedule.
		handler.removeCallbacksAndMessages(null);
		return false;
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		return JobService.START_STICKY;
	}


}
