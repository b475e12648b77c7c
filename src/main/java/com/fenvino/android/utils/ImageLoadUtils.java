/*
 * Builds sized image addresses and loads images into views through Glide. A loader such as
 * loadRoundClipMiddle first sends an empty or placeholder address to invalidUrl, then scales a
 * base size in dp by the shared integer density, appends that size to the file name with
 * addSizeImageUrl, and starts a Glide request with a crop, rounded-corner, circle or blur
 * transformation. A second group of static methods turns a width and height into a clamped
 * height-to-width ratio, using bounds read from AppConfig; two of them also repair a bound in
 * place. getBannerImageRightClipWidthAndHeight requests a wider or taller size for very wide or
 * very tall sources, and the palette helpers take a bitmap's main color and pass it to a
 * MylGradientView. The density and screenWidth fields are read once, when the class is first
 * loaded, so AppContextHolder must already hold a context by then.
 */
package com.fenvino.android.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.Log;
import android.widget.ImageView;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.palette.graphics.Palette;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.fenvino.android.weight.MylGradientView;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

import jp.wasabeef.glide.transformations.BlurTransformation;
import jp.wasabeef.glide.transformations.CropCircleWithBorderTransformation;
import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import me.fenvino.android.utils.ImageUtils;
import me.fenvino.android.utils.LogUtils;
import me.fenvino.android.utils.ThreadUtils;
import me.fenvino.android.utils.StringUtils;
import me.fenvino.android.utils.AppContextHolder;

/**
 * @desc 加载图片工具类
 */
public class ImageLoadUtils {
    /**
     * Screen density is read once at class load and cast to int, so fractional densities are
     * truncated: 2.75 becomes 2 and 0.75 becomes 0. Every size multiplier below uses this integer,
     * and a value of 0 makes the density-scaling branches skip scaling.
     */
    public static int density = (int) DensityUtils.getDensity(AppContextHolder.getContext());
    /**
     * Screen width in pixels, read once at class load. cropBitmap uses it to map bitmap rows to
     * on-screen height.
     */
    public static int screenWidth = DensityUtils.getScreenWidth(AppContextHolder.getContext());

    /**
     * 输入宽度和高度，动态获取图片
     *
     * @return
     */
    public static String addSizeImageUrl(String url, int width, int height) {
        // An empty input is returned as is, so callers that skip invalidUrl still get their own
        // value back rather than a sized one.
        if (StringUtils.isEmpty(url)) {
            return url;
        }
        // GIF addresses are never given a size suffix, so animated images are requested at their
        // stored size.
        if (isGifUrl(url)) {
            return url;
        }
        String prefix = "";
        String suffix = "";
        // The split point is the last dot anywhere in the address, and an address with no dot is
        // left untouched. Example: img/a.jpg with 900 and 600 becomes img/a_900x600.jpg.
        int index = url.lastIndexOf(".");
        if (index < 0) {
            return url;
        }
        prefix = url.substring(0, index);
        suffix = url.substring(index);
        StringBuilder result = new StringBuilder(prefix)
                .append("_")
                .append(width)
                .append("x")
                .append(height)
                .append(suffix);
        return result.toString();
    }

    /**
     * 动态改变图片宽高
     *
     * @return
     */

    public static String changeImageUrl(String url, int width, int height) {
        // width and height are view sizes and are multiplied by density before the suffix is
        // appended. With width 100, height 50 and density 3, the request carries _300x150. If
        // either size is zero or negative, or density was truncated to 0, the address comes back
        // unchanged.
        String newUrl = url;
        if (width > 0 && height > 0) {
            if (density >= 1) {
                width = width * density;
                height = height * density;
                newUrl = addSizeImageUrl(url, width, height);
            }
        }

        return newUrl;
    }

    /**
     * Returns a filled rectangle whose corner radius is given in dp and converted to pixels. Any
     * exception, including one caused by a null context, yields null, so callers must handle a
     * null drawable.
     */
    public static GradientDrawable createGradientDrawable(Context context, @ColorInt int color, int radius) {
        try {
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setShape(GradientDrawable.RECTANGLE);
            gradientDrawable.setColor(color);
            gradientDrawable.setCornerRadius(DensityUtils.dp2px(context.getApplicationContext(), radius));
            return gradientDrawable;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 裁剪图片，保留高度小于或等于固定高度
     */
    private static Bitmap cropBitmap(Bitmap bitmap, int maxHeight) {
        // Keeps as many top rows of the bitmap as fit in maxHeight pixels once the bitmap is
        // scaled to screen width. Example: a 1080 screen and a bitmap 2160 wide give a ratio of
        // 0.5, so maxHeight 1080 keeps 2160 rows. A shorter bitmap is kept whole.
        int w = bitmap.getWidth(); // 得到图片的宽，高
        int h = bitmap.getHeight();
        float ratio = 1.0f * screenWidth / w;
        int cutHeight = (int) (maxHeight / ratio);
        Bitmap cropped = Bitmap.createBitmap(bitmap, 0, 0, w, h > cutHeight ? cutHeight : h);
        // The source bitmap is recycled after cropping, so the caller must use only the returned
        // bitmap.
        if (bitmap != null) {
            bitmap.recycle();
        }
        return cropped;
    }

    /**
     * 图片处理
     *
     * @param drawable
     * @param round_view
     * @param gradientView
     */
    public static void dealPaletteColor(Drawable drawable, final ImageView round_view, final MylGradientView gradientView) {
        // The drawable is converted off the UI thread. The palette step is then posted to
        // gradientView's message queue, so setPaletteColor starts on the UI thread.
        ThreadUtils.runInBack(() -> {
            final Bitmap bmp = ImageUtils.drawableToBitmap(drawable);
            gradientView.post(() -> ImageLoadUtils.setPaletteColor(bmp, round_view, gradientView));
        }, true);

    }

    /**
     * 获取中等图片流
     */
    public static void downLoadMiddle(Context context, String url, com.bumptech.glide.request.target.CustomTarget<android.graphics.Bitmap> listener) {
        // Requests a square image of 400 dp scaled by density (1200 pixels at density 3). The
        // decoded bitmap goes to the caller's target instead of a view.
        int width = 400;
        if (density > 1) {
            width = width * density;
        }
        url = addSizeImageUrl(url, width, width);
        Glide.with(context).asBitmap().load(url).into(listener);
    }

    /**
     * Drawable转换成bitmap
     */
    public static Bitmap drawableToBitmap2(Drawable drawable, int maxHeight) {
        // Draws the drawable into a new bitmap of its intrinsic size and then crops it with
        // cropBitmap. Bitmap.createBitmap throws for non-positive sizes, so the drawable must
        // report a real intrinsic width and height.
        if (drawable == null) {
            return null;
        }
        // 取drawable的长宽
        int w = drawable.getIntrinsicWidth();
        int h = drawable.getIntrinsicHeight();

        // 取drawable的颜色格式
        Bitmap.Config config =
                drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888
                        : Bitmap.Config.RGB_565;
        // 建立对应bitmap
        Bitmap bitmap = Bitmap.createBitmap(w, h, config);
        // 建立对应bitmap的画布
        Canvas canvas = new Canvas(bitmap);
        // The bounds must match the bitmap so that draw fills it exactly. An opaque drawable got
        // RGB_565 above, which needs no alpha channel and so takes less memory.
        drawable.setBounds(0, 0, w, h);
        // 把drawable内容画到画布中
        drawable.draw(canvas);
        // The full-size intermediate bitmap is recycled inside cropBitmap, so only the cropped
        // copy survives.
        return cropBitmap(bitmap, maxHeight);
    }

    /**
     * 获取根据图片原始宽高计算的的新图片链接
     * 根据需求来设置尺寸的上限和下限
     * @param size 图片显示的最大尺寸
     * @param url
     * @param w
     * @param h
     */

    public static String getBannerImageRightClipWidthAndHeight(int size, String url, final String w,
                                                               final String h) {
        // url must be non-null here, because isGifUrl calls endsWith on it before any empty check.
        if (isGifUrl(url)) {
            return url;
        }
        int density = ImageLoadUtils.density;
        // w and h are the source image's width and height as strings. The request size starts from
        // size in dp and is multiplied by density when density is above 1.
        int width = StringUtils.parseInt(w);
        int height = StringUtils.parseInt(h);
        if (density > 1) {
            size = size * density;
        }
        // Unknown dimensions fall back to a square request.
        if (width == 0 || height == 0) {
            return addSizeImageUrl(url, size, size);
        } else {
            // Sources below 1280 on both sides get a square request of size.
            if (width < 1280 && height < 1280) {
                // 都小于1280
                return addSizeImageUrl(url, size,
                        size);
            } else if (width >= 1280 && height < 1280) {
                // 宽超过1280
                double kul = width * 1.0 / 1280;
                // kul is how many times 1280 fits in the width. From 5 upward, the request widens
                // to five times size. Example: size 300 at density 3 gives 900, and a width of
                // 7000 gives kul 5.47, so 4500x900 is requested.
                if (kul < 5) {
                    return addSizeImageUrl(url, size,
                            size);
                } else {
                    return addSizeImageUrl(url, size * 5,
                            size);
                }
            } else if (width < 1280 && height > 1280) {
                // 高超过1280
                double kul = height * 1.0 / width;
                // Here kul is height over width, not over 1280, and from 3 upward the request
                // becomes five times taller. Example: a 1000x4000 source gives kul 4, so with size
                // 900 the result is 900x4500.
                if (kul < 3) {
                    return addSizeImageUrl(url, size,
                            size);
                } else {
                    return addSizeImageUrl(url, size,
                            size * 5);
                }
            } else if (width >= 1280 && height > 1280) {
                // When both sides are at or over the limit, the longer side decides. A wider image
                // is tested against 1280 with threshold 5; a taller or square one is tested
                // against its own width with threshold 3.
                if (width > height) {
                    // 宽大于高 取宽
                    double kul = width * 1.0 / 1280;
                    if (kul < 5) {
                        return addSizeImageUrl(url, size,
                                size);
                    } else {
                        return addSizeImageUrl(url, size * 5,
                                size);
                    }
                } else {
                    // 高大于宽 取高
                    double kul = height * 1.0 / width;
                    if (kul < 3) {
                        return addSizeImageUrl(url, size,
                                size);
                    } else {
                        return addSizeImageUrl(url, size,
                                size * 5);
                    }
                }
            } else {
                // Reached only when height is exactly 1280, whatever the width, and gives a square
                // request.
                return addSizeImageUrl(url, size,
                        size);
            }

        }
    }

    /**
     * 展示 首页列表的图片的真实高度
     */
    public static float getDetailDisplayRightHeight(int width, int height) {
        // Returns height over width, clamped between AppConfig.aspectRatioMin and aspectRatioMax.
        // Example: 1080x2400 gives 2.22, which is cut to the max if the max is lower. A zero width
        // with a positive height gives Infinity, which becomes the max. Zero over zero gives NaN,
        // which fails both tests and is returned as is.
        float result = height * 1.0f / width;
        // 图片高宽比最小值
        float min = AppConfig.aspectRatioMin;
        // 图片高宽比最大值
        float max = AppConfig.aspectRatioMax;
        if (result < min) {
            result = min;
        } else if (result > max) {
            result = max;
        }
        return result;
    }

    /**
     * 图文数组展示
     *
     * @param width
     * @param height
     * @return
     */
    public static float getDetailImageDisplayRightHeight(int width, int height) {
        // Same clamp as getDetailDisplayRightHeight, but bounded by AppConfig.ratioSmallAlt and
        // ratioLarge.
        float result = height * 1.0f / width;
        // 图片高宽比最小值
        float min = AppConfig.ratioSmallAlt;
        // 图片高宽比最大值
        float max = AppConfig.ratioLarge;
        if (result < min) {
            result = min;
        } else if (result > max) {
            result = max;
        }
        return result;
    }

    /**
     * 展示首页列表图片最小应该使用的高度
     */
    public static float getDisplayImageMinHeight() {
        // A non-positive configured value is overwritten in AppConfig with 9/16 (0.5625), so every
        // later reader of ratioSmallAlt also sees the repaired value.
        if (AppConfig.ratioSmallAlt <= 0) {
            AppConfig.ratioSmallAlt = 9 / 16.0f;
        }
        return AppConfig.ratioSmallAlt;
    }

    /**
     * 展示的最大高度
     */
    public static float getDisplayMaxHeight(int width, int height) {
        // A missing height returns the configured maximum. Otherwise the ratio is capped only from
        // above, so small ratios pass through unchanged.
        if (height <= 0) {
            return AppConfig.aspectRatioMax;
        } else {
            float result = height * 1.0f / width;
            float heightMax = AppConfig.aspectRatioMax;
            if (result > heightMax) {
                result = heightMax;
            }
            return result;
        }
    }

    /**
     * 展示的最小高度
     */
    public static float getDisplayMinHeight(int width, int height) {
        // For a positive height the result ignores width and height: it is 0.75, raised to
        // aspectRatioMin when that is larger. A non-positive height returns aspectRatioMin
        // directly.
        if (height <= 0) {
            return AppConfig.aspectRatioMin;
        } else {
            float result = 3 / 4f;
            if (result < AppConfig.aspectRatioMin) {
                result = AppConfig.aspectRatioMin;
            }
            return result;
        }
    }

    /**
     * String overload: parses both sizes and defers to the int version, which treats a height of 0
     * as missing.
     */
    public static float getDisplayMaxHeight(String w, String h) {
        int width = StringUtils.parseInt(w);
        int height = StringUtils.parseInt(h);
        return getDisplayMaxHeight(width, height);
    }

    public static float getDisplayMinHeight(String w, String h) {
        int width = StringUtils.parseInt(w);
        int height = StringUtils.parseInt(h);
        return getDisplayMinHeight(width, height);
    }

    /**
     * Missing sizes default to 1280 and 720, so an image with no size information gets the ratio
     * 720/1280 = 0.5625 before clamping.
     */
    public static float getHomeDisplayRightHeight(String w, String h) {
        int width = StringUtils.parseInt(w);
        int height = StringUtils.parseInt(h);
        if (width == 0) {
            width = 1280;
        }
        if (height == 0) {
            height = 720;
        }
        return getHomeDisplayRightHeight(width, height);
    }

    /**
     * Uses the same 1280x720 default, but clamps with ratioSmall and ratioUnit through
     * getHomeImageDisplayRightHeight.
     */
    public static float getHomeImageDisplayRightHeight(String w, String h) {
        int width = StringUtils.parseInt(w);
        int height = StringUtils.parseInt(h);
        if (width == 0) {
            width = 1280;
        }
        if (height == 0) {
            height = 720;
        }
        return getHomeImageDisplayRightHeight(width, height);
    }

    /**
     * Clamps height over width between AppConfig.baseWidthRatio as the lower bound and
     * baseHeightRatio as the upper bound.
     */
    public static float getHomeDisplayRightHeight(int width, int height) {
        float result = height * 1.0f / width;
        float min = AppConfig.baseWidthRatio;
        float max = AppConfig.baseHeightRatio;
        if (result < min) {
            result = min;
        } else if (result > max) {
            result = max;
        }
        return result;

    }

    /**
     * Clamps height over width between AppConfig.ratioSmall and ratioUnit. loadCoverClipForBanner2
     * multiplies this ratio by the screen width to get a pixel height.
     */
    public static float getHomeImageDisplayRightHeight(int width, int height) {
        float result = height * 1.0f / width;
        float min = AppConfig.ratioSmall;
        float max = AppConfig.ratioUnit;
        if (result < min) {
            result = min;
        } else if (result > max) {
            result = max;
        }
        return result;
    }

    /**
     * Like getDisplayImageMinHeight, but it repairs and returns aspectRatioMin, the lower bound
     * used by the aspectRatio clamps in this class.
     */
    public static float getDisplayMinHeight() {
        if (AppConfig.aspectRatioMin <= 0) {
            // 异常情况 设置一个默认值
            AppConfig.aspectRatioMin = 9 / 16.0f;
        }
        return AppConfig.aspectRatioMin;
    }

    /**
     * 加载图片
     *
     * @param context // 上下文
     * @param url     // 图片地址
     * @param iv      // 要加载的imageView
     */
    @Deprecated
    public static void loadImage(final Context context, final String url, int placeholder, final ImageView iv) {
        // An invalid address loads only the placeholder resource. Otherwise ImageViewSizer reports
        // the view's size, and the request is built inside that callback with a density-scaled
        // address; the placeholder doubles as the error image.
        if (invalidUrl(url)) {
            Glide.with(context).load(placeholder).into(iv);
        } else {
            new ImageViewSizer(iv).getSize((w, h) -> {
                String newUrl = changeImageUrl(url, w, h);
                Glide.with(context).load(newUrl).placeholder(placeholder).error(placeholder).into(iv);
            });
        }
    }

    /**
     * Loads a drawable resource with no resizing or transformation.
     */
    public static void loadRes(Context context, int resId, ImageView imageView) {
        Glide.with(context).load(resId).into(imageView);
    }

    /**
     * Center-crops to the view, then rounds all four corners, with the radius given in dp and
     * converted to pixels. The crop comes first so the corners land on the visible edges.
     */
    public static void loadRound(Context context, String url, ImageView imageView, float radius) {
        Glide.with(context).load(url)
                .transform(new CenterCrop(),
                        new RoundedCornersTransformation(DensityUtils.dp2px(context, radius), 0,
                                RoundedCornersTransformation.CornerType.ALL))
                .into(imageView);
    }

    /**
     * Same as the previous overload, plus a placeholder shown while loading; no error image is
     * set.
     */
    public static void loadRound(Context context, String url, int placeholder, ImageView imageView, float radius) {
        Glide.with(context).load(url).placeholder(placeholder)
                .transform(new CenterCrop(),
                        new RoundedCornersTransformation(DensityUtils.dp2px(context, radius), 0,
                                RoundedCornersTransformation.CornerType.ALL))
                .into(imageView);
    }

    /**
     * Resource-id version of the rounded load, with the same crop-then-round order.
     */
    public static void loadRound(Context context, int res, int placeholder, ImageView imageView, float radius) {
        Glide.with(context).load(res).placeholder(placeholder)
                .transform(new CenterCrop(),
                        new RoundedCornersTransformation(DensityUtils.dp2px(context, radius), 0,
                                RoundedCornersTransformation.CornerType.ALL))
                .into(imageView);
    }

    /**
     * 加载动图
     *
     * @param context
     * @param url
     * @param imageView
     */
    public static void loadFull(Context context, String url, ImageView imageView) {
        // Glide.with rejects a destroyed Activity, so the request is skipped in that case.
        if (context instanceof Activity) {
            if (((Activity) context).isDestroyed()) {
                return;
            }
        }
        Glide.with(context).load(url).transform(new CenterCrop()).into(imageView);
    }

    /**
     * 加载动图
     *
     * @param context
     * @param url
     * @param placeholder
     * @param imageView
     */
    public static void loadFull(Context context, String url, int placeholder, ImageView imageView) {
        // Center-cropped load that also uses the placeholder as the error image. This overload has
        // no destroyed-Activity check.
        Glide.with(context).load(url).placeholder(placeholder).transform(new CenterCrop()).error(placeholder).into(imageView);
    }


    /**
     * Loads a resource with a placeholder and an error image but no crop, so the view's own scale
     * type applies.
     */
    public static void loadFull(Context context, int res, int placeholder, ImageView imageView) {
        Glide.with(context).load(res).placeholder(placeholder).error(placeholder).into(imageView);
    }

    /**
     * Network load without a crop transformation, so scaling is left to the view.
     */
    public static void loadFullNoScale(Context context, String url, int placeholder, ImageView imageView) {
        Glide.with(context).load(url).placeholder(placeholder).error(placeholder).into(imageView);
    }

    /**
     * 重新加载全屏尺寸图片
     *
     * @param context
     * @param url
     * @param imageView
     */

    public static void reLoadFull(Context context, String url, ImageView imageView) {

        // Decodes a bitmap bounded by the screen size and sets it directly on the view. The
        // current drawable serves as the placeholder and dontAnimate skips the fade, so the view
        // shows no gap while the new image arrives.
        Glide.with(context).asBitmap().load(url).
                dontAnimate().placeholder(imageView.getDrawable()).
                into(new com.bumptech.glide.request.target.SimpleTarget<Bitmap>(DensityUtils.getScreenWidth(context),
                        DensityUtils.getScreenHeight(context)) {
                    // Left empty, so clearing the request does not reset the view.
                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {

                    }

                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        imageView.setImageBitmap(resource);
                    }
                });
    }

    /**
     * 加载圆角位图
     *
     * @param context
     * @param url
     * @param placeholder
     * @param imageView
     */

    public static void loadRoundBitmap(Context context, Bitmap url, int placeholder, ImageView imageView, float radius) {
        // Loads an in-memory Bitmap, rounded like loadRound. The thumbnail request from
        // loadTransform shows the placeholder resource with the same corners until the main result
        // is ready.
        Glide.with(context).load(url).placeholder(placeholder).
                transform(new CenterCrop(),
                new RoundedCornersTransformation(DensityUtils.dp2px(context, radius), 0,
                        RoundedCornersTransformation.CornerType.ALL))
                .thumbnail(loadTransform(context, placeholder, radius)).into(imageView);
    }

    /**
     * Bitmap version without a placeholder or thumbnail.
     */
    public static void loadRoundBitmap(Context context, Bitmap url, ImageView imageView, float radius) {
        Glide.with(context).load(url).
                transform(new CenterCrop(),
                        new RoundedCornersTransformation(DensityUtils.dp2px(context, radius), 0,
                                RoundedCornersTransformation.CornerType.ALL))
                .into(imageView);
    }

    /**
     * 加载图片使用缓存
     *
     * @param context
     * @param url
     * @param placeholder
     * @param imageView
     */
    private static void loadRoundClipCacheInner(Context context, final String url, final int placeholder, final ImageView imageView,
                                                float radius) {
        // Reads from the cache only. Whichever way that ends, loadRoundClipInner then starts a
        // normal request for the same address: with the placeholder after a miss, and with 0 as
        // the placeholder after a hit. A cached copy shown first is therefore followed by a second
        // request.
        Glide.with(context).load(url).placeholder(placeholder)
                .onlyRetrieveFromCache(true)
                .transform(new CenterCrop(),
                        new RoundedCornersTransformation(DensityUtils.dp2px(context, radius), 0,
                                RoundedCornersTransformation.CornerType.ALL))
                .addListener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // Returning false lets Glide go on with its own failure handling on the
                        // target after the second request has started.
                        loadRoundClipInner(context, url, placeholder, imageView, radius);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource,
                                                   boolean isFirstResource) {
                        loadRoundClipInner(context, url, 0, imageView, radius);
                        return false;
                    }
                })
                .into(imageView);

    }

    /**
     * 圆角大图 中图等比例缩小
     *
     * @param context
     * @param url
     * @param placeholder
     * @param imageView
     */
    @Deprecated
    public static void loadRoundClip(Context context, String url, final int placeholder, final ImageView imageView, final float radius) {

        // Invalid addresses show the placeholder with the same crop and corners, so the empty and
        // loaded states look alike.
        if (invalidUrl(url)) {
            Glide.with(context).load(placeholder)
                    .transform(new CenterCrop(),
                            new RoundedCornersTransformation(DensityUtils.dp2px(context, radius), 0,
                                    RoundedCornersTransformation.CornerType.ALL))
                    .into(imageView);
        } else {
            // The size comes from the view through ImageViewSizer and is scaled by density in
            // changeImageUrl before the request is built.
            new ImageViewSizer(imageView).getSize((w, h) -> {
                String newurl = changeImageUrl(url, w, h);
                Glide.with(context).load(newurl).placeholder(placeholder)
                        .transform(new CenterCrop(),
                                new RoundedCornersTransformation(DensityUtils.dp2px(context, radius), 0,
                                        RoundedCornersTransformation.CornerType.ALL))
                        .error(placeholder)
                        .into(imageView);
            });
        }
    }

    /**
     * 圆角大图 中图等比例缩小 无占位图
     *
     * @param context
     * @param url
     * @param imageView
     * @param radius
     */
    @Deprecated
    public static void loadRoundClip(Context context, String url, final ImageView imageView, final float radius) {
        // In this overload without a placeholder, an invalid address is still handed to Glide
        // itself rather than replaced by a resource.
        if (invalidUrl(url)) {
            Glide.with(context).load(url)
                    .transform(new CenterCrop(),
                            new RoundedCornersTransformation(DensityUtils.dp2px(context, radius), 0,
                                    RoundedCornersTransformation.CornerType.ALL))
                    .into(imageView);
        } else {
            new ImageViewSizer(imageView).getSize((w, h) -> {
                String newurl = changeImageUrl(url, w, h);
                Glide.with(context).load(newurl)
                        .transform(new CenterCrop(),
                                new RoundedCornersTransformation(DensityUtils.dp2px(context, radius), 0,
                                        RoundedCornersTransformation.CornerType.ALL))
                        .into(imageView);
            });
        }
    }


    /**
     * Plain rounded load. Both listener callbacks return false, so Glide itself shows the result
     * or the error image.
     */
    private static void loadRoundClipInner(Context context, String url, int placeholder, final ImageView imageView, float radius) {
        Glide.with(context).load(url).placeholder(placeholder)
                .error(placeholder)
                .transform(new CenterCrop(),
                        new RoundedCornersTransformation(DensityUtils.dp2px(context, radius), 0,
                                RoundedCornersTransformation.CornerType.ALL))
                .addListener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        return false;
                    }
                })
                .into(imageView);

    }

    /**
     * 中图 圆角
     *
     * @param context
     * @param url
     * @param placeholder
     * @param imageView
     */
    public static void loadRoundClipMiddle(Context context, String url, int placeholder, ImageView imageView, float radius) {
        // Fixed medium request of 300 dp square, scaled by density (900x900 at density 3),
        // whatever the view's size.
        if (invalidUrl(url)) {
            Glide.with(context).load(placeholder)
                    .transform(new CenterCrop(),
                            new RoundedCornersTransformation(DensityUtils.dp2px(context, radius), 0,
                                    RoundedCornersTransformation.CornerType.ALL))
                    .into(imageView);
        } else {
            int width = 300;
            if (density > 1) {
                width = width * density;
            }
            String newUrl = addSizeImageUrl(url, width, width);
            Glide.with(context).load(newUrl).placeholder(placeholder)
                    .transform(new CenterCrop(),
                            new RoundedCornersTransformation(DensityUtils.dp2px(context, radius), 0,
                                    RoundedCornersTransformation.CornerType.ALL))
                    .error(placeholder)
                    .into(imageView);
        }
    }

    /**
     * 中图  圆角
     *
     * @param context
     * @param url
     * @param placeholder
     * @param imageView
     */
    public static void loadRoundTopClipMiddle(Context context, String url, int placeholder, ImageView imageView) {
        // Rounds only the top two corners, with a fixed radius of 4 dp.
        float radius = 4f;
        if (invalidUrl(url)) {
            Glide.with(context).load(placeholder)
                    .transform(new CenterCrop(),
                            new RoundedCornersTransformation(DensityUtils.dp2px(context, radius), 0,
                                    RoundedCornersTransformation.CornerType.TOP))
                    .into(imageView);
        } else {
            int width = 300;
            if (density > 1) {
                width = width * density;
            }
            String newUrl = addSizeImageUrl(url, width, width);
            Glide.with(context).load(newUrl).placeholder(placeholder)
                    .transform(new CenterCrop(),
                            new RoundedCornersTransformation(DensityUtils.dp2px(context, radius), 0,
                                    RoundedCornersTransformation.CornerType.TOP))
                    .error(placeholder)
                    .into(imageView);
        }

    }

    /**
     * Unlike the other overloads, radius here goes to the transformation as pixels, without dp
     * conversion.
     */
    public static void loadRoundTopClipMiddle(Context context, String url, final int placeholder, final ImageView imageView, int radius) {
        if (invalidUrl(url)) {
            Glide.with(context).load(placeholder)
                    .transform(new CenterCrop(),
                            new RoundedCornersTransformation(radius, 0,
                                    RoundedCornersTransformation.CornerType.TOP))
                    .into(imageView);
        } else {
            int width = 300;
            if (density > 1) {
                width = width * density;
            }
            String newUrl = addSizeImageUrl(url, width, width);
            Glide.with(context).load(newUrl).placeholder(placeholder)
                    .transform(new CenterCrop(),
                            new RoundedCornersTransformation(radius, 0,
                                    RoundedCornersTransformation.CornerType.TOP))
                    .error(placeholder)
                    .into(imageView);
        }

    }

    /**
     * The size is chosen by getBannerImageRightClipWidthAndHeight from the source's own w and h,
     * starting at 300 dp, so very wide or tall sources get a larger request.
     */
    public static void loadRoundTopClipMiddle(Context context, String url, final int placeholder, final ImageView imageView,
                                              String w, String h) {
        float radius = 4f;
        if (invalidUrl(url)) {
            Glide.with(context).load(placeholder)
                    .transform(new CenterCrop(),
                            new RoundedCornersTransformation(DensityUtils.dp2px(context, radius), 0,
                                    RoundedCornersTransformation.CornerType.TOP))
                    .into(imageView);
        } else {
            String newUrl = getBannerImageRightClipWidthAndHeight(300, url, w, h);
            Glide.with(context).load(newUrl).placeholder(placeholder)
                    .transform(new CenterCrop(),
                            new RoundedCornersTransformation(DensityUtils.dp2px(context, radius), 0,
                                    RoundedCornersTransformation.CornerType.TOP))
                    .error(placeholder)
                    .into(imageView);
        }

    }

    /**
     * 加载小图
     *
     * @param context
     * @param url
     * @param placeholder
     * @param imageView
     */
    public static void loadRoundSmall(Context context, String url, int placeholder, ImageView imageView, float radius) {

        // Small request of 60 dp square: 180x180 at density 3.
        if (invalidUrl(url)) {
            Glide.with(context).load(placeholder)
                    .transform(new CenterCrop(),
                            new RoundedCornersTransformation(DensityUtils.dp2px(context, radius), 0,
                                    RoundedCornersTransformation.CornerType.ALL))
                    .into(imageView);
        } else {
            int width = 60;
            if (density > 1) {
                width = width * density;
            }
            String newUrl = addSizeImageUrl(url, width, width);
            Glide.with(context).load(newUrl).placeholder(placeholder)
                    .transform(new CenterCrop(),
                            new RoundedCornersTransformation(DensityUtils.dp2px(context, radius), 0,
                                    RoundedCornersTransformation.CornerType.ALL))
                    .error(placeholder)
                    .into(imageView);
        }
    }

    /**
     * 小图圆角 动图
     *
     * @param context
     * @param url
     * @param placeholder
     * @param imageView
     * @param radius
     * @param w
     * @param h
     */
    public static void loadRoundSmall(Context context, String url, int placeholder, ImageView imageView, float radius,
                                      String w, String h) {
        if (invalidUrl(url)) {
            Glide.with(context).load(placeholder)
                    .transform(new CenterCrop(),
                            new RoundedCornersTransformation(DensityUtils.dp2px(context, radius), 0,
                                    RoundedCornersTransformation.CornerType.ALL))
                    .into(imageView);
        } else {
            int width = 60;
            if (density > 1) {
                width = width * density;
            }
            // StringUtils.isLongImage decides from w and h. A long image gets five times the edge,
            // 900 instead of 180 at density 3.
            if (StringUtils.isLongImage(w, h)) {
                // 如果是长图 增大5 倍
                width = width * 5;
            }
            String newUrl = addSizeImageUrl(url, width, width);
            Glide.with(context).load(newUrl).placeholder(placeholder)
                    .transform(new CenterCrop(),
                            new RoundedCornersTransformation(DensityUtils.dp2px(context, radius), 0,
                                    RoundedCornersTransformation.CornerType.ALL))
                    .error(placeholder)
                    .into(imageView);
        }
    }


    /**
     * 加载小图
     *
     * @param context
     * @param url
     * @param placeholder
     * @param imageView
     */
    public static void loadCircle(Context context, String url, int placeholder, ImageView imageView, int size) {
        // size is in dp and is multiplied by density before it is appended. The circle crop is
        // applied to both the placeholder and the loaded image.
        if (invalidUrl(url)) {
            Glide.with(context).load(placeholder)
                    .apply(RequestOptions.circleCropTransform())
                    .into(imageView);
        } else {
            if (density > 1) {
                size = size * density;
            }
            String newUrl = addSizeImageUrl(url, size, size);
            Glide.with(context).load(newUrl).placeholder(placeholder)
                    .apply(RequestOptions.circleCropTransform())
                    .error(placeholder)
                    .into(imageView);
        }
    }

    /**
     * 加载圆形小图
     *
     * @param context
     * @param url
     * @param placeholder
     * @param imageView
     */
    public static void loadCircle(Context context, String url, int placeholder, ImageView imageView) {
        // Returns before Glide.with when the Activity is destroyed, because Glide rejects a
        // destroyed Activity.
        if (context instanceof Activity && ((Activity) context).isDestroyed()) {
            return;
        }
        if (invalidUrl(url)) {
            Glide.with(context).load(placeholder)
                    .apply(RequestOptions.circleCropTransform())
                    .transform(new CenterCrop(), new CircleCrop())
                    .error(placeholder)
                    .into(imageView);
        } else {
            // Fixed request of 60 dp square, 180x180 at density 3, circle-cropped.
            int width = 60;
            if (density > 1) {
                width = width * density;
            }
            String newUrl = addSizeImageUrl(url, width, width);
            Glide.with(context).load(newUrl).placeholder(placeholder)
                    .apply(RequestOptions.circleCropTransform())
                    .error(placeholder)
                    .into(imageView);
        }
    }

    /**
     * 加载圆形中图
     *
     * @param context
     * @param url
     * @param placeholder
     * @param imageView
     */
    public static void loadCircleBig(Context context, String url, int placeholder, ImageView imageView) {
        // Medium circle: 300 dp square, scaled by density.
        if (invalidUrl(url)) {
            Glide.with(context).load(placeholder)
                    .apply(RequestOptions.circleCropTransform())
                    .into(imageView);
        } else {
            int width = 300;
            if (density > 1) {
                width = width * density;
            }
            String newUrl = addSizeImageUrl(url, width, width);
            Glide.with(context).load(newUrl).placeholder(placeholder)
                    .apply(RequestOptions.circleCropTransform())
                    .error(placeholder)
                    .into(imageView);
        }
    }

    /**
     * Circle-cropped drawable resource with a placeholder and an error image.
     */
    public static void loadCircle(Context context, int res, int placeholder, ImageView imageView) {
        Glide.with(context).load(res).placeholder(placeholder)
                .apply(RequestOptions.circleCropTransform())
                .error(placeholder)
                .into(imageView);
    }

    /**
     * 有描边
     */
    public static void loadCircleWithBoder(Context context, String url, int placeholder, float boder, int boderColor, ImageView imageView) {
        // The border width is in dp and converted to pixels. The transformation crops to a circle
        // and draws a ring of boderColor around it.
        if (invalidUrl(url)) {
            Glide.with(context).load(placeholder)
                    .transform(new CropCircleWithBorderTransformation(DensityUtils.dp2px(context, boder), boderColor))
                    .transform(new CenterCrop(), new CropCircleWithBorderTransformation(DensityUtils.dp2px(context, boder), boderColor))
                    .into(imageView);
        } else {
            int width = 60;
            if (density > 1) {
                width = width * density;
            }
            String newUrl = addSizeImageUrl(url, width, width);
            Glide.with(context).load(newUrl).placeholder(placeholder)
                    .transform(new CropCircleWithBorderTransformation(DensityUtils.dp2px(context, boder), boderColor))
                    .error(placeholder)
                    .into(imageView);
        }
    }

    /**
     * 有描边 中图
     */
    public static void loadCircleMiddleWithBoder(Context context, String url, int placeholder, int boder, int boderColor, ImageView imageView) {
        // Same bordered circle at the medium 300 dp size; here boder is an int in dp.
        if (invalidUrl(url)) {
            Glide.with(context).load(placeholder)
                    .transform(new CropCircleWithBorderTransformation(DensityUtils.dp2px(context, boder), boderColor))
                    .transform(new CenterCrop(), new CropCircleWithBorderTransformation(DensityUtils.dp2px(context, boder), boderColor))
                    .into(imageView);
        } else {
            int width = 300;
            if (density > 1) {
                width = width * density;
            }
            String newUrl = addSizeImageUrl(url, width, width);
            Glide.with(context).load(newUrl).placeholder(placeholder)
                    .transform(new CropCircleWithBorderTransformation(DensityUtils.dp2px(context, boder), boderColor))
                    .error(placeholder)
                    .into(imageView);
        }
    }

    /**
     * Passes url straight to Glide without a size suffix, so the address loads as given.
     */
    public static void loadCircleLocal(Context context, String url, int placeholder, ImageView imageView) {
        Glide.with(context).load(url).placeholder(placeholder)
                .apply(RequestOptions.circleCropTransform())
                .error(placeholder)
                .into(imageView);
    }

    /**
     * 加载中图
     *
     * @param context
     * @param url
     * @param placeholder
     * @param imageView
     */
    public static void loadCoverClipMiddle(Context context, String url, int placeholder, ImageView imageView) {
        // Medium cover: a 300 dp square request with no transformation, so the view's scale type
        // decides the cropping.
        if (invalidUrl(url)) {
            Glide.with(context).load(placeholder).into(imageView);
        } else {
            int width = 300;
            if (density > 1) {
                width = width * density;
            }
            String newUrl = addSizeImageUrl(url, width, width);
            Glide.with(context).load(newUrl).placeholder(placeholder).error(placeholder).into(imageView);
        }
    }

    /**
     * 加载中图， 模糊处理
     *
     * @param context
     * @param url
     * @param placeholder
     * @param blur        模糊度
     * @param imageView
     */
    public static void loadCoverClipMiddleBlur(Context context, String url, int placeholder, int blur, ImageView imageView) {
        // This method has no invalidUrl check: an empty address passes through addSizeImageUrl
        // unchanged and goes to Glide. blur is the BlurTransformation radius.
        int width = 300;
        if (density > 1) {
            width = width * density;
        }
        String newUrl = addSizeImageUrl(url, width, width);
        Glide.with(context).load(newUrl).transform(new BlurTransformation(blur)).placeholder(placeholder).into(imageView);
    }

    /**
     * 加载大图,
     */
    public static void loadCoverClip(Context context, String url, int placeholder, ImageView imageView) {
        // Large cover: a 400 dp square request, 1200x1200 at density 3.
        if (invalidUrl(url)) {
            Glide.with(context).load(placeholder).into(imageView);
        } else {
            int width = 400;
            if (density > 1) {
                width = width * density;
            }
            String newUrl = null;
            newUrl = addSizeImageUrl(url, width, width);
            Glide.with(context).load(newUrl).placeholder(placeholder).error(placeholder).into(imageView);
        }
    }

    public static void loadCoverClipOrigal(Context context, String url, ImageView imageView) {
        if (invalidUrl(url)) {
            Glide.with(context).load(url).into(imageView);
        } else {
            int width = 400;
            if (density > 1) {
                width = width * density;
            }
            String newUrl = addSizeImageUrl(url, width, width);
            // override(SIZE_ORIGINAL) decodes at the size of the returned file instead of
            // downsampling to the view.
            Glide.with(context).load(newUrl).apply(new RequestOptions().override(Target.SIZE_ORIGINAL)).into(imageView);
        }
    }

    /**
     * Large cover without a placeholder or an error image.
     */
    public static void loadCoverClip(Context context, String url, ImageView imageView) {
        if (invalidUrl(url)) {
            Glide.with(context).load(url).into(imageView);
        } else {
            int width = 400;
            if (density > 1) {
                width = width * density;
            }
            String newUrl = addSizeImageUrl(url, width, width);
            Glide.with(context).load(newUrl).into(imageView);
        }
    }

    public static void loadCoverClipForBanner(Context context, String url, ImageView imageView, String w, String h) {
        if (invalidUrl(url)) {
            Glide.with(context).load(url).into(imageView);
        } else {
            String newUrl = getBannerImageRightClipWidthAndHeight(400, url, w, h);
            // On failure, the view's current drawable is reused as the error image, so the
            // previous picture stays on screen.
            Glide.with(context).load(newUrl).error(imageView.getDrawable()).into(imageView);
        }
    }

    /**
     * Banner with a placeholder; the size is chosen from 400 dp by
     * getBannerImageRightClipWidthAndHeight.
     */
    public static void loadCoverClipForBanner(Context context, String url, int placeholder, ImageView imageView, String w, String h) {
        if (invalidUrl(url)) {
            Glide.with(context).load(placeholder).into(imageView);
        } else {
            String newUrl = getBannerImageRightClipWidthAndHeight(400, url, w, h);
            Glide.with(context).load(newUrl).placeholder(placeholder).error(placeholder).into(imageView);
        }
    }

    public static void loadCoverClipForBanner2(Context context, String url, int placeholder, ImageView imageView, String w, String h) {
        if (invalidUrl(url)) {
            Glide.with(context).load(placeholder).into(imageView);
        } else {
            // drawW holds a pixel height: the screen width times the clamped height-to-width
            // ratio, so 1080 times 0.5625 gives 607. It is the maximum displayed height passed to
            // drawableToBitmap2.
            final int drawW = (int) (DensityUtils.getScreenWidth(context) * getHomeImageDisplayRightHeight(w, h));
            String newUrl = getBannerImageRightClipWidthAndHeight(400, url, w, h);
            Glide.with(context).load(newUrl).placeholder(placeholder).addListener(new RequestListener<Drawable>() {
                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource,
                                               boolean isFirstResource) {
                    // The loaded drawable is redrawn into a bitmap, and only its top part is kept,
                    // so that at screen width it is no taller than drawW. Returning true stops
                    // Glide from putting the uncropped resource into the view.
                    Bitmap bitmap = drawableToBitmap2(resource, drawW);
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    imageView.setImageBitmap(bitmap);
                    return true;
                }

                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    // Returning false lets Glide show the error image.
                    return false;
                }
            }).apply(new RequestOptions().override(Target.SIZE_ORIGINAL)).error(placeholder).into(imageView);
        }
    }

    /**
     * 加载大图 活动banner
     *
     * @param context
     * @param url
     * @param placeholder
     * @param imageView
     */

    public static void loadCoverClipForActive(Context context, String url, int placeholder, ImageView imageView, String w, String h) {
        // The size starts at 700 dp, so this banner asks for more pixels than the 400 dp banners,
        // and the result is decoded at the size of the returned file.
        if (invalidUrl(url)) {
            Glide.with(context).load(placeholder).into(imageView);
        } else {
            final int size = 700;
            final String newUrl = getBannerImageRightClipWidthAndHeight(size, url, w, h);
            LogUtils.d("newurlpreive=" + newUrl);
            Glide.with(context).load(newUrl).placeholder(placeholder).apply(new RequestOptions()
                    .override(Target.SIZE_ORIGINAL)).into(imageView);
        }
    }


    /**
     * 加载大图 预览
     *
     * @param context
     * @param url
     * @param placeholder
     * @param imageView
     * @param listener
     */

    public static void loadCoverClipForPreview(Context context, String url, int placeholder, ImageView imageView, String w,
                                               String h, RequestListener listener) {
        // The caller's listener observes the request. The image is decoded at the size of the
        // returned file, and an invalid address shows only the placeholder.
        if (invalidUrl(url)) {
            Glide.with(context).load(placeholder).into(imageView);
        } else {
            String newUrl = getBannerImageRightClipWidthAndHeight(400, url, w, h);
            LogUtils.d("newurlpreive=" + newUrl);
            Glide.with(context).load(newUrl).placeholder(placeholder).apply(new RequestOptions()
                    .override(Target.SIZE_ORIGINAL))
                    .addListener(listener)
                    .into(imageView);
        }
    }

    /**
     * 加载大图 预览
     *
     * @param context
     * @param url
     * @param imageView
     */
    public static void loadCoverClipForPreviewSecond(Context context, String url, ImageView imageView, String w, String h) {

        // Four times the 400 dp large size: 1600 at density 1 and 4800 at density 3. The request
        // is bound to imageView's own context.
        int ratio = 4;
        int width = 400;
        if (density > 1) {
            width = width * density * ratio;
        } else {
            width = width * ratio;
        }
        String newUrl = addSizeImageUrl(url, width, width);
        LogUtils.d("newurl=" + newUrl);
        // Using the current drawable as the placeholder, together with dontAnimate, keeps the
        // smaller image on screen until the bigger one replaces it without a fade.
        Glide.with(imageView.getContext()).load(newUrl).dontAnimate().placeholder(imageView.getDrawable()).apply(new RequestOptions().override(Target.SIZE_ORIGINAL)).into(imageView);
    }

    /**
     * 加载大图
     *  @param context
     * @param url
     * @param placeholder
     * @param imageView
     * @param radius
     */
    public static void loadRoundCoverClip(Context context, String url, int placeholder, ImageView imageView, float radius) {
        // Large rounded cover: a 400 dp square request with the crop-then-round order.
        if (invalidUrl(url)) {
            Glide.with(context).load(placeholder)
                    .transform(new CenterCrop(),
                            new RoundedCornersTransformation(DensityUtils.dp2px(context, radius), 0,
                                    RoundedCornersTransformation.CornerType.ALL))
                    .into(imageView);
        } else {
            int width = 400;
            if (density > 1) {
                width = width * density;
            }
            String newUrl = null;
            newUrl = addSizeImageUrl(url, width, width);
            Glide.with(context).load(newUrl).placeholder(placeholder)
                    .transform(new CenterCrop(),
                            new RoundedCornersTransformation(DensityUtils.dp2px(context, radius), 0,
                                    RoundedCornersTransformation.CornerType.ALL))
                    .error(placeholder)
                    .into(imageView);
        }
    }

    /**
     * 加载中图 后台取图
     *
     * @param context
     * @param url
     * @param placeholder
     * @param imageView
     * @param radius
     */
    public static void loadRoundClipMiddle(Context context, String url, final int placeholder, final ImageView imageView,
                                           final float radius, final String w, final String h) {
        if (invalidUrl(url)) {
            Glide.with(context).load(placeholder)
                    .transform(new CenterCrop(),
                            new RoundedCornersTransformation(DensityUtils.dp2px(context, radius), 0,
                                    RoundedCornersTransformation.CornerType.ALL))
                    .into(imageView);
        } else {
            int density = ImageLoadUtils.density;
            int width = 300;
            // Density scaling happens inside getBannerImageRightClipWidthAndHeight, so 300 is
            // passed in dp.
            String newUrl = getBannerImageRightClipWidthAndHeight(width, url, w, h);
            LogUtils.d("getBannerImage=" + newUrl);
            Glide.with(context).load(newUrl).placeholder(placeholder)
                    .transform(new CenterCrop(),
                            new RoundedCornersTransformation(DensityUtils.dp2px(context, radius), 0,
                                    RoundedCornersTransformation.CornerType.ALL))
                    .error(placeholder)
                    .into(imageView);
        }

    }

    /**
     * 加载中图 单边
     *
     * @param context
     * @param url
     * @param placeholder
     * @param imageView
     * @param radius
     */
    public static void loadRoundRightClipMiddle(Context context, String url, final int placeholder, final ImageView imageView,
                                                float radius) {
        // The placeholder gets four rounded corners, while the loaded image rounds only the
        // right-hand pair.
        if (invalidUrl(url)) {
            Glide.with(context).load(placeholder)
                    .transform(new CenterCrop(),
                            new RoundedCornersTransformation(DensityUtils.dp2px(context, radius), 0,
                                    RoundedCornersTransformation.CornerType.ALL))
                    .into(imageView);
        } else {
            int width = 300;
            if (density > 1) {
                width = width * density;
            }
            String newUrl = addSizeImageUrl(url, width, width);
            Glide.with(context).load(newUrl).placeholder(placeholder)
                    .transform(new CenterCrop(),
                            new RoundedCornersTransformation(DensityUtils.dp2px(context, radius), 0,
                                    RoundedCornersTransformation.CornerType.RIGHT))
                    .error(placeholder)
                    .into(imageView);
        }
    }

    /**
     * 加载动画不压缩尺寸
     *
     * @param context
     * @param url
     * @param placeholder
     * @param imageView
     */
    public static void loadRoundClipMiddleNoScale(Context context, String url, final int placeholder, final ImageView imageView,
                                                  float radius) {
        // No CenterCrop here: the corners are rounded on the decoded image at its own proportions,
        // and scaling is left to the view.
        if (invalidUrl(url)) {
            Glide.with(context).load(placeholder)
                    .transform(new RoundedCornersTransformation(DensityUtils.dp2px(context, radius), 0,
                            RoundedCornersTransformation.CornerType.ALL))
                    .into(imageView);
        } else {
            int width = 300;
            if (density > 1) {
                width = width * density;
            }
            String newUrl = addSizeImageUrl(url, width, width);
            Glide.with(context).load(newUrl).placeholder(placeholder)
                    .transform(new RoundedCornersTransformation(DensityUtils.dp2px(context, radius), 0,
                            RoundedCornersTransformation.CornerType.ALL))
                    .error(placeholder)
                    .into(imageView);
        }
    }

    public static void loadRoundClipMiddleStatic(Context context, String url, final int placeholder, final ImageView imageView,
                                                 float radius) {
        if (invalidUrl(url)) {
            Glide.with(context).load(placeholder)
                    .transform(new CenterCrop(),
                            new RoundedCornersTransformation(DensityUtils.dp2px(context, radius), 0,
                                    RoundedCornersTransformation.CornerType.ALL))
                    .into(imageView);
        } else {
            int width = 300;
            if (density > 1) {
                width = width * density;
            }
            String newUrl = addSizeImageUrl(url, width, width);
            // asBitmap decodes a single frame, so an animated source shows as a still image.
            Glide.with(context).asBitmap().load(newUrl).placeholder(placeholder)
                    .transform(new CenterCrop(),
                            new RoundedCornersTransformation(DensityUtils.dp2px(context, radius), 0,
                                    RoundedCornersTransformation.CornerType.ALL))
                    .error(placeholder)
                    .into(imageView);
        }
    }


    /**
     * Builds the thumbnail request used by loadRoundBitmap: the placeholder resource,
     * center-cropped and rounded with the same dp radius.
     */
    private static RequestBuilder<Drawable> loadTransform(Context context, @DrawableRes int defaultImage, float radis) {
        return Glide.with(context)
                .load(defaultImage)
                .apply(new RequestOptions()
                        .centerCrop()
                        .transform(new RoundedCornersTransformation(DensityUtils.dp2px(context, radis), 0, RoundedCornersTransformation.CornerType.ALL)));
    }


    public static void setPaletteColor(final Bitmap bitmap, final ImageView round_view, final MylGradientView gradientView) {
        // generate runs the palette pass asynchronously and calls back on the main thread,
        // collecting at most 12 colors. The dominant swatch is preferred, then the light vibrant
        // one. If neither exists, color stays 0 and the gradient is left alone.
        Palette.from(bitmap).maximumColorCount(12).generate(palette -> {
            int color = 0;
            if (palette.getDominantSwatch() != null) {
                color = palette.getDominantSwatch().getRgb();
            } else if (palette.getLightVibrantSwatch() != null) {
                color = palette.getLightVibrantSwatch().getRgb();
            }

            // A finishing Activity ends the callback before Glide.with and the gradient are
            // touched.
            Context context = round_view.getContext();
            if (context instanceof Activity) {
                if (((Activity) context).isFinishing()) {
                    return;
                }
            }

            //对bitmap处理
            Glide.with(context).load(bitmap).transform(new CenterCrop(),
                    new RoundedCornersTransformation(DensityUtils.dp2px(round_view.getContext(), 4.0f), 0,
                            RoundedCornersTransformation.CornerType.ALL))
                    .into(round_view);
            // A color of 0 means no swatch was found, so the gradient keeps its previous state.
            if (color != 0) {
                gradientView.setStartColor(color);
                gradientView.start();
            }
        });
    }

    /**
     * 加载图片和获取图片颜色
     *
     * @param context
     * @param url
     * @param placeholder
     * @param radius
     * @param imageView
     * @param gradientView
     */
    public static void loadRoundAndGetMainColor4View(final Context context, String url, int placeholder, final float radius,
                                                     final ImageView imageView, final MylGradientView gradientView) {
        // Loads with rounded corners and an error image. Both listener callbacks return false, so
        // Glide displays the result itself.
        int width = 400;
        if (density > 1) {
            width = width * density;
        }
        String newUrl = addSizeImageUrl(url, width, width);
        Glide.with(context).load(newUrl)
                .transform(new CenterCrop(),
                        new RoundedCornersTransformation(DensityUtils.dp2px(context, radius), 0,
                                RoundedCornersTransformation.CornerType.ALL))
                .error(placeholder)
                .addListener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target,
                                                boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target,
                                                   DataSource dataSource, boolean isFirstResource) {
                        return false;
                    }
                })
                .into(imageView);
    }

    /**
     * gif 动图不需要处理颜色
     *
     * @param context
     * @param url
     * @param placeholder
     * @param radius
     * @param imageView
     * @param gradientView
     */
    public static void loadRoundAndGetMainColor4View2(final Context context, String url, int placeholder, final float radius,
                                                      final ImageView imageView, final MylGradientView gradientView) {
        int width = 400;
        if (density > 1) {
            width = width * density;
        }
        String newUrl = addSizeImageUrl(url, width, width);
        // The bitmap is not put into the view here. onResourceReady passes it to setPaletteColor,
        // which draws it with a fixed 4 dp radius and starts the gradient from its color.
        Glide.with(context).asBitmap().load(newUrl).placeholder(placeholder).error(placeholder).into(new com.bumptech.glide.request.target.SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource,
                                        @Nullable Transition<? super Bitmap> transition) {
                //拿到Bitmap
                Bitmap bitmap = resource;
                setPaletteColor(bitmap, imageView, gradientView);
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                super.onLoadFailed(errorDrawable);
                // On failure the error drawable is shown, and the gradient starts from the fixed
                // color 0xF2F2F2, the same one used while loading.
                imageView.setImageDrawable(errorDrawable);

                gradientView.setStartColor(0xF2F2F2);
                gradientView.start();

            }

            @Override
            public void onLoadStarted(@Nullable Drawable placeholder) {
                super.onLoadStarted(placeholder);
                // While loading, the placeholder is shown and the gradient starts from the fixed
                // color. setPaletteColor later restarts it with the image's color.
                imageView.setImageDrawable(placeholder);
                gradientView.setStartColor(0xF2F2F2);
                gradientView.start();
            }
        });
    }

    /**
     * 加载不规则形状图片 防止图片太小 拉伸的问题
     *
     * @param context
     * @param url
     * @param placeholder
     * @param radius
     * @param imageView
     */
    public static void loadRoundAndBlur4View(final Context context, String url, int placeholder, final float radius,
                                             final ImageView imageView) {
        // Order matters here: crop to the view, blur with radius 40, then round the corners, so
        // the rounding is applied to the blurred image.
        int width = 400;
        if (density > 1) {
            width = width * density;
        }
        String newUrl = addSizeImageUrl(url, width, width);
        Glide.with(context).load(newUrl)
                .transform(
                        new CenterCrop(),
                        new BlurTransformation(40),
                        new RoundedCornersTransformation(DensityUtils.dp2px(context, radius), 0,
                                RoundedCornersTransformation.CornerType.ALL))
                .placeholder(placeholder)
                .into(imageView);
    }

    /**
     * Blur radius chosen by the caller, and only the top corners are rounded.
     */
    public static void loadRoundAndBlur4ViewTop(final Context context, String url, int placeholder, final float radius, int blur,
                                                final ImageView imageView) {
        int width = 400;
        if (density > 1) {
            width = width * density;
        }
        String newUrl = addSizeImageUrl(url, width, width);
        Glide.with(context).load(newUrl)
                .transform(
                        new CenterCrop(),
                        new BlurTransformation(blur),
                        new RoundedCornersTransformation(DensityUtils.dp2px(context, radius), 0,
                                RoundedCornersTransformation.CornerType.TOP))
                .placeholder(placeholder)
                .into(imageView);
    }

    /**
     * Downloads and decodes on the calling thread and blocks until done. Android throws if network
     * I/O runs on the main thread, so this must be called from a background thread. Returns null
     * on IOException, and decodeStream also returns null for data it cannot decode.
     */
    public static Bitmap getPicFromNet(String address) {
        try {
            try (InputStream in = new URL(address).openStream()) {
                return BitmapFactory.decodeStream(in);
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }


    public static void test(Context context, ImageView view, String url) {
        // Skips both the disk cache and the memory cache, so every call fetches the address again.
        Glide.with(context).load(url).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).into(view);

    }

    /**
     * 测试list加载获取
     *
     * @param context
     * @param url
     */
    public static void testeng(Context context, String url) {
        // The request is submitted from a new thread, and the future returned by submit() is not
        // awaited. onlyRetrieveFromCache makes the request fail instead of downloading, so the log
        // lines report whether the address sized to 300 dp is cached.
        new Thread(() -> {

            int width = 300;
            if (density > 1) {
                width = width * density;
            }
            String newUrl = addSizeImageUrl(url, width, width);
            // 只从缓存读取，用日志输出是否已缓存
            Glide.with(context).load(newUrl)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .onlyRetrieveFromCache(true)
                    .addListener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target,
                                                    boolean isFirstResource) {
                            Log.e("info", "==不存在=" + url);
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target,
                                                       DataSource dataSource, boolean isFirstResource) {
                            Log.e("info", "==存在" + url);
                            return false;
                        }
                    })
                    .submit();

        }).start();

    }

    /**
     * 返回file url
     *
     * @param context
     * @param url
     */
    private void test(Context context, String url) {
        // downloadOnly fetches the source file into Glide's cache, and get() blocks until the file
        // is ready or the request fails.
        Future<File> target = Glide.with(context).downloadOnly().load(url).submit();
        try {
            File cacheFile = target.get();
            if (cacheFile != null) {
                cacheFile.exists();
            }
        } catch (ExecutionException | InterruptedException e) {
        }
    }

    /**
     * 判断是否为 gif 动图
     *
     * @param url
     * @return
     */
    public static boolean isGifUrl(String url) {
        // The check is case-sensitive: only the lowercase gif and uppercase GIF endings match.
        return url.endsWith("gif") || url.endsWith("GIF");
    }

    /**
     * 空地址或默认占位地址视为无效
     */
    private static boolean invalidUrl(String url) {
        // An address counts as invalid when it is empty, when it equals the media base address
        // followed by the text null, or when it equals the base address itself after trimming. The
        // base address comes from the system property gateway.media.url, with a built-in default,
        // and is read on every call.
        if (StringUtils.isEmpty(url)) {
            return true;
        }
        return (System.getProperty("gateway.media.url", "https://img.example/v1/AUTH_PLACEHOLDER/") + "null").equals(url)
                || (url.trim().equals(System.getProperty("gateway.media.url", "https://img.example/v1/AUTH_PLACEHOLDER/")));
    }

}
