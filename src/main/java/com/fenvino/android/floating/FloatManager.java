/*
 * Drives one floating upload window, tagged "FLOATKEY" in EasyFloat, that shows a cover image and
 * either a percent or a failure background. The static methods forward to one shared
 * FloatWindowController, which keeps an ordered list of upload entries and the id of the upload
 * currently shown. A caller starts an upload with init(first=true), which records the entry and
 * reuses or creates the window. Progress is then shown only for the current id. setFail marks
 * entries as failed and may switch to the failure look. setNext removes a finished entry and moves
 * the window on to the next one. Tapping the window opens a shared FabuBigDialog on the current
 * activity.
 */
package com.fenvino.android.floating;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.lzf.easyfloat.EasyFloat;
import com.lzf.easyfloat.enums.ShowPattern;
import com.lzf.easyfloat.interfaces.OnInvokeView;
import com.fenvino.android.entity.FloatingEntity;
import com.fenvino.android.utils.FabuBigDialogAltHolder;
import com.fenvino.android.utils.ImageLoadUtils;
import com.fenvino.android.videov.FabuBigDialog;
import com.fenvino.common.R;

import java.util.ArrayList;
import java.util.List;

import me.fenvino.android.base.AppBase;
import me.fenvino.android.base.BaseApplication;
import me.fenvino.android.utils.AppContextHolder;
import me.fenvino.android.utils.LogUtils;
import me.fenvino.android.utils.StringUtils;

public class FloatManager {

    /**
     * There is one static instance, so every facade call shares the same entry list, view
     * references and current id.
     */
    public static FloatWindowController controller = new FloatWindowController();

    //初始化上传浮窗
    public static void init(String uri, String id, boolean first) {
        controller.init(uri, id, first);
    }

    public static void setProgress(String id, int progress) {
        // The controller takes its arguments in the reverse order: progress first, then id.
        controller.setProgress(progress, id);
    }

    public static void setFail(String id) {
        controller.setFail(id);
    }

    public static void setNext(String id) {
        controller.next(id);
    }

    public static void removeBean(String id) {
        controller.remove(id);
    }

    public static void show() {
    }

    public static boolean isShow() {
        return controller.isShow();
    }

    public static void dismiss() {
        controller.dismiss();
    }

    public static void hide() {
        controller.hideWindow();
    }

    /**
     * 上传浮窗控制器, 维护待上传的FloatingEntity列表并更新浮窗UI
     */
    public static class FloatWindowController {

        /**
         * The three view fields stay null until init finds or inflates the window, and they are
         * reassigned on every init.
         */
        private RelativeLayout contentLayout;

        private ImageView coverView;

        private TextView progressView;


        /**
         * Entries stay in insertion order, and addData keeps each id at most once.
         */
        private volatile List<FloatingEntity> entities = new ArrayList<>();

        public FloatWindowController() {
            Color.parseColor("#00000000");
        }


        public void dismiss() {
            EasyFloat.dismiss("FLOATKEY");
        }

        public void hideWindow() {
            EasyFloat.hide("FLOATKEY");
        }

        //初始化浮窗UI并记录当前上传任务
        public void init(final String uri, String id, boolean isFirst) {
            // The current id is set before anything else, so setProgress accepts this upload's
            // updates even when isFirst is false.
            this.currentId = id;
            // Only a first call records the entry; a later call with the same id just rebinds the
            // UI and shows the failure background.
            if (isFirst) {
                addData(uri, id);
            }
            //首先判断例表中是否存在浮窗,有的话不用配置浮窗的UI
            View view = EasyFloat.getFloatView("FLOATKEY");

            // An existing window is reused: its views are rebound, the image is reset, the click
            // listener is replaced, and the window is shown again.
            if (view != null) {
                progressView = view.findViewById(R.id.t);
                coverView = view.findViewById(R.id.ii);
                setImage(uri);
                if (!isFirst) {
                    setTvProgressBackground();
                }
                contentLayout = view.findViewById(R.id.content);
                contentLayout.setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                createFubua();
                                FabuBigDialogAltHolder.dialog  .show(((FragmentActivity) AppBase.getAppManager().currentActivity()).getSupportFragmentManager(),
                                        "dialog");
                            }
                        });
                EasyFloat.show("FLOATKEY");
            } else {
                // Otherwise a new window is created in the top-right corner, offset -30
                // horizontally and dp_168 vertically.
                int marBottom = (int) BaseApplication.getInstance().getResources()
                        .getDimension(R.dimen.dp_168);
                Class<?> cs = null;
                // The host activity class is looked up by name, and TabBarActivity is used when
                // the first class is absent.
                try {
                    cs = Class.forName("com.fenvino.videoid.activity.PersonalCenterActivity");
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
                //没有该页面类时使用主页面
                if (cs == null) {
                    try {
                        cs = Class.forName("com.fenvino.android.ui.tab_bar.activity.TabBarActivity");
                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                    }
                }
                Activity ac = AppBase.getAppManager().getActivity(cs);
                // If the host activity is not open, no window is created, but the entry added
                // above stays in the list.
                if (ac == null) {
                    return;
                }
                // With CURRENT_ACTIVITY the window appears only in the activity it was attached
                // to.
                EasyFloat.with(ac)
                        .setTag("FLOATKEY")
                        .setShowPattern(ShowPattern.CURRENT_ACTIVITY)
                        .setGravity(Gravity.RIGHT | Gravity.TOP, -30, marBottom)
                        .setLayout(R.layout.fflayout, new OnInvokeView() {
                            @Override
                            public void invoke(View view) {
                                // The views are captured in the inflate callback, so later
                                // progress and fail calls can update them.
                                progressView = view.findViewById(R.id.t);
                                coverView = view.findViewById(R.id.ii);
                                contentLayout = view.findViewById(R.id.content);
                                setImage(uri);

                                if (!isFirst) {
                                    setTvProgressBackground();
                                }

                                if (contentLayout == null) {
                                    return;
                                }
                                contentLayout.setOnClickListener(
                                        new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                // The dialog is created once on first tap, then
                                                // shown on the current activity's fragment manager,
                                                // which is cast to FragmentActivity.
                                                createFubua();
                                                FabuBigDialogAltHolder.dialog.show(((FragmentActivity) AppBase.getAppManager().currentActivity())
                                                                .getSupportFragmentManager(),
                                                        "dialog");
                                            }
                                        });
                            }
                        })
                        .show(); //显示浮窗
            }
        }

        /**
         * Lazily creates the shared dialog, so every tap reuses the same instance.
         */
        private void createFubua() {
            if (FabuBigDialogAltHolder.dialog == null) {
                FabuBigDialogAltHolder.dialog = new FabuBigDialog();
            }
        }

        //显示下一个浮窗
        public void next(String id) {
            //删除数据
            for (FloatingEntity entity : entities) {
                if (StringUtils.equals(entity.getId(), id)) {
                    // The loop breaks right after removing, because continuing a for-each loop
                    // over a modified ArrayList throws ConcurrentModificationException.
                    entities.remove(entity);
                    break;
                }
            }

            LogUtils.d("next size ==" + entities.size());
            //需要去设置浮窗UI设置数据
            if (entities.size() > 0) {
                //此时需要取出需要显示的数据
                FloatingEntity floatingEntity = getNeedShowFileImage();
                if (floatingEntity != null) {
                    currentId = floatingEntity.getId();
                    floatingEntity.setFail(false);
                    setImage(floatingEntity.getPath());
                    setProgress(0, currentId);
                }
            }
            // Runs even when the list is empty, in which case allFial changes nothing.
            allFial();
        }

        //浮窗是否显示
        public boolean isShow() {
            return EasyFloat.isShow("FLOATKEY");
        }

        /**
         * Scanning from the end and overwriting the index leaves the lowest non-failed index. For
         * example, [failed, ok, ok] gives index 1. If every entry has failed, the last entry is
         * returned.
         */
        private FloatingEntity getNeedShowFileImage() {
            //优先取最前面未失败的数据, 否则取最后一个
            if (entities.size() > 0) {
                int foucsIndex = -1;
                int size = entities.size() - 1;

                for (int i = size; i >= 0; i--) {
                    if (!entities.get(i).isFail()) {
                        foucsIndex = i;
                    }
                }

                if (foucsIndex != -1) {
                    return entities.get(foucsIndex);
                }
                return entities.get(size);

            }
            return null;
        }

        public void show() {
            // EasyFloat.show is called only when the window is not already showing.
            if (!isShow()) {
                EasyFloat.show("FLOATKEY");
            }
        }

        public void remove(String id) {

            try {
                // Removes the first entry with this id without touching the UI; any exception is
                // swallowed.
                for (FloatingEntity entity : entities) {
                    if (StringUtils.equals(entity.getId(), id)) {
                        entities.remove(entity);
                        break;
                    }
                }
            } catch (Exception e) {
            }
        }

        //全部上传失败时显示失败状态
        private void allFial() {
            // The failure background is set only when the list is non-empty and every entry has
            // failed.
            boolean hasUplaod = false;
            for (FloatingEntity entity : entities) {
                if (!entity.isFail()) {
                    hasUplaod = true;
                }
            }
            if (!hasUplaod && entities.size() > 0) {
                if (progressView != null) {
                    progressView.setText("");
                    progressView.setBackgroundResource(R.drawable.upfilefail);
                }
            }
        }

        //设置失败
        public void setFail(String id) {
            // No break here, so every entry with this id is marked as failed.
            for (FloatingEntity entity : entities) {
                if (StringUtils.equals(entity.getId(), id)) {
                    LogUtils.d("setfail ===" + entity.getId());
                    entity.setFail(true);
                }
            }
            boolean hasLoading = false;
            for (FloatingEntity entity : entities) {
                if (!entity.isFail()) {
                    hasLoading = true;
                    LogUtils.d("has loading id=" + entity.getId() + ",size=" + entities.size());
                    break;
                }
            }

            // The failure look is skipped only when some entry is still loading and more than one
            // entry exists. For example, with two entries and one of them failed, the method only
            // logs. With a single entry the background is always set.
            if (hasLoading && entities.size() != 1) {
                LogUtils.d("hasLoading=" + hasLoading + ",data size=" + entities.size());
            } else {
                setTvProgressBackground();
            }
        }

        //添加一个浮窗类,去操作列表
        private void addData(String uri, String id) {
            // Matching is by id alone, and the uri is ignored.
            int index = isHave(uri, id);
            // A known id is moved to the end with its fail flag cleared; otherwise a new entry is
            // appended.
            if (index != -1 && index < entities.size()) {
                //原本存在,取出来再设置进去
                FloatingEntity entity = entities.remove(index);
                if (entity != null) {
                    entity.setFail(false);
                    entities.add(entity);
                }
            } else {
                FloatingEntity entity = new FloatingEntity();
                entity.setId(id);
                entity.setFail(false);
                entity.setPath(uri);
                entities.add(entity);
            }

        }


        //判断列表中是否存在
        private int isHave(String uri, String id) {
            // Returns the first index whose id matches, or -1 when none does.
            int index = -1;
            for (int i = 0; i < entities.size(); i++) {
                if (StringUtils.equals(entities.get(i).getId(), id)) {
                    index = i;
                    break;
                }
            }
            return index;
        }

        //设置进度
        private String currentId = null;

        /**
         * Only the upload whose id equals currentId may update the text; progress from other
         * uploads is dropped.
         */
        public void setProgress(int progress, String id) {

            if (!StringUtils.equals(currentId, id)) {
                return;
            }
            if (progressView != null) {
                // For example, progress 42 shows "42%", and the transparent background replaces
                // any failure drawable.
                progressView.setText(progress + "%");
                progressView.setBackgroundResource(R.drawable.shape_transparent);
            }
        }

        private void setImage(String uri) {
            if (coverView != null) {
                   // Loads the cover with rounded corners of radius 4, using the gray divider
                   // shape as the placeholder.
                   ImageLoadUtils.loadRound(AppContextHolder.getContext(),uri, R.drawable.shape_gray_devider, coverView, 4.0F);
            }
        }



        /**
         * Shows the failure state by clearing the text and setting the failure drawable; when no
         * window views are bound yet it only logs.
         */
        private void setTvProgressBackground() {
            if (progressView != null) {
                progressView.setText("");
                progressView.setBackgroundResource(R.drawable.upfilefail);
            } else {
                LogUtils.d("tvProgress is null");
            }
        }


    }


}
