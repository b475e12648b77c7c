/*
 * Shows a draggable floating tip, tagged "LiveFloat", that is limited to the current activity and
 * displays the cover of a live recommendation. show(entity) stores the entity and then does one of
 * two things. If no float exists, it builds one, and the layout callback binds the views and
 * starts the breathing animation. If a float already exists, it reuses that view, binds any views
 * still missing and reloads the cover. Tapping the cover opens a recommendation dialog and removes
 * the float; releasing a drag over the close area also removes it. The static floatShown flag lets
 * hide() and reShow() act without an instance.
 */
package com.fenvino.android.ui.music;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.lzf.easyfloat.EasyFloat;
import com.lzf.easyfloat.enums.ShowPattern;
import com.lzf.easyfloat.enums.SidePattern;
import com.lzf.easyfloat.interfaces.OnFloatCallbacks;
import com.lzf.easyfloat.interfaces.OnTouchRangeListener;
import com.lzf.easyfloat.utils.DragUtils;
import com.lzf.easyfloat.widget.BaseSwitchView;
import com.lxj.xpopup.XPopup;
import com.fenvino.android.api2.LiveRecommendRepository;
import com.fenvino.android.dialog.RecommendTipDialog;
import com.fenvino.android.entity.LiveRecommedEntity;
import com.fenvino.android.utils.ImageLoadUtils;
import com.fenvino.app.amine.R;

import org.jetbrains.annotations.NotNull;

import me.fenvino.android.base.AppBase;
import me.fenvino.android.base.BaseApplication;
import me.fenvino.android.utils.AppContextHolder;

public class LiveFloatManager {
    private ImageView coverView;
    private ImageView breathView;
    private ImageView liveTextView;
    /**
     * Static so the static hide() and reShow() can check it without an instance; show() sets it to
     * true before it touches the float.
     */
    private static boolean floatShown;
    /**
     * Entity from the last show(entity) call; it is read when the cover loads and passed to the
     * dialog when the cover is tapped.
     */
    private LiveRecommedEntity recommendEntity;

    /**
     * Does nothing when the app manager reports no activity. Otherwise it shows a
     * RecommendTipDialog over the current activity, passing the shared recommendList and the
     * current entity; the dialog cannot be closed by tapping outside or pressing back. The float
     * is then dismissed.
     */
    private void go2MusicPlayerActivity() {
        if (AppBase.getAppManager().isActivity()) {
            new XPopup.Builder(AppBase.getAppManager().currentActivity()).dismissOnTouchOutside(false).dismissOnBackPressed(false)
                .asCustom(new RecommendTipDialog(AppBase.getAppManager().currentActivity(),
                    LiveRecommendRepository.recommendList,recommendEntity))
                .show();
            dissmissMusicFloat();
        }
    }

    /**
     * Hides without destroying the float, so reShow() can bring it back; it is skipped until
     * show() has run.
     */
    public static void hide() {
        if (floatShown) {
            EasyFloat.hide("LiveFloat");
        }
    }

    /**
     * Returns early when the layout callback has not yet bound coverView or no entity is set. The
     * URL is the gateway.media.url system property, or its built-in default, with the thumbnail
     * appended; the image is loaded as a circle with a placeholder drawable.
     */
    private void loadCover(LiveRecommedEntity musicInfo) {
        if (coverView == null || musicInfo == null) {
            return;
        }
        Context context = AppContextHolder.getContext();
        String path = System.getProperty("gateway.media.url", "https://img.cdn.example/v1/AUTH_PLACEHOLDER/") + musicInfo.getThumbnail();
        ImageLoadUtils.loadCircle(context, path, R.drawable.shape_circle_deliver, coverView);
    }

    public static void reShow() {
        if (floatShown) {
            EasyFloat.show("LiveFloat");
        }
    }

    public void dissmissMusicFloat() {
        EasyFloat.dismiss("LiveFloat");
    }

    public void show(LiveRecommedEntity musicInfo) {
        this.recommendEntity = musicInfo;
        show();
    }

    /**
     * Looks up an existing view under the tag, so a repeated call reuses the float instead of
     * creating a second one.
     */
    private void show() {
        floatShown = true;
        View tag = EasyFloat.getFloatView("LiveFloat");
        if (tag == null) {
            // First creation: the float sits on the right edge, vertically centred, and snaps to a
            // horizontal side after a drag. The view fields are filled only once the layout
            // inflates.
            EasyFloat.with(BaseApplication.getInstance().getApplicationContext())
                .setShowPattern(ShowPattern.CURRENT_ACTIVITY)
                .setTag("LiveFloat")
                .setSidePattern(SidePattern.RESULT_HORIZONTAL)
                .setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL, 0, 0)
                .setLayout(R.layout.float_live_tip, view -> {
                    breathView = view.findViewById(R.id.iv_breath);
                    // The breathing ring's background is cast to AnimationDrawable and started, so
                    // iv_breath's background in the layout must be an animation list.
                    AnimationDrawable effectAnimation = (AnimationDrawable) breathView.getBackground();
                    effectAnimation.start();
                    coverView = view.findViewById(R.id.iv_cover);
                    liveTextView = view.findViewById(R.id.iv_live_text);
                    coverView.setOnClickListener(v -> go2MusicPlayerActivity());
                    // Loads the cover for the entity stored before show() ran, because coverView
                    // only exists from this point.
                    loadCover(recommendEntity);
                })
                .registerCallbacks(new OnFloatCallbacks() {
                    @Override
                    public void createdResult(boolean b, @Nullable String s, @Nullable View view) {

                    }

                    @Override
                    public void show(@NotNull View view) {

                    }

                    @Override
                    public void hide(@NotNull View view) {

                    }

                    @Override
                    public void dismiss() {

                    }

                    @Override
                    public void touchEvent(@NotNull View view, @NotNull MotionEvent motionEvent) {

                    }

                    @Override
                    public void drag(@NotNull View view, @NotNull MotionEvent motionEvent) {
                        // Each drag event goes to EasyFloat's drag-close helper, which shows
                        // live_close_layout; releasing over it calls touchUpInRange and dismisses
                        // the float.
                        DragUtils.INSTANCE.registerDragClose(motionEvent, new OnTouchRangeListener() {
                            @Override
                            public void touchUpInRange() {
                                dissmissMusicFloat();
                            }

                            @Override
                            public void touchInRange(boolean b, @NotNull BaseSwitchView baseSwitchView) {

                            }
                        }, R.layout.live_close_layout, ShowPattern.CURRENT_ACTIVITY);
                    }

                    @Override
                    public void dragEnd(@NotNull View view) {

                    }
                })
                .show();
        } else {
            // Reuse path: the view fields can be null when this instance did not create the float,
            // so they are looked up on the existing view, and the click handler is attached only
            // in that case.
            if (coverView == null) {
                coverView = tag.findViewById(R.id.iv_cover);
                coverView.setOnClickListener(v -> go2MusicPlayerActivity());
            }
            if (liveTextView == null) {
                liveTextView = tag.findViewById(R.id.iv_live_text);
            }
            EasyFloat.show("LiveFloat");
            // Reloads the cover so that an entity passed to a later show(entity) replaces the old
            // image.
            loadCover(recommendEntity);
        }
    }
}
