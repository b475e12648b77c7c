// Stand-in for XPopup 2.x (not served): only the members this app calls.
package com.lxj.xpopup.core;

import android.content.ContentValues;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.lxj.xpopup.interfaces.OnSrcViewUpdateListener;
import com.lxj.xpopup.interfaces.XPopupImageLoader;
import com.lxj.xpopup.util.XPopupUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Full-window pager over a list of images, loaded by the given XPopupImageLoader. A tap closes
 * it; the save button stores the current image in the gallery; the indicator shows "n/total".
 */
public class ImageViewerPopupView extends BasePopupView {
    protected FrameLayout photoViewContainer;
    protected ViewPager pager;
    protected TextView tvPagerIndicator;
    protected TextView tvSave;
    protected List<Object> urls = new ArrayList<>();
    protected XPopupImageLoader imageLoader;
    protected OnSrcViewUpdateListener srcViewUpdateListener;
    protected ImageView srcView;
    protected int position;
    protected boolean isInfinite = false;
    protected boolean isShowPlaceholder = true;
    protected boolean isShowSaveBtn = true;
    protected boolean isShowIndicator = true;
    protected int placeholderColor = -1;
    protected int placeholderStrokeColor = -1;
    protected int placeholderRadius = -1;

    public ImageViewerPopupView(@NonNull Context context) {
        super(context);
        photoViewContainer = new FrameLayout(context);
        photoViewContainer.setBackgroundColor(Color.BLACK);
        addView(photoViewContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public ImageViewerPopupView setImageUrls(List<Object> urls) {
        this.urls = urls;
        return this;
    }

    /** One image, opened from srcView. */
    public ImageViewerPopupView setSingleSrcView(ImageView srcView, Object url) {
        this.urls = new ArrayList<>();
        this.urls.add(url);
        setSrcView(srcView, 0);
        return this;
    }

    /**
     * In this stub the source view is only stored and never animated from, unlike XPopup, whose
     * image viewer grows the image out of the source view on show and shrinks it back into it on
     * dismiss.
     */
    public ImageViewerPopupView setSrcView(ImageView srcView, int position) {
        this.srcView = srcView;
        this.position = position;
        return this;
    }

    public ImageViewerPopupView setXPopupImageLoader(XPopupImageLoader imageLoader) {
        this.imageLoader = imageLoader;
        return this;
    }

    public ImageViewerPopupView setSrcViewUpdateListener(OnSrcViewUpdateListener listener) {
        this.srcViewUpdateListener = listener;
        return this;
    }

    public ImageViewerPopupView isInfinite(boolean isInfinite) {
        this.isInfinite = isInfinite;
        return this;
    }

    public ImageViewerPopupView isShowPlaceholder(boolean show) {
        this.isShowPlaceholder = show;
        return this;
    }

    public ImageViewerPopupView isShowSaveButton(boolean show) {
        this.isShowSaveBtn = show;
        return this;
    }

    public ImageViewerPopupView isShowIndicator(boolean show) {
        this.isShowIndicator = show;
        return this;
    }

    public ImageViewerPopupView setPlaceholderColor(int color) {
        this.placeholderColor = color;
        return this;
    }

    public ImageViewerPopupView setPlaceholderStrokeColor(int color) {
        this.placeholderStrokeColor = color;
        return this;
    }

    public ImageViewerPopupView setPlaceholderRadius(int radius) {
        this.placeholderRadius = radius;
        return this;
    }

    private int realPosition(int pagerPosition) {
        return urls.isEmpty() ? 0 : pagerPosition % urls.size();
    }

    @Override
    protected void initPopupContent() {
        Context context = getContext();
        pager = new ViewPager(context);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return isInfinite && !urls.isEmpty() ? urls.size() * 1000 : urls.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int pagerPosition) {
                int index = realPosition(pagerPosition);
                FrameLayout page = new FrameLayout(container.getContext());
                // A plain ImageView in this stub, so a page cannot be pinch-zoomed or dragged down
                // to close, unlike XPopup, which shows each image in a zoomable photo view.
                ImageView image = new ImageView(container.getContext());
                image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                if (isShowPlaceholder) {
                    GradientDrawable placeholder = new GradientDrawable();
                    placeholder.setColor(placeholderColor != -1 ? placeholderColor : Color.parseColor("#f1f1f1"));
                    placeholder.setCornerRadius(placeholderRadius != -1 ? placeholderRadius : 0);
                    placeholder.setStroke(2, placeholderStrokeColor != -1 ? placeholderStrokeColor : Color.TRANSPARENT);
                    image.setBackground(placeholder);
                }
                ProgressBar progress = new ProgressBar(container.getContext());
                progress.setVisibility(GONE);
                page.addView(image, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                page.addView(progress, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
                image.setOnClickListener(v -> dismiss());
                if (imageLoader != null) {
                    imageLoader.loadImage(index, urls.get(index), image, progress);
                }
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int pagerPosition, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        photoViewContainer.addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        int margin = XPopupUtils.dp2px(context, 20);
        tvPagerIndicator = new TextView(context);
        tvPagerIndicator.setTextColor(Color.WHITE);
        LayoutParams indicatorParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.START);
        indicatorParams.setMargins(margin, margin, margin, margin);
        photoViewContainer.addView(tvPagerIndicator, indicatorParams);
        tvPagerIndicator.setVisibility(isShowIndicator && urls.size() > 1 ? VISIBLE : GONE);

        tvSave = new TextView(context);
        tvSave.setText("保存");
        tvSave.setTextColor(Color.WHITE);
        LayoutParams saveParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END);
        saveParams.setMargins(margin, margin, margin, margin);
        photoViewContainer.addView(tvSave, saveParams);
        tvSave.setVisibility(isShowSaveBtn ? VISIBLE : GONE);
        tvSave.setOnClickListener(v -> save());

        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int pagerPosition) {
                position = realPosition(pagerPosition);
                showIndicator();
                if (srcViewUpdateListener != null) {
                    srcViewUpdateListener.onSrcViewUpdate(ImageViewerPopupView.this, position);
                }
            }
        });
        int start = isInfinite && !urls.isEmpty() ? urls.size() * 500 + position : position;
        pager.setCurrentItem(start, false);
        showIndicator();
    }

    private void showIndicator() {
        tvPagerIndicator.setText((position + 1) + "/" + urls.size());
    }

    /** Copies the current image's file, as the loader gives it, into the gallery. */
    protected void save() {
        if (imageLoader == null || urls.isEmpty()) {
            return;
        }
        final Context context = getContext().getApplicationContext();
        final Object url = urls.get(position);
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            boolean ok = false;
            File file = imageLoader.getImageFile(context, url);
            if (file != null && file.exists()) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DISPLAY_NAME, System.currentTimeMillis() + ".jpg");
                values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
                values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);
                Uri target = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                if (target != null) {
                    try (InputStream in = new FileInputStream(file);
                         OutputStream out = context.getContentResolver().openOutputStream(target)) {
                        byte[] buffer = new byte[8192];
                        int n;
                        while ((n = in.read(buffer)) > 0) {
                            out.write(buffer, 0, n);
                        }
                        ok = true;
                    } catch (Exception e) {
                        ok = false;
                    }
                }
            }
            final boolean saved = ok;
            main.post(() -> Toast.makeText(context, saved ? "已保存到相册" : "保存失败", Toast.LENGTH_SHORT).show());
        }).start();
    }
}
