/*
 * Sends group (tribe) requests through TribeApi: inviting users, changing a member's role, and
 * switching do-not-disturb and pinning for a group. Each public method builds a parameter map,
 * runs the call on the io scheduler with results on the main thread, and subscribes an observer
 * that stores the original arguments. The observer passes each response to TokenManager.dealStatus
 * with a callback. That callback's onRequest repeats the same public method, and its onSuccess
 * forwards the response's desc to the TribeResultListener. The mute and top observers also call
 * onFail, both on stream errors and on statuses other than "0" and "2".
 */
package com.fenvino.android.api2;

import android.content.Context;

import com.fenvino.android.callback.RequestListener;
import com.fenvino.android.network.api.TribeApi;
import com.fenvino.android.entity.TribeSetEntity;
import com.fenvino.android.utils.TokenManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.fenvino.android.http.MRequest;
import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.http.MylObserver;
import me.fenvino.android.http.RetrofitClient;

/**
 * 群组管理
 */
public class TribeManager {

    /**
     * Observer for the invite call; it keeps the group id and the user id list so the call can be
     * repeated unchanged.
     */
    class InviteMemberObserver extends MylObserver<Object, MRequest> {
        final Context context;
        /**
         * The same list object the caller passed, not a copy, so changes the caller makes to it
         * later appear in a repeat.
         */
        final List applyIds;
        final TribeResultListener listener;
        final TribeManager manager;
        final String tribeId;

        InviteMemberObserver(TribeManager manager, Context context, TribeResultListener listener, String tribeId, List applyIds) {
            this.manager = manager;
            this.context = context;
            this.listener = listener;
            this.tribeId = tribeId;
            this.applyIds = applyIds;
        }

        @Override
        public void onComplete() {
            super.onComplete();
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
        }

        @Override
        public void onSubscribe(Disposable d) {
            super.onSubscribe(d);
        }

        @Override
        public void onNext(MbaseResponse<Object> t) {
            super.onNext(t);
            // The status returned by dealStatus is not used here, so the listener hears only
            // through the success callback, never of a refusal.
            TokenManager.INSTANCE.dealStatus(t, this.context, new InviteMemberCallback(this, t));
        }

        @Override
        public MRequest onType() {
            // Matches the type inviteMember puts into its map.
            return new MRequest("fenvino_service_tribe_inviterJoinTribe");
        }

        class InviteMemberCallback implements RequestListener {
            final InviteMemberObserver observer;
            final MbaseResponse response;

            InviteMemberCallback(InviteMemberObserver observer, MbaseResponse response) {
                this.observer = observer;
                this.response = response;
            }

            @Override
            public void onRequest() {
                this.observer.manager.inviteMember(this.observer.context, this.observer.tribeId, this.observer.applyIds, this.observer.listener);
            }

            @Override
            public void onSuccess() {
                // A null listener is allowed; a success is then simply dropped.
                if (this.observer.listener != null) {
                    this.observer.listener.onSuccess(this.response.getDesc());
                }
            }
        }
    }

    public void inviteMember(Context context, String tribeId, List<String> userIdList, TribeResultListener listener) {
        Map<String, Object> map = RetrofitClient.getBaseData(new HashMap());
        // This map comes from the one-argument getBaseData, so the type key is added by hand. The
        // user ids travel as a list under "applyIdList", which means a single request covers every
        // invitee.
        map.put("type", "fenvino_service_tribe_inviterJoinTribe");
        map.put("tribeId", tribeId);
        map.put("applyIdList", userIdList);
        RetrofitClient.getInstance().create(TribeApi.class).fenvino_service_tribe_inviterJoinTribe(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new InviteMemberObserver(this, context, listener, tribeId, userIdList));
    }

    class SetManagerObserver extends MylObserver<Object, MRequest> {
        final Context context;
        final TribeResultListener listener;
        final TribeManager manager;
        /**
         * The whole member is kept though only its user id is sent, because a repeat goes through
         * setManager, which reads the id again.
         */
        final TribeSetEntity.Member member;
        final String tribeId;
        final String userRole;

        SetManagerObserver(TribeManager manager, Context context, TribeResultListener listener, String tribeId, String userRole, TribeSetEntity.Member member) {
            this.manager = manager;
            this.context = context;
            this.listener = listener;
            this.tribeId = tribeId;
            this.userRole = userRole;
            this.member = member;
        }

        @Override
        public void onComplete() {
            super.onComplete();
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
        }

        @Override
        public void onSubscribe(Disposable d) {
            super.onSubscribe(d);
        }

        @Override
        public void onNext(MbaseResponse<Object> t) {
            super.onNext(t);
            // As with invites, the status is not checked, so a refused role change produces no
            // listener call.
            TokenManager.INSTANCE.dealStatus(t, this.context, new SetManagerCallback(this, t));
        }

        @Override
        public MRequest onType() {
            // Matches the type setManager passes to getBaseData.
            return new MRequest("fenvino_external_updateUserTribeRole");
        }

        class SetManagerCallback implements RequestListener {
            final SetManagerObserver observer;
            final MbaseResponse response;

            SetManagerCallback(SetManagerObserver observer, MbaseResponse response) {
                this.observer = observer;
                this.response = response;
            }

            @Override
            public void onRequest() {
                this.observer.manager.setManager(this.observer.context, this.observer.tribeId, this.observer.userRole, this.observer.member, this.observer.listener);
            }

            @Override
            public void onSuccess() {
                if (this.observer.listener != null) {
                    this.observer.listener.onSuccess(this.response.getDesc());
                }
            }
        }
    }

    public void setManager(Context context, String tribeId, String userRole, TribeSetEntity.Member member, TribeResultListener listener) {
        // The two-argument getBaseData is given the type string here, so no separate "type" entry
        // is put.
        Map<String, String> map = RetrofitClient.getBaseData(new HashMap(), "fenvino_external_updateUserTribeRole");
        map.put("tribeId", tribeId);
        // member must be non-null; its user id becomes "toUser", the account whose role is set to
        // userRole.
        map.put("toUser", member.getUserId());
        // userRole is sent exactly as the caller passes it, with no check on its value.
        map.put("userRole", userRole);
        RetrofitClient.getInstance().create(TribeApi.class).fenvino_external_updateUserTribeRole(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SetManagerObserver(this, context, listener, tribeId, userRole, member));
    }

    class SetMuteObserver extends MylObserver<Object, MRequest> {
        final Context context;
        final TribeResultListener listener;
        final TribeManager manager;
        /**
         * The requested do-not-disturb value, resent unchanged if the call is repeated.
         */
        final String notDisturb;
        final String tribeId;

        SetMuteObserver(TribeManager manager, Context context, TribeResultListener listener, String tribeId, String notDisturb) {
            this.manager = manager;
            this.context = context;
            this.listener = listener;
            this.tribeId = tribeId;
            this.notDisturb = notDisturb;
        }

        @Override
        public void onComplete() {
            super.onComplete();
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            // Runs after the base handling, so the listener learns of stream errors as well as
            // refused answers. With a null listener the error stops here.
            if (listener != null) {
                listener.onFail();
            }
        }

        @Override
        public void onSubscribe(Disposable d) {
            super.onSubscribe(d);
        }

        @Override
        public void onNext(MbaseResponse<Object> t) {
            super.onNext(t);
            // The status is kept so the check below can decide whether to report a failure;
            // success is still delivered only through the callback.
            String status = TokenManager.INSTANCE.dealStatus(t, this.context, new SetMuteCallback(this, t));
            // Any answer but "0" (done) and "2" (sent again after a token renewal) leaves the
            // setting unchanged on the server.
            if (!"0".equals(status) && !"2".equals(status) && listener != null) {
                listener.onFail();
            }
        }

        @Override
        public MRequest onType() {
            // Matches the type setMute passes to getBaseData.
            return new MRequest("fenvino_external_tribe_setNotDisturb");
        }

        class SetMuteCallback implements RequestListener {
            final SetMuteObserver observer;
            final MbaseResponse response;

            SetMuteCallback(SetMuteObserver observer, MbaseResponse response) {
                this.observer = observer;
                this.response = response;
            }

            @Override
            public void onRequest() {
                // A repeat resends the stored notDisturb value for the same group with the same
                // listener.
                this.observer.manager.setMute(this.observer.context, this.observer.tribeId, this.observer.notDisturb, this.observer.listener);
            }

            @Override
            public void onSuccess() {
                if (this.observer.listener != null) {
                    this.observer.listener.onSuccess(this.response.getDesc());
                }
            }
        }
    }

    public void setMute(Context context, String tribeId, String notDisturb, TribeResultListener listener) {
        Map<String, String> map = RetrofitClient.getBaseData(new HashMap(), "fenvino_external_tribe_setNotDisturb");
        map.put("tribeId", tribeId);
        // The value goes under the key "setNotDisturb" as the caller's string, with no check on
        // its value.
        map.put("setNotDisturb", notDisturb);
        RetrofitClient.getInstance().create(TribeApi.class).fenvino_external_tribe_setNotDisturb(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SetMuteObserver(this, context, listener, tribeId, notDisturb));
    }

    class SetTopObserver extends MylObserver<Object, MRequest> {
        final Context context;
        final TribeResultListener listener;
        final TribeManager manager;
        final String tribeId;
        /**
         * The requested pin value, resent unchanged if the call is repeated.
         */
        final String top;

        SetTopObserver(TribeManager manager, Context context, TribeResultListener listener, String tribeId, String top) {
            this.manager = manager;
            this.context = context;
            this.listener = listener;
            this.tribeId = tribeId;
            this.top = top;
        }

        @Override
        public void onComplete() {
            super.onComplete();
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            // Same failure reporting as the mute observer: a stream error reaches onFail when a
            // listener is set.
            if (listener != null) {
                listener.onFail();
            }
        }

        @Override
        public void onSubscribe(Disposable d) {
            super.onSubscribe(d);
        }

        @Override
        public void onNext(MbaseResponse<Object> t) {
            super.onNext(t);
            // The status is kept for the check below; success is still delivered only through the
            // callback.
            String status = TokenManager.INSTANCE.dealStatus(t, this.context, new SetTopCallback(this, t));
            // Any answer but "0" (done) and "2" (sent again after a token renewal) leaves the
            // setting unchanged on the server.
            if (!"0".equals(status) && !"2".equals(status) && listener != null) {
                listener.onFail();
            }
        }

        @Override
        public MRequest onType() {
            // Matches the type setTop passes to getBaseData.
            return new MRequest("fenvino_external_tribe_setTop");
        }

        class SetTopCallback implements RequestListener {
            final SetTopObserver observer;
            final MbaseResponse response;

            SetTopCallback(SetTopObserver observer, MbaseResponse response) {
                this.observer = observer;
                this.response = response;
            }

            @Override
            public void onRequest() {
                // A repeat resends the stored top value for the same group with the same listener.
                this.observer.manager.setTop(this.observer.context, this.observer.tribeId, this.observer.top, this.observer.listener);
            }

            @Override
            public void onSuccess() {
                if (this.observer.listener != null) {
                    this.observer.listener.onSuccess(this.response.getDesc());
                }
            }
        }
    }

    public void setTop(Context context, String tribeId, String setTop, TribeResultListener listener) {
        Map<String, String> map = RetrofitClient.getBaseData(new HashMap(), "fenvino_external_tribe_setTop");
        map.put("tribeId", tribeId);
        // The caller's value is sent under "setTop" without any check on its value.
        map.put("setTop", setTop);
        RetrofitClient.getInstance().create(TribeApi.class).fenvino_external_tribe_setTop(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SetTopObserver(this, context, listener, tribeId, setTop));
    }

    /**
     * onSuccess gets the response's desc text. onFail is called only by setMute and setTop, when
     * the request fails or the server does not apply it; the other calls never report errors.
     */
    public interface TribeResultListener {
        void onSuccess(String str);

        /**
         * Empty by default, so callers of inviteMember and setManager, which never invoke it, need
         * implement only onSuccess.
         */
        default void onFail() {
        }
    }
}
