/*
 * Loads user accounts and group details from the server, and keeps callers from sending the same
 * request twice while one is in flight. getMeData and getTribeInfo consult a static map of request
 * entries: an unknown id gets an in-flight entry and a request, and later callers for that id are
 * queued on the entry. The observer callbacks finish the entry through
 * dealData/dealAccountCacheData or dealTribeInfo/dealTribeCacheData, which call the queued
 * listeners. User entries are removed when finished, while group entries stay with their result.
 * getMeDataAndSave and getTribeInfos bypass the map.
 */
package com.fenvino.android.chat;

import com.fenvino.android.entity.AccountRequestCacheEntity;
import com.fenvino.android.entity.TribeInfoEntity;
import com.fenvino.android.entity.UserInfo;
import com.fenvino.android.network.api.SpaceApi;
import com.fenvino.android.network.api.TribeApi;
import com.fenvino.android.utils.EntityConverter;
import com.fenvino.app.im.data.entity.ImAccount;
import com.fenvino.app.im.data.entity.ImGroup;
import com.fenvino.app.im.message.ImMessageUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.fenvino.android.http.RetrofitClient;
import me.fenvino.android.utils.LogUtils;
import me.fenvino.android.utils.StringUtils;

public class AccountRepository {

    /**
     * Static, so all repository instances share it, and user ids and group ids share one key
     * space. Status 0 means finished, 1 means in flight, 2 means failed via setFailStatues, and
     * error callbacks and answers without the user pass 3.
     */
    private static Map<String, AccountRequestCacheEntity> accountCache = new HashMap<>();

    /**
     * Sends the request without touching the cache entry, so the caller must already have marked
     * it in flight. Only the listener passed here reaches dealData directly; queued listeners go
     * through the entry. The callbacks run on the Android main thread.
     */
    final void getMeDataInner(final String userId, final AccountListener listener) {
        List<String> userIds = new ArrayList<>();
        userIds.add(userId);
        Map<String, Object> map = RetrofitClient.getBaseData(new HashMap<>());
        map.put("type", "fenvino_service_account_getUserInfo");
        map.put("searchUserIds", userIds);
        map.put("searchType", "edu&capacity&enterprise");
        RetrofitClient.getInstance().create(SpaceApi.class).
                fenvino_service_account_getUserInfo(map).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new AccountInfoObserver(this,userId,listener));
    }


    public interface UserInfoSaveCallback{
        void onSuccess();
    }

    /**
     * Bypasses the request cache, so each call sends its own request; a blank id returns without
     * calling the callback.
     */
    public void getMeDataAndSave( final String userId,final UserInfoSaveCallback userInfoSaveCallback) {
        if (StringUtils.isTrimEmpty(userId)) {
            return;
        }

        List<String> userIds = new ArrayList<>();
        userIds.add(userId);
        Map<String, Object> map = RetrofitClient.getBaseData(new HashMap<>());
        map.put("type", "fenvino_service_account_getUserInfo");
        map.put("searchUserIds", userIds);
        // Unlike getMeDataInner, enterprise data is not asked for.
        map.put("searchType", "edu&capacity");
        RetrofitClient.getInstance().create(SpaceApi.class).
                fenvino_service_account_getUserInfo(map).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new AccountSaveObserver(this, userId, userInfoSaveCallback));
    }

    /**
     * Blank ids and ids shorter than 12 characters return at once, and the listener is never
     * called.
     */
    public void getMeData(final String userId, final AccountListener listener) {

        if (StringUtils.isTrimEmpty(userId)) {
            return;
        }
        if (userId.length() < 12) {
            return;
        }
        AccountRequestCacheEntity accountRequestCacheEntity = accountCache.get(userId);
        if (accountRequestCacheEntity != null) {

            if (accountRequestCacheEntity.getRequestStatus() == 0) {
                if (listener != null) {
                    listener.onResult(accountRequestCacheEntity.getAccount());
                }
            } else if (accountRequestCacheEntity.getRequestStatus() == 1) {
                // This listener is called by dealAccountCacheData only if the entry finishes with
                // status 0; otherwise it is dropped without being called.
                accountRequestCacheEntity.addListener(listener);
                LogUtils.d("add listener 正在请求 缓存 ");
            } else if (accountRequestCacheEntity.getRequestStatus() != 2
                    || System.currentTimeMillis() - accountRequestCacheEntity.getRequestTime() > 1000 * 30) {
                // a failed request is only retried after 30 seconds
                LogUtils.d("  继续请求 ");
                // A status other than 0, 1 or 2 retries at once. Example: with a failure recorded
                // at t = 0 s, a call at t = 10 s falls through every branch, so that listener is
                // never called; a call at t = 31 s gives 31000 > 30000 and sends a new request.
                // The request time is not reset here.
                accountRequestCacheEntity.setRequestStatus(1);
                getMeDataInner(userId, listener);
            }
        } else {
            // The entry is stored as in flight before the request goes out, so callers arriving
            // before the answer join it instead of sending their own.
            AccountRequestCacheEntity entity = new AccountRequestCacheEntity();
            entity.setUserId(userId);
            entity.setRequestStatus(1);
            entity.setRequestTime(System.currentTimeMillis());
            accountCache.put(userId, entity);
            getMeDataInner(userId, listener);
        }
    }

    /**
     * Status 2 with the current time starts the 30-second wait in getMeData and getTribeInfo; an
     * id without an entry is ignored.
     */
    final void setFailStatues(String userId){
        AccountRequestCacheEntity requestCacheEntity = accountCache.get(userId);
        if (requestCacheEntity != null){
            requestCacheEntity.setRequestStatus(2);
            requestCacheEntity.setRequestTime(System.currentTimeMillis());
        }
    }

    /**
     * Does nothing unless the user and its base data are present. When they are, the direct
     * listener is told first, then the account is stored via ImDataManager, then the queued
     * listeners are told.
     */
    final void dealData(UserInfo userInfo, AccountListener listener) {
        if (userInfo != null && userInfo.getBase() != null) {
            ImAccount imAccount = new ImAccount();
            imAccount.headerUrl = userInfo.getBase().getHeadAvatar();
            imAccount.nikeName = userInfo.getBase().getAccountNickName();
            imAccount.userId = userInfo.getBase().getUserId();

            if (userInfo.getEdu() != null) {
                imAccount.school = userInfo.getEdu().getOrgName();
            }
            if (userInfo.getBase().getCapacityInfo() != null) {
                imAccount.indentityUrl = userInfo.getBase().getCapacityInfo().getCapacityPath();
            } else {
                imAccount.indentityUrl = "";
            }
            if (listener != null) {
                listener.onResult(imAccount);
            }
            ImDataManager.getInstance().insertImAccount(imAccount);
            // The entry is looked up by the id in the answer's base data, so it finishes the
            // pending entry only when that id matches the requested one.
            dealAccountCacheData(0,imAccount.userId,imAccount);
        }
    }

    /**
     * Only status 0 calls the queued listeners; any other status drops them without calling them.
     * Because the entry is removed afterwards, the fields written here are not seen by later
     * getMeData calls, which find no entry and request again.
     */
    final void dealAccountCacheData(int status,String userId,ImAccount imAccount){
        AccountRequestCacheEntity entity = accountCache.get(userId);
        if (entity != null) {
            entity.setRequestStatus(status);
            entity.setRequestTime(System.currentTimeMillis());
            entity.setAccount(imAccount);
            List<AccountListener> accountListeners = entity.getAccountListeners();
            if (status == 0) {
                for (AccountListener listener2 : accountListeners) {
                    listener2.onResult(imAccount);
                }
            }
            accountListeners.clear();
            accountCache.remove(userId);
        }
    }


    //获取群信息..
    final void getTribeInfoInner(final String groupId, final TribeListener listener) {
        List<String> tribeIds = new ArrayList<>();
        tribeIds.add(groupId);

        LogUtils.d("getTribeInfoInner========================");

        Map<String, Object> map = RetrofitClient.getBaseData(new HashMap<>());
        map.put("type", "fenvino_external_getTribes");
        map.put("tribeIdList", tribeIds);

        RetrofitClient.getInstance().create(TribeApi.class).
                fenvino_external_getTribes(map).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new TribeInfoObserver(this, groupId, listener));

    }


    /**
     * A group missing from the map gives the listener null and is still finished with status 0, so
     * later getTribeInfo callers get that null. A found group is stored as an ImGroup under the
     * requested id.
     */
    final void dealTribeInfo(String groupId,Map<String, TribeInfoEntity> tribeID, TribeListener listener) {

        TribeInfoEntity entity = tribeID.get(groupId);
        if (entity != null) {

            if (listener != null) {
                listener.onSuccess(entity);
            }
            ImGroup imGroup = EntityConverter.getImGroup(entity);
            imGroup.groupId = groupId;
            ImDataManager.getInstance().insertImGroup(imGroup);
        } else {
            if (listener != null) {
                listener.onSuccess(null);
            }
        }
        dealTribeCacheData(0,groupId,entity);
    }

    /**
     * Unlike dealAccountCacheData, the entry is kept. After status 0, getTribeInfo answers from it
     * for as long as the static map lives; after status 3, the next call retries at once.
     */
    final void dealTribeCacheData(int status,String groupId, TribeInfoEntity tribeInfo){
        AccountRequestCacheEntity entity = accountCache.get(groupId);
        if (entity != null) {
            entity.setRequestStatus(status);
            entity.setRequestTime(System.currentTimeMillis());
            entity.setTribeInfoEntity(tribeInfo);
            List<TribeListener> tribeListeners = entity.getTribeListeners();
            if (status == 0) {
                for (TribeListener listener2 : tribeListeners) {
                    listener2.onSuccess(tribeInfo);
                }
            }
            tribeListeners.clear();
        }
    }

    public interface TribeInfosCallback{
        void onSuccess(Map<String, TribeInfoEntity> tribeinfos);
    }

    /**
     * Bypasses the request cache; a null or empty list returns without calling the callback.
     */
    public void getTribeInfos(final List<String> groupIds, final TribeInfosCallback callback) {
        if (groupIds == null || groupIds.size() == 0){
            return;
        }
        Map<String, Object> map = RetrofitClient.getBaseData(new HashMap<>());
        map.put("type", "fenvino_external_getTribes");
        map.put("tribeIdList", groupIds);

        RetrofitClient.getInstance().create(TribeApi.class).
                fenvino_external_getTribes(map).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new TribeInfosObserver(this,callback,groupIds));

    }

    /**
     * Memory-only lookup in ImDataManager after the id goes through ImMessageUtils.getUserId; no
     * request is sent.
     */
    public static ImAccount findInMemory(String userId){
        return ImDataManager.getInstance().getImAccountByUseridOnlyMemory(ImMessageUtils.getUserId(userId));
    }


    /**
     * Same state machine as getMeData, keyed by group id and without the 12-character check.
     */
    public void getTribeInfo(final String groupId, final TribeListener listener) {
        if (StringUtils.isTrimEmpty(groupId)) {
            return;
        }
        AccountRequestCacheEntity accountRequestCacheEntity = accountCache.get(groupId);
        if (accountRequestCacheEntity != null) {

            if (accountRequestCacheEntity.getRequestStatus() == 0) {
                if (listener != null) {
                    listener.onSuccess(accountRequestCacheEntity.getTribeInfoEntity());
                }
            } else if (accountRequestCacheEntity.getRequestStatus() == 1) {
                accountRequestCacheEntity.addTribeListener(listener);
                LogUtils.d("add listener 正在请求 缓存 ");
            } else if (accountRequestCacheEntity.getRequestStatus() != 2
                    || System.currentTimeMillis() - accountRequestCacheEntity.getRequestTime() > 1000 * 30) {
                // a failed request is only retried after 30 seconds
                LogUtils.d("  继续请求 ");
                accountRequestCacheEntity.setRequestStatus(1);
                getTribeInfoInner(groupId, listener);
            }
        } else {
            AccountRequestCacheEntity entity = new AccountRequestCacheEntity();
            entity.setUserId(groupId);
            entity.setRequestStatus(1);
            entity.setRequestTime(System.currentTimeMillis());
            accountCache.put(groupId, entity);
            getTribeInfoInner(groupId, listener);
        }
    }

    public interface TribeListener {
        void onSuccess(TribeInfoEntity entity);
    }


}
