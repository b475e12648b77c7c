/*
 * Shows one-time onboarding overlays that dim the screen, highlight a target view and add a custom
 * layout, remembering in SpUtils which ones were already seen. init must run first: it stores the
 * application context and loads three static flags that each show method checks and later sets,
 * and a true AppUrls.isZxqx() marks all three as seen. The home guide has two steps: the first
 * overlay's dismiss callback opens the second, and only the second records the home flag. Each
 * component dismisses its own Guide on click, so its guide reference is set right after showing.
 */
package com.fenvino.android.ui.guide;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import com.binioter.guideview.Component;
import com.binioter.guideview.Guide;
import com.binioter.guideview.GuideBuilder;
import com.fenvino.android.utils.DensityUtils;
import com.fenvino.app.amine.R;

import me.fenvino.android.utils.AppUrls;
import me.fenvino.android.utils.SpUtils;

/**
 * 主要用来显示一些新手引导
 */

public class GuideManager {

    /**
     * Static, so every GuideManager instance shares them; each turns true as soon as its guide is
     * displayed and is persisted under the matching key.
     */
    public static boolean homeGuideShown = false;
    public static boolean detailGuideShown = false;
    public static boolean channelGuideShown = false;

    /**
     * Set only by init; showGuideViewChannel and ChannelGuideComponent.getXOffset read resources
     * through it.
     */
    public static Context appContext;

    public static void init(Context context) {
        appContext = context.getApplicationContext();
        homeGuideShown = SpUtils.getInstance().getBoolean("GUIDE_HOME");
        detailGuideShown = SpUtils.getInstance().getBoolean("GUIDE_DETAIL");
        channelGuideShown = SpUtils.getInstance().getBoolean("GUIDE_CHANNEL");

        if (AppUrls.isZxqx()) {
            homeGuideShown = detailGuideShown = channelGuideShown = true;
        }
    }

    /**
     * Writes true under key; init reads the same keys back on the next start.
     */
    private void saveState(String key) {
        SpUtils.getInstance().put(key, true);
    }

    /**
     * Returns early on any null argument or a set home flag; the flag is not written here, so if
     * step two never appears, step one shows again after the next init.
     */
    public void showGuideHomeOne(Activity ctx, View viewById, View viewTwo) {
        if (viewById == null || viewTwo == null || ctx == null) return;
        if (homeGuideShown) return;
        GuideBuilder builder = new GuideBuilder();
        int r = 20;
        // Auto-dismiss is off, so the overlay stays until the component's click listener calls
        // guide.dismiss().
        builder.setTargetView(viewById)
                .setAlpha(150)
                .setHighTargetCorner(r)
                .setHighTargetPadding(10)
                .setAutoDismiss(false)
                .setOverlayTarget(true)
                .setHighTargetGraphStyle(0);
        //第一步引导关闭后接着显示第二步引导
        builder.setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
            @Override
            public void onShown() {

            }

            @Override
            public void onDismiss() {
                // Chains step two on viewTwo; showGuideHomeTWo checks no flag itself, so the guard
                // at the top of this method is what keeps the pair from repeating.
                showGuideHomeTWo(ctx, viewTwo);
            }
        });
        HomeOneGuideComponent component = new HomeOneGuideComponent();
        builder.addComponent(component);
        Guide guide = builder.createGuide();
        guide.show(ctx);
        // Set after createGuide because the component needs the Guide instance its click listener
        // dismisses.
        component.setGuide(guide);
    }

    /**
     * Reached from step one's dismiss callback; unlike the other show methods it checks neither
     * its arguments nor the home flag.
     */
    public void showGuideHomeTWo(Activity ctx, View viewById) {
        int r = 20;
        int padding = 20;
        // Padding becomes the dp_10 dimension in pixels; with a null ctx it keeps the raw value
        // 20.
        if (ctx != null) {
            Resources resources = ctx.getResources();
            padding = (int) resources.getDimension(R.dimen.dp_10);
        }
        GuideBuilder builder = new GuideBuilder();
        builder.setTargetView(viewById)
                .setAlpha(150)
                .setHighTargetCorner(r)
                .setHighTargetPaddingTop(padding)
                .setHighTargetPaddingLeft(padding)
                .setAutoDismiss(false)
                .setHighTargetGraphStyle(0);
        builder.setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
            @Override
            public void onShown() {

            }

            @Override
            public void onDismiss() {

            }
        });
        HomeTwoGuideComponent component = new HomeTwoGuideComponent();
        builder.addComponent(component);
        Guide guide = builder.createGuide();
        guide.show(ctx);
        component.setGuide(guide);
        // Marks the whole two-step home guide as seen, in memory and in SpUtils.
        homeGuideShown = true;
        saveState("GUIDE_HOME");
    }

    /**
     * Null arguments or a set detail flag return early; otherwise the flag is set and saved right
     * after display, before the user dismisses it.
     */
    public void showGuideViewActionDetail(Activity ctx, View viewById) {
        if (viewById == null || ctx == null) return;
        if (detailGuideShown) return;
        GuideBuilder builder = new GuideBuilder();
        builder.setTargetView(viewById)
                .setAlpha(150)
                .setHighTargetCorner(10)
                .setAutoDismiss(false)
                .setHighTargetGraphStyle(0);

        builder.setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
            @Override
            public void onShown() {

            }

            @Override
            public void onDismiss() {

            }
        });
        DetailGuideComponent component = new DetailGuideComponent();
        builder.addComponent(component);
        Guide guide = builder.createGuide();
        guide.show(ctx);
        component.setGuide(guide);
        detailGuideShown = true;
        saveState("GUIDE_DETAIL");
    }

    /**
     * Resources come from appContext rather than ctx, so init must have run first.
     */
    public void showGuideViewChannel(Activity ctx, View viewById) {
        if (viewById == null || ctx == null) return;
        if (channelGuideShown) return;
        Resources resources = appContext.getResources();
        float dp_15 = resources.getDimension(R.dimen.dp_15);
        // Truncates the pixel dimension; the negated value pulls the highlight inside the target's
        // bounds, so 30 px becomes a padding of -30.
        int dp=(int)dp_15;
        GuideBuilder builder = new GuideBuilder();
        builder.setTargetView(viewById)
                .setAlpha(150)
                .setHighTargetCorner(20)
                .setHighTargetPadding( -dp)
                .setAutoDismiss(false)
                .setHighTargetGraphStyle(1);

        builder.setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
            @Override
            public void onShown() {

            }

            @Override
            public void onDismiss() {

            }
        });
        ChannelGuideComponent component = new ChannelGuideComponent();
        builder.addComponent(component);
        Guide guide = builder.createGuide();
        guide.show(ctx);
        component.setGuide(guide);
        channelGuideShown = true;
        saveState("GUIDE_CHANNEL");
    }


    /**
     * Overlay content for home step one; clicking anywhere on the inflated layout dismisses the
     * guide, which leads on to step two.
     */
    public class HomeOneGuideComponent implements Component {
        private Guide guide;

        @Override
        public View getView(LayoutInflater inflater) {
            View view = inflater.inflate(R.layout.layer_frends_guide_home_one, null);
            // guide is read at click time, not at inflation, so setGuide only has to run before
            // the first click.
            view.setOnClickListener(v -> guide.dismiss());
            return view;
        }

        public void setGuide(Guide guide) {
            this.guide = guide;
        }

        @Override
        public int getAnchor() {
            return 4;
        }

        @Override
        public int getFitPosition() {
            return 32;
        }

        @Override
        public int getXOffset() {
            return 0;
        }

        @Override
        public int getYOffset() {
            return 0;
        }
    }

    /**
     * Same click-to-dismiss pattern as HomeOneGuideComponent, with its own layout and an x offset
     * of 45.
     */
    public class HomeTwoGuideComponent implements Component {
        private Guide guide;

        @Override
        public View getView(LayoutInflater inflater) {
            View view = inflater.inflate(R.layout.layer_frends_guide_home_two, null);
            view.setOnClickListener(v -> guide.dismiss());
            return view;
        }

        public void setGuide(Guide guide) {
            this.guide = guide;
        }

        @Override
        public int getAnchor() {
            return 2;
        }

        @Override
        public int getFitPosition() {
            return 16;
        }

        @Override
        public int getXOffset() {
            return 45;
        }

        @Override
        public int getYOffset() {
            return 0;
        }
    }

    /**
     * Detail overlay, same click-to-dismiss pattern, with an x offset of 30.
     */
    public class DetailGuideComponent implements Component {
        private Guide guide;

        @Override
        public View getView(LayoutInflater inflater) {
            View view = inflater.inflate(R.layout.layer_frends_guide_action_detail, null);
            view.setOnClickListener(v -> guide.dismiss());
            return view;
        }

        public void setGuide(Guide guide) {
            this.guide = guide;
        }

        @Override
        public int getAnchor() {
            return 2;
        }

        @Override
        public int getFitPosition() {
            return 16;
        }

        @Override
        public int getXOffset() {
            return 30;
        }

        @Override
        public int getYOffset() {
            return 0;
        }
    }

    /**
     * Channel overlay; unlike the others its x offset is computed from a dimension resource at
     * each call.
     */
    public class ChannelGuideComponent implements Component {
        private Guide guide;

        @Override
        public View getView(LayoutInflater inflater) {
            View view = inflater.inflate(R.layout.layer_frends_guide_channel, null);
            view.setOnClickListener(v -> guide.dismiss());
            return view;
        }

        public void setGuide(Guide guide) {
            this.guide = guide;
        }

        @Override
        public int getAnchor() {
            return 4;
        }

        @Override
        public int getFitPosition() {
            return 48;
        }

        @Override
        public int getXOffset() {

            Resources resources = appContext.getResources();
            float dimension = resources.getDimension(R.dimen.dp_18);

            float density = DensityUtils.getDensity(appContext);

            Log.e("density","density="+dimension+",dex="+density);
            // Divides the pixel dimension by density to get dp, truncating: at density 2.0 a 36 px
            // value gives 18, and at density 3.0 a 54 px value also gives 18.
            return (int) (dimension / density);
        }

        @Override
        public int getYOffset() {
            return 0;
        }
    }


}
