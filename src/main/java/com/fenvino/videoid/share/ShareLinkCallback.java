/*
 * Receives the link requested by ShareHelper.share and completes that flow, holding the helper,
 * the intent entity built from the post and the context until the link arrives.
 */
package com.fenvino.videoid.share;

import android.content.Context;

import com.fenvino.android.api2.ShareRepository;
import com.fenvino.android.entity.ShareEntity;
import com.fenvino.android.entity.ShareIntentEntity;

class ShareLinkCallback implements ShareRepository.ShareLinkListener {
    final ShareHelper shareHelper;
    final ShareIntentEntity shareEntity;
    final Context context;

    ShareLinkCallback(ShareHelper shareHelper, ShareIntentEntity shareIntentEntity, Context context) {
        this.shareHelper = shareHelper;
        this.shareEntity = shareIntentEntity;
        this.context = context;
    }

    @Override
    public void onShareLinkResult(ShareEntity entity) {
        // The hub share event fires first, then the result is reported for the same share id.
        this.shareHelper.dealShare(entity, this.shareEntity);
        this.shareHelper.shareResult(this.context, entity);
    }
}
