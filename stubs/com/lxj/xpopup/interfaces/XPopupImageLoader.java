// Stand-in for XPopup 2.x (not served): only the members this app calls.
package com.lxj.xpopup.interfaces;

import android.content.Context;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.File;

/** Loads the images of an image viewer, and gives the file behind one for saving. */
public interface XPopupImageLoader {
    void loadImage(int position, @NonNull Object data, @NonNull ImageView view, @Nullable ProgressBar progressBar);

    File getImageFile(@NonNull Context context, @NonNull Object uri);
}
