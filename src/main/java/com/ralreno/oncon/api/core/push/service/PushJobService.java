/*
 * A JobService that, each time the scheduler starts it, hands the job parameters to a Handler. The
 * Handler triggers a push heartbeat and then finishes the job, asking to be rescheduled.
 */
package com.ralreno.oncon.api.core.push.service;

import android.annotation.SuppressLint;
import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.ralreno.oncon.api.util.Log;

@SuppressLint("NewApi")
public class PushJobService extends JobService {

    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            Log.e("PushJobService  start");
            PushHeartBeat.exec();
            JobParameters jobParameters = (JobParameters) message.obj;
            // Passing true asks the scheduler to reschedule the job, which keeps the heartbeat
            // recurring.
            jobFinished(jobParameters, true);
            return true;
        }
    });

    @Override
    public boolean onStartJob(JobParameters params) {
        Message message = Message.obtain();
        message.obj = params;
        handler.sendMessage(message);
        // Returning true tells the scheduler the work continues after this returns; it ends when
        // jobFinished runs in the handler.
        return true;
    }

    @Override
    public boolean onStopJob(JobParameters parameters) {
        // Drops any queued job message so the handler does not finish a job that was already
        // stopped; false asks for no reschedule.
        handler.removeCallbacksAndMessages(null);
        return false;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }
}
