/*
 * Carries, for one user id, the AccountListener and TribeListener callbacks registered against a
 * request, plus the request's id, time, status and failure count and the loaded ImAccount and
 * TribeInfoEntity. It has no logic of its own: callers register listeners here and later read the
 * lists back to notify them. The lists are handed out and replaced by reference, so changes made
 * through a getter affect this object.
 */
package com.fenvino.android.entity;

import com.fenvino.android.chat.AccountListener;
import com.fenvino.android.chat.AccountRepository;
import com.fenvino.app.im.data.entity.ImAccount;

import java.util.ArrayList;
import java.util.List;

public class AccountRequestCacheEntity {
    private List<AccountListener> accountListeners=new ArrayList<>();
    private List<AccountRepository.TribeListener> tribeListeners=new ArrayList<>();
    /**
     * Starts at -1 until a caller sets a status; the meaning of each value is decided by callers.
     */
    private int requestStatus=-1;
    private String userId;
    private String requestId;
    private long requestTime;//请求时间
    private ImAccount account;
    private TribeInfoEntity tribeInfoEntity;
    /**
     * Starts at 0 and changes only through the setter, so any counting of failures is done by
     * callers.
     */
    private int requestFailCount=0;


    /**
     * Null is ignored; the same listener added twice is held twice, since the list does not check
     * for duplicates.
     */
    public void addListener(AccountListener accountListener){
        if(accountListener!=null){
            accountListeners.add(accountListener);
        }
    }

    /**
     * Null is ignored; only the first matching entry is removed, so a listener added twice needs
     * two calls.
     */
    public void removeListener(AccountListener accountListener){
        if(accountListener!=null){
            accountListeners.remove(accountListener);
        }
    }

    public void addTribeListener(AccountRepository.TribeListener tribeListener){
        if(tribeListener!=null){
            tribeListeners.add(tribeListener);
        }
    }

    public void removeTribeListener(AccountRepository.TribeListener tribeListener){
        if(tribeListener!=null){
            tribeListeners.remove(tribeListener);
        }
    }

    public ImAccount getAccount() {
        return account;
    }

    /**
     * Returns the stored list itself, not a copy, so callers see and make changes that later add
     * and remove calls also act on.
     */
    public List<AccountListener> getAccountListeners() {
        return accountListeners;
    }

    public int getRequestFailCount() {
        return requestFailCount;
    }

    public String getRequestId() {
        return requestId;
    }

    public int getRequestStatus() {
        return requestStatus;
    }

    public long getRequestTime() {
        return requestTime;
    }

    public TribeInfoEntity getTribeInfoEntity() {
        return tribeInfoEntity;
    }

    public List<AccountRepository.TribeListener> getTribeListeners() {
        return tribeListeners;
    }

    public String getUserId() {
        return userId;
    }

    public void setAccount(ImAccount account) {
        this.account = account;
    }

    /**
     * Replaces the list outright; the list passed in is stored, and later add and remove calls
     * work on it.
     */
    public void setAccountListeners(List<AccountListener> accountListeners) {
        this.accountListeners = accountListeners;
    }

    public void setRequestFailCount(int requestFailCount) {
        this.requestFailCount = requestFailCount;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public void setRequestStatus(int requestStatus) {
        this.requestStatus = requestStatus;
    }

    public void setRequestTime(long requestTime) {
        this.requestTime = requestTime;
    }

    public void setTribeInfoEntity(TribeInfoEntity tribeInfoEntity) {
        this.tribeInfoEntity = tribeInfoEntity;
    }

    public void setTribeListeners(List<AccountRepository.TribeListener> tribeListeners) {
        this.tribeListeners = tribeListeners;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
