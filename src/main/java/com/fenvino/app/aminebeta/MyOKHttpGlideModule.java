/*
 * Glide module that routes all GlideUrl image loads through an OkHttp client carrying
 * NetworkInterceptor. It builds a dedicated client in registerComponents and installs it as the
 * loader for GlideUrl to InputStream.
 */
package com.fenvino.app.aminebeta;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;
import com.bumptech.glide.integration.okhttp3.OkHttpGlideModule;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.model.GlideUrl;
import com.fenvino.android.app.NetworkInterceptor;

import java.io.InputStream;

import me.fenvino.android.utils.LogUtils;

import okhttp3.OkHttpClient;

public class MyOKHttpGlideModule extends OkHttpGlideModule {
    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.addInterceptor(new NetworkInterceptor());
        OkHttpClient okHttpClient = builder.build();
        LogUtils.d("glide===registerComponents");
        // replace removes the existing loaders for this model and data pair, so URL loads cannot
        // bypass the interceptor by falling back to the default loader.
        registry.replace(GlideUrl.class,
                InputStream.class, new OkHttpUrlLoader.Factory(okHttpClient));
    }
}
