/*
 * Fixed four-row sort menu dropped under a view, with codes "0" to "3" for the pinyin, ascending,
 * descending and comprehensive rows. The constructor fixes the initial code and the content type;
 * onCreate binds the four rows, highlights the initial code and relabels rows for the type. A
 * click highlights the row, reports its code to the listener and dismisses.
 */
package com.fenvino.android.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lxj.xpopup.impl.PartShadowPopupView;
import com.fenvino.app.amine.R;

import me.fenvino.android.utils.StringUtils;

/**
 * 搜索综合排序选择框
 *
 */

public class SortAttachPopup2 extends PartShadowPopupView implements View.OnClickListener {

    private SortOptionSelectListener selectListener;
    /**
     * Stays "0" unless the caller passes a sort that is not blank after trimming.
     */
    private String selectedSort = "0";
    /**
     * Becomes "video" when the given type is blank; picks the labels applied by setTextName.
     */
    private String sortType;
    /**
     * These views stay null until onCreate finds them.
     */
    private TextView pinyinView,timeAscView,timeDescView,compreView;
    private View  pinyinDeliverView;


    public SortAttachPopup2(@NonNull Context context, String sort, String type) {
        super(context);
        if (!StringUtils.isTrimEmpty(sort)) {
            selectedSort = sort;
        }

        if (StringUtils.isTrimEmpty(type)) {
            sortType = "video";
        } else {
            sortType = type;
        }

    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_sort_attach_pop;
    }

    private void setClickType(String clickType) {
        if (selectListener != null) {
            selectListener.onSelect(clickType);
        }
    }

    /**
     * Selects exactly one of the four rows; an unknown code matches no case and leaves every row
     * as it was.
     */
    private void setSelection(String sort) {
        switch (sort) {
            case "0":
                pinyinView.setSelected(true);
                timeAscView.setSelected(false);
                timeDescView.setSelected(false);
                compreView.setSelected(false);
                break;
            case "1":
                pinyinView.setSelected(false);
                timeAscView.setSelected(true);
                timeDescView.setSelected(false);
                compreView.setSelected(false);
                break;
            case "2":
                pinyinView.setSelected(false);
                timeAscView.setSelected(false);
                timeDescView.setSelected(true);
                compreView.setSelected(false);
                break;
            case "3":
                pinyinView.setSelected(false);
                timeAscView.setSelected(false);
                timeDescView.setSelected(false);
                compreView.setSelected(true);
                break;
        }

    }

    /**
     * Labels the two middle rows by what is sorted: publish time for video, fan count for user,
     * member count for tribe; tribe also hides the pinyin row and its divider. Other types keep
     * the layout's text.
     */
    private void setTextName(String type) {
        switch (type) {
            case "video":
                timeAscView.setText("发布时间从前往后");
                timeDescView.setText("发布时间从后往前");
                pinyinView.setVisibility(View.VISIBLE);
                pinyinDeliverView.setVisibility(View.VISIBLE);
                break;
            case "user":
                timeAscView.setText("粉丝数从低到高");
                timeDescView.setText("粉丝数从高到低");
                pinyinView.setVisibility(View.VISIBLE);
                pinyinDeliverView.setVisibility(View.VISIBLE);
                break;
            case "tribe":
                timeAscView.setText("成员数从低到高");
                timeDescView.setText("成员数从高到低");
                pinyinView.setVisibility(View.GONE);
                pinyinDeliverView.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Each row reports its own code; the order of setSelection and setClickType differs
        // between cases, but both finish before dismiss.
        switch (v.getId()) {
            case R.id.tv_pinyin:
                setClickType("0");
                setSelection("0");
                break;
            case R.id.tv_time_asc:
                setSelection("1");
                setClickType("1");
                break;
            case R.id.tv_time_desc:
                setSelection("2");
                setClickType("2");
                break;
            case R.id.tv_compre:
                setClickType("3");
                setSelection("3");
                break;
            default:break;
        }
        // Any click dismisses, including an id not matched above.
        dismiss();
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        compreView = findViewById(R.id.tv_compre);
        pinyinView = findViewById(R.id.tv_pinyin);
        timeAscView = findViewById(R.id.tv_time_asc);
        timeDescView = findViewById(R.id.tv_time_desc);
        pinyinDeliverView = findViewById(R.id.pinyin_deliver);
        compreView.setOnClickListener(this);
        pinyinView.setOnClickListener(this);
        timeDescView.setOnClickListener(this);
        timeAscView.setOnClickListener(this);
        // Both calls read the views, so they must follow the findViewById calls; e.g. sort "2"
        // with type "user" highlights the descending row, labelled by fan count high to low.
        setSelection(selectedSort);
        setTextName(sortType);
    }

    public void setOnSortClickListener(SortOptionSelectListener listener) {
        this.selectListener = listener;
    }

    public interface SortOptionSelectListener {
        /**
         * 选项点击
         *
         * @param clickType 点击属性
         */
        void onSelect(String clickType);
    }

}
