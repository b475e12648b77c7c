/*
 * Issues tribe membership requests: plain and versioned joins, audits of join applications and
 * handling of invitations. Each method builds the base parameter map for its method name, adds its
 * own fields, runs the Retrofit call on the io scheduler and observes on the Android main thread.
 * It then subscribes a dedicated observer carrying this instance and all arguments, so the
 * observer's retry callback can call the same method again. Results reach the caller only through
 * TribeCallback.
 */
package com.fenvino.android.api2;

import android.content.Context;

import com.fenvino.android.chat.ImMessageUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import me.fenvino.android.http.RetrofitClient;

public class TribeApi {
    /**
     * Callback shared by all four requests. onSuccess receives "0" for a plain join, and otherwise
     * the join or deal status taken from the reply body.
     */
    public interface TribeCallback {
        void onSuccess(String joinStatus);

        /** Called when a join-with-name request fails; callers use it to clear their pending state. */
        default void onError() {
        }
    }

    /**
     * Sends only tribeId besides the base data, and uses the unversioned endpoint.
     */
    public void join(final Context context, String tribeId, TribeCallback tribeCallback) {
        Map<String, String> params = RetrofitClient.getBaseData(new HashMap<>(), "fenvino_external_userAddTribe");
        params.put("tribeId", tribeId);
        RetrofitClient.getInstance().create(com.fenvino.android.network.api.TribeApi.class)
                .fenvino_external_userAddTribe(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new JoinTribeObserver(this, context, tribeCallback, tribeId));
    }

    public void join2(final Context context, String tribeId, String tribename, TribeCallback tribeCallback) {
        // The name is stored before the request is sent, so it is in place whether or not the join
        // succeeds, and a retry stores it again.
        ImMessageUtils.putTribeName(tribeId, tribename);
        Map<String, String> params = RetrofitClient.getBaseData(new HashMap<>(), "fenvino_external_userAddTribe");
        params.put("tribeId", tribeId);
        // join2, auditTribeMemeber and dealInvite all add version "2.0" and call the endpoint
        // variants whose names end in 2.
        params.put("version","2.0");
        RetrofitClient.getInstance().create(com.fenvino.android.network.api.TribeApi.class)
                .fenvino_external_userAddTribe2(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new JoinTribeWithNameObserver(this, context, tribeCallback, tribeId, tribename));

    }

    public void auditTribeMemeber(final Context context, String tribeId, String applyJoinId, String auditStatus,
                                  TribeCallback tribeCallback) {
        // tribeId is not among the sent parameters; it is passed to the observer only so a retry
        // repeats this call with identical arguments.
        Map<String, String> params = RetrofitClient.getBaseData(new HashMap<>(), "fenvino_external_auditTribeMemeber");
        params.put("applyJoinId", applyJoinId);
        params.put("auditStatus", auditStatus);
        params.put("version","2.0");
        RetrofitClient.getInstance().create(com.fenvino.android.network.api.TribeApi.class)
                .fenvino_external_auditTribeMemeber2(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AuditTribeMemberObserver(this, context, tribeCallback, tribeId, applyJoinId, auditStatus));
    }

    public void dealInvite(final Context context, String tribeId, String applyJoinId, String option,
                           TribeCallback tribeCallback) {
        Map<String, String> params = RetrofitClient.getBaseData(new HashMap<>(), "fenvino_external_dealInvite");
        params.put("applyJoinId", applyJoinId);
        params.put("option", option);
        params.put("version","2.0");
        RetrofitClient.getInstance().create(com.fenvino.android.network.api.TribeApi.class)
                .fenvino_external_dealInvite2(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DealInviteObserver(this, context, tribeCallback, tribeId, applyJoinId, option));

    }

}
