/*
 * Receives the getSSOTickets response on the main thread, passes it with a TgtCallback to
 * TokenManager.dealStatus, and reports failures to the optional listener with status "1". The
 * token field holds the value given to getGtg, and only the value "1" schedules a delayed retry.
 */
package com.fenvino.android.api2;

import com.fenvino.android.app.AppApplication;
import com.fenvino.android.entity.TgtEntity;
import com.fenvino.android.utils.TokenManager;

import io.reactivex.disposables.Disposable;

import me.fenvino.android.base.BaseApplication;
import me.fenvino.android.http.MRequest;
import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.http.MylObserver;

class TgtObserver extends MylObserver<TgtEntity, MRequest> {
    final TgtManager manager;
    final TgtManager.TgtListener listener;
    final String token;
    TgtObserver(TgtManager manager,TgtManager.TgtListener listener,String token){
        this.manager = manager;
        this.listener = listener;
        this.token = token;
    }

    @Override
    public void onComplete() {
        super.onComplete();
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        // A network error reports null data with status "1".
        if (listener!=null)
            listener.onStatus(null,"1");
    }

    @Override
    public void onSubscribe(Disposable d) {
        super.onSubscribe(d);
    }




    @Override
    public void onNext(MbaseResponse<TgtEntity> response) {


        super.onNext(response);
        TokenManager.INSTANCE.dealStatus(response, BaseApplication.getInstance(),false,0,new TgtCallback(this,response),true,false);
        // The retry runs after 3000 ms and calls getGtg("0") with no listener, so it never
        // schedules a further retry.
        if ("1".equals(token))
            AppApplication.instance.getHandler().postDelayed(new TgtRetryTask(this),3000);
        // A response status of "1" also reaches the listener, with whatever data came back.
        if ("1".equals(response.getStatus())){
            if (listener!=null)
                listener.onStatus(response.getData(),"1");
        }

    }

    @Override
    public MRequest onType() {
        return new MRequest("fenvino_account_getSSOTickets");
    }
}
