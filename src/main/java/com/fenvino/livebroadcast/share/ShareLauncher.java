/*
 * Copies a live room's fields into a share payload and opens a share dialog for it by reflection.
 * The room is read once into a ShareIntentEntity, which reaches the dialog as a Parcelable under
 * the "data" key of its arguments bundle. setArguments is invoked before show, so the arguments
 * are in place when the fragment is attached.
 */
package com.fenvino.livebroadcast.share;

import android.os.Bundle;
import android.util.Log;

import androidx.fragment.app.FragmentManager;

import com.fenvino.android.entity.LiveRoomEntity;
import com.fenvino.android.entity.ShareIntentEntity;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ShareLauncher {
    public void showMyDialog(FragmentManager fm, LiveRoomEntity mRoomEntity) {
        Bundle mArgs = new Bundle();
        ShareIntentEntity mData = new ShareIntentEntity();
        mData.setDynamicId(mRoomEntity.getRoomId());
        mData.setTitle(mRoomEntity.getRoomTopic());
        mData.setChannelId(mRoomEntity.getGroupId());
        mData.setCoverUrl(mRoomEntity.getCover());
        mData.setPullUr(mRoomEntity.getPullUrl());
        mData.setPushUrl(mRoomEntity.getPushUrl());
        // Anchor info is optional: without it, the avatar, nickname and anchor user id stay unset
        // and nothing throws.
        if (mRoomEntity.getAnchorInfo() != null) {
            mData.setAvatarUrl(mRoomEntity.getAnchorInfo().getHeadAvatar());
            mData.setNikeName(mRoomEntity.getAnchorInfo().getAccountNickName());
            mData.setDynamicUserId( mRoomEntity.getAnchorInfo().getUserId());
        }
        mData.setShareType("20");
        mArgs.putParcelable("data", mData);

        // The share dialog lives in another module, so it is created by reflection
        Class mShareDialog = null;
        try {
            mShareDialog = Class.forName("com.fenvino.android.share.ShareDialog");
            Object mObject = mShareDialog.newInstance();

            // Both methods are looked up by exact parameter types. The loaded class must expose
            // public methods with these signatures; inherited ones count, because getMethod
            // searches superclasses.
            Method mSetArgument = mShareDialog.getMethod("setArguments", Bundle.class);
            mSetArgument.invoke(mObject, mArgs);

            Method mShow = mShareDialog.getMethod("show", FragmentManager.class, String.class);
            mShow.invoke(mObject, fm, "share_dialog");
            Log.e("info", "show================");
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
    }
}
