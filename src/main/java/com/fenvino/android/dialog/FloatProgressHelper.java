/*
 * Keeps one floating upload-progress window, tagged FLOATKEY in EasyFloat, and a queue of
 * FloatingEntity items, each with an id, a path and a fail flag. init adds an entry and creates or
 * reuses the window. setProgress updates the text only for the current id, and setFail marks
 * entries and shows the failure drawable. next drops a finished entry and switches the window to
 * another one. The static methods forward to one shared instance, so all callers share one queue
 * and one window, and tapping the window opens a shared FabuBigDialog.
 */
package com.fenvino.android.dialog;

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
import com.fenvino.android.ui.tab_bar.activity.TabBarActivity;
import com.fenvino.android.utils.FabuBigDialogHolder;
import com.fenvino.android.utils.ImageLoadUtils;
import com.fenvino.android.video.FabuBigDialog;
import com.fenvino.app.amine.R;

import java.util.ArrayList;
import java.util.List;

import me.fenvino.android.base.AppBase;
import me.fenvino.android.base.BaseApplication;
import me.fenvino.android.utils.AppContextHolder;
import me.fenvino.android.utils.LogUtils;
import me.fenvino.android.utils.StringUtils;

public class FloatProgressHelper {


    public static class FloatProgressWindow {

        private RelativeLayout contentLayout;

        /**
         * Ordered queue of uploads, with the newest or re-added entry last. volatile covers only
         * the field reference, not the list's contents.
         */
        private volatile List<FloatingEntity> entities = new ArrayList<>();
        /**
         * Id whose progress the window shows; setProgress ignores every other id.
         */
        private String currentId;
        private TextView tvProgress;
        private ImageView ivIcon;

        public FloatProgressWindow() {
            Color.parseColor("#00000000");
            currentId = null;

        }

        /**
         * An unknown id gets a new entry that has not failed. A known id is moved to the end with
         * its fail flag cleared. An empty list always gets a new entry.
         */
        private void addData(String path, String id) {
            int isHave = isHave(path, id);
            if (isHave == -1 || isHave >= entities.size()) {
                FloatingEntity floatingEntity = new FloatingEntity();
                floatingEntity.setId(id);
                floatingEntity.setFail(false);
                floatingEntity.setPath(path);
                entities.add(floatingEntity);
            } else {
                FloatingEntity floatingEntity = entities.remove(isHave);
                if (floatingEntity != null) {
                    floatingEntity.setFail(false);
                    entities.add(floatingEntity);
                }
            }
        }

        /**
         * Shows the failure drawable only when the list is non-empty and every entry has failed. A
         * single entry that has not failed leaves the window as it is.
         */
        private void allFial() {
            boolean isAllFail = false;
            for (FloatingEntity floatingEntity : entities) {
                if (!floatingEntity.isFail()) {
                    isAllFail = true;
                }
            }
            if (!isAllFail && entities.size() > 0 && tvProgress != null) {
                tvProgress.setText("");
                tvProgress.setBackgroundResource(R.drawable.upfilefail);
            }
        }

        private void createFubua() {
            if (FabuBigDialogHolder.dialog == null) {
                FabuBigDialogHolder.dialog = new FabuBigDialog();
            }
        }


        /**
         * Scans from the end back to index 0, so need ends at the lowest index whose entry has not
         * failed; if all have failed, the last entry is returned. Example: A(failed), B, C gives
         * B, and A and B both failed gives B. An empty list gives null.
         */
        private FloatingEntity getNeedShowFileImage() {
            if (entities.size() > 0) {
                int index = entities.size() - 1;
                int need = -1;
                for (int i = index; i >= 0; i--) {
                    FloatingEntity floatingEntity = entities.get(i);
                    if (!floatingEntity.isFail()) {
                        need = i;
                    }
                }
                if (need != -1) {
                    return entities.get(need);
                } else {
                    return entities.get(index);
                }
            }
            return null;
        }

        /**
         * Matches on id only and does not compare path. Returns the first matching index, or -1.
         */
        private int isHave(String path, String id) {
            int has = -1;
            for (int i = 0; i < entities.size(); i++) {
                FloatingEntity bean = entities.get(i);
                if (StringUtils.equals(bean.getId(), id)) {
                    has = i;
                    break;
                }
            }
            return has;
        }

        private void setImage(final String path) {
            if (ivIcon != null) {
                ImageLoadUtils.loadRound(AppContextHolder.getContext(), path, R.drawable.shape_gray_devider, ivIcon, 4f);
            }
        }

        /**
         * Clears the percentage text and switches to the failure drawable; setProgress later
         * restores the transparent background.
         */
        private void setTvProgressBackground() {

            if (tvProgress != null) {
                tvProgress.setText("");
                tvProgress.setBackgroundResource(R.drawable.upfilefail);
            } else {
                LogUtils.d("tvProgress is null");
            }
        }

        /**
         * Asks EasyFloat to dismiss the FLOATKEY window, while hideWindow below only hides it.
         */
        public void dismiss() {
            EasyFloat.dismiss("FLOATKEY");
        }

        public void hideWindow() {
            EasyFloat.hide("FLOATKEY");

        }

        /**
         * When isNew is true, the entry is added or re-queued; when false, an existing entry is
         * shown again in its failed state. If the FLOATKEY view already exists, its views are
         * rebound and the window is shown. Otherwise a new window is built on TabBarActivity, and
         * nothing happens if that activity is not open.
         */
        public void init(String path, String id, boolean isNew) {
            this.currentId = id;
            if (isNew) {
                addData(path, id);
            }
            View floatView = EasyFloat.getFloatView("FLOATKEY");
            if (floatView != null) {
                tvProgress = floatView.findViewById(R.id.t);
                ivIcon = floatView.findViewById(R.id.ii);
                setImage(path);
                if (!isNew) {
                    setTvProgressBackground();
                }
                contentLayout = floatView.findViewById(R.id.content);
                // The listener is set again on every reuse and replaces the previous one. A tap
                // creates the shared FabuBigDialog if needed and shows it on the current activity,
                // which must be a FragmentActivity for the cast to hold.
                contentLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        createFubua();
                        FabuBigDialogHolder.dialog.show(((FragmentActivity) AppBase.getAppManager().currentActivity()).getSupportFragmentManager(), "dialog");
                    }
                });
                EasyFloat.show("FLOATKEY");
                return;
            }
            // Vertical offset for the new window: the dp_168 dimension in pixels, truncated to
            // int, used with top-right gravity and an x offset of -30.
            int dimen = (int) (BaseApplication.getInstance().getResources().getDimension(R.dimen.dp_168));
            Activity activity = AppBase.getAppManager().getActivity(TabBarActivity.class);
            if (activity == null) {
                activity = AppBase.getAppManager().getActivity(TabBarActivity.class);
            }
            if (activity == null) {
                return;
            }
            // The layout callback runs once the view is inflated and binds the same fields as the
            // reuse branch above.
            EasyFloat.with(activity)
                    .setTag("FLOATKEY")
                    .setShowPattern(ShowPattern.CURRENT_ACTIVITY)
                    .setGravity(Gravity.RIGHT | Gravity.TOP, -30, dimen)
                    .setLayout(R.layout.fflayout, new OnInvokeView() {
                        @Override
                        public void invoke(View view) {
                            tvProgress = view.findViewById(R.id.t);
                            ivIcon = view.findViewById(R.id.ii);
                            contentLayout = view.findViewById(R.id.content);
                            setImage(path);
                            if (!isNew) {
                                setTvProgressBackground();
                            }
                            // Without the content view there is nothing to attach the tap to, so
                            // binding stops here after the image and progress state are already
                            // set.
                            if (contentLayout == null) {
                                return;
                            }
                            contentLayout.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    createFubua();
                                    FabuBigDialogHolder.dialog.show(((FragmentActivity) AppBase.getAppManager().currentActivity()).getSupportFragmentManager(), "dialog");
                                }
                            });
                        }
                    })
                    .show();
        }


        public boolean isShow() {
            return EasyFloat.isShow("FLOATKEY");
        }

        /**
         * Removes the finished id, picks the next entry through getNeedShowFileImage, clears its
         * fail flag, makes it current and resets its text to 0%. An unknown id removes nothing but
         * still triggers the re-selection.
         */
        public void next(String id) {
            for (FloatingEntity bean : entities) {
                if (StringUtils.equals(bean.getId(), id)) {
                    entities.remove(bean);
                    // Leaving the loop right after remove stops the for-each from advancing its
                    // iterator, which would throw ConcurrentModificationException.
                    break;
                }
            }
            LogUtils.d("next size ==" + entities.size());
            if (entities.size() > 0) {
                FloatingEntity showImage = getNeedShowFileImage();
                if (showImage != null) {
                    currentId = showImage.getId();
                    showImage.setFail(false);
                    setImage(showImage.getPath());
                    setProgress(0, currentId);
                }
            }
            allFial();
        }


        public void remove(String id) {
            // Any exception from the scan is swallowed, leaving the list as it was at that point.
            try {
                for (FloatingEntity bean : entities) {
                    if (StringUtils.equals(bean.getId(), id)) {
                        entities.remove(bean);
                        break;
                    }
                }
            } catch (Exception e) {
            }

        }

        /**
         * Marks every entry with this id as failed. The failure drawable is shown when no entry is
         * still loading or the queue holds exactly one entry. Example: with queue A, B, setFail(A)
         * only logs because B is still loading; with A alone, the failure drawable is shown.
         */
        public void setFail(String id) {
            boolean hasLoading = false;
            for (FloatingEntity bean : entities) {
                if (StringUtils.equals(bean.getId(), id)) {
                    LogUtils.d("setfail ===" + bean.getId());
                    bean.setFail(true);
                }
            }
            for (FloatingEntity bean : entities) {
                if (!bean.isFail()) {
                    hasLoading = true;
                    LogUtils.d("has loading id=" + bean.getId() + ",size=" + entities.size());
                    break;
                }
            }
            if (!hasLoading || entities.size() == 1) {
                setTvProgressBackground();
            } else {
                LogUtils.d("hasLoading=" + hasLoading + ",data size=" + entities.size());
            }
        }


        /**
         * Shows text such as 45% and replaces the failure drawable with a transparent background.
         * Calls for ids other than currentId are dropped.
         */
        public void setProgress(int progress, String id) {
            if (StringUtils.equals(currentId, id) && tvProgress != null) {
                tvProgress.setText(progress + "%");
                tvProgress.setBackgroundResource(R.drawable.shape_transparent);

            }

        }

        public void show() {
            if (!isShow()) {
                EasyFloat.show("FLOATKEY");
            }
        }

    }


    /**
     * The single shared window used by every static method below.
     */
    public static FloatProgressWindow instance = new FloatProgressWindow();

    public static void setFail(final String id) {
        instance.setFail(id);
    }

    public static void removeBean(final String id) {
        instance.remove(id);
    }

    public static void setNext(String id) {
        instance.next(id);
    }

    public static void hide() {
        instance.hideWindow();
    }

    public static boolean isShow() {
        return instance.isShow();
    }

    public static void show() {

    }

    /**
     * Parameter order differs from the instance method: here the id comes first.
     */
    public static void setProgress(String id, int progress) {
        instance.setProgress(progress, id);
    }

    public static void init(String path, String id, boolean isNew) {
        instance.init(path, id, isNew);
    }

    public static void dismiss() {
        instance.dismiss();
    }
}
