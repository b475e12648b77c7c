/*
 * Personal information screen bound to PerInfoViewModel. initData gives it a white status bar with
 * dark icons and hides the QR code row when AppUrls.homeSchoolClickable returns false. onResume
 * reloads the avatar and nickname from SpUtils each time the screen returns to the foreground, so
 * edits made in the pages it opens show up on return. onDestroy posts ACTION_REFUSH_ME on RxBus
 * for subscribers elsewhere.
 */
package com.fenvino.android.ui.main.me;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.fenvino.android.event.ActionPayload;
import com.fenvino.android.databinding.ActivityPersonalInformationBinding;
import com.fenvino.app.amine.R;

import me.fenvino.android.base.BaseActivity;
import me.fenvino.android.bus.RxBus;
import me.fenvino.android.utils.AppUrls;
import me.fenvino.android.utils.SpUtils;

import qiu.niorgai.StatusBarCompat;

/**
 * 个人信息展示页面
 */

public class PersonalInformationAct extends BaseActivity<ActivityPersonalInformationBinding, PerInfoViewModel> {


    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_personal_information;
    }

    @Override
    public int initVariableId() {
        return 3;
    }

    @Override
    public void initData() {
        super.initData();
        StatusBarCompat.setStatusBarColor(this,getResources().getColor(R.color.white));
        StatusBarCompat.changeToLightStatusBar(this);
        if(!AppUrls.homeSchoolClickable()){
            binding.qrCodeRow.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActionPayload actionPayload = new ActionPayload("ACTION_REFUSH_ME","");
        RxBus.getDefault().post(actionPayload);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The stored avatar path is relative. It is prefixed with gateway.media.url or the
        // default, then loaded circle-cropped, with the head drawable as both placeholder and
        // error image. An empty path leaves the current image.
        String headPath = SpUtils.getInstance().getString("HEADPATH");
        if (!TextUtils.isEmpty(headPath)) {
            headPath = System.getProperty("gateway.media.url", "https://img.cdn.example/v1/AUTH_YOUR_ACCOUNT_ID/") + headPath;
            RequestOptions requestOptions = RequestOptions.circleCropTransform();
            Glide.with(this).load(headPath)
                    .placeholder(R.drawable.head)
                    .apply(requestOptions)
                    .error(R.drawable.head)
                    .into(binding.avatarView);
        }
        String nickName = SpUtils.getInstance().getString("NICKNAME");
        // An empty nickname leaves whatever text the view already has.
        if (!TextUtils.isEmpty(nickName))
            binding.nickView.setText(nickName);
    }
}
