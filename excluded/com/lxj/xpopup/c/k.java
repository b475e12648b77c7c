package com.lxj.xpopup.c;

import android.content.Context;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.File;

/**
 * The uri is typed Object, so callers may pass any source an implementation handles. The
 * progressBar may be null.
 */
public interface k {
    /**
     * 显示图片
     * @param position 显示图片的position
     * @param uri 图片地址
     * @param imageView 需要显示的ImageView
     * @param progressBar 进度条
     */
    void loadImage(int position, @NonNull Object uri, @NonNull ImageView imageView, @Nullable ProgressBar progressBar);

    /**
     * 获取图片在本地的缓存文件
     */
    File getImageFile(@NonNull Context context, @NonNull Object uri);
}
