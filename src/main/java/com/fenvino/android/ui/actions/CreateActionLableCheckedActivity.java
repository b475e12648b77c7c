/*
 * Shows the labels chosen for an activity in a wrapping row layout, removes one per tap, and opens
 * CreateActionLableActivity to add more. The selection lives in two public static lists, one per
 * category, which the picker reads and overwrites; checkedLabels is the merged list the adapter
 * displays. initDatas seeds everything from CreateActionActivity's static lists, onActivityResult
 * rebuilds the merged list from the statics, and save writes the statics back to
 * CreateActionActivity once the count limits pass.
 */
package com.fenvino.android.ui.actions;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.fenvino.android.entity.ActionLabelEntity;
import com.fenvino.android.ui.base.activitys.BaseTitleActivity;
import com.fenvino.app.amine.R;

import java.util.ArrayList;
import java.util.List;

import me.fenvino.android.utils.ToastUtils;

import qiu.niorgai.StatusBarCompat;

public class CreateActionLableCheckedActivity extends BaseTitleActivity implements OnItemClickListener, View.OnClickListener {

    private TextView countText;
    private RecyclerView recycler;
    private RelativeLayout addLayout;
    private Button saveButton;
    private ActionCreateLabelCheckedAdapter checkedAdapter;
    private List<ActionLabelEntity.ActionLabel> checkedLabels = new ArrayList<>();
    /**
     * First-category selection shared with the picker; cleared and reseeded from
     * CreateActionActivity on each initDatas.
     */
    public static List<ActionLabelEntity.ActionLabel> firstCheckedLabels = new ArrayList<>();
    public static List<ActionLabelEntity.ActionLabel> secondCheckedLabels = new ArrayList<>();

    @Override
    public int getLayoutById() {
        return R.layout.activity_create_action_label_checked;
    }

    @Override
    public String showTitleCenter() {
        return "已选活动标签";
    }

    /**
     * Colors only the count digits: the span starts at index 1 to skip "(" and covers
     * number.length() characters. For count 7, "(7/20)" colors [1,2), the "7"; for count 12 it
     * colors [1,3).
     */
    private void addStart(String text, String number, TextView textView) {
        SpannableString msp = new SpannableString(text);
        msp.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.red_f6)), 1, 1 + number.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        textView.setText(msp);
    }

    @Override
    public void initView() {
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.white));
        StatusBarCompat.changeToLightStatusBar(this);
        recycler = findViewById(R.id.recycler1);
        addLayout = findViewById(R.id.ll_add);
        saveButton = findViewById(R.id.btn_save);
        countText = findViewById(R.id.tv_count);
        addLayout.setOnClickListener(this);
        saveButton.setOnClickListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK rebuilds; the picker writes the static lists only on its OK path, so
        // backing out of it leaves this screen unchanged.
        if (resultCode == Activity.RESULT_OK) {
            checkedLabels.clear();
            checkedLabels.addAll(firstCheckedLabels);
            checkedLabels.addAll(secondCheckedLabels);
            checkedAdapter.notifyDataSetChanged();
            int count = checkedLabels.size();
            addStart("(" + count + "/20)", String.valueOf(count), countText);
        }
    }

    @Override
    public void initDatas(Bundle savedInstanceState) {
        recycler.setLayoutManager(new FlexboxLayoutManager(this, FlexDirection.ROW));
        checkedAdapter = new ActionCreateLabelCheckedAdapter();
        checkedAdapter.setOnItemClickListener(this);
        recycler.setAdapter(checkedAdapter);
        // Merged order is first-category labels, then second-category labels.
        checkedLabels.addAll(CreateActionActivity.selectedLabels);
        checkedLabels.addAll(CreateActionActivity.selectedOtherLabels);
        firstCheckedLabels.clear();
        secondCheckedLabels.clear();
        firstCheckedLabels.addAll(CreateActionActivity.selectedLabels);
        secondCheckedLabels.addAll(CreateActionActivity.selectedOtherLabels);
        // Later code edits checkedLabels in place and only notifies the adapter, so the display
        // depends on the adapter keeping this same list.
        checkedAdapter.setNewInstance(checkedLabels);
        int count = checkedLabels.size();
        addStart("(" + count + "/20)", String.valueOf(count), countText);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_save:
                // The cap is checked only on save: 21 labels shows a toast and keeps the screen
                // open.
                if (checkedLabels.size() > 20) {
                    ToastUtils.showToastText("标签数量不能超过20个");
                    return;
                }
                // An empty selection may be saved, but a non-empty one needs a first-category
                // label; three second-category labels alone are rejected.
                if (checkedLabels.size() > 0 && firstCheckedLabels.size() == 0) {
                    ToastUtils.showToastText("必须选择一个校园标签");
                    return;
                }
                // Writes the static lists back to CreateActionActivity's static lists and returns
                // RESULT_OK without an intent.
                CreateActionActivity.selectedLabels.clear();
                CreateActionActivity.selectedOtherLabels.clear();
                CreateActionActivity.selectedLabels.addAll(firstCheckedLabels);
                CreateActionActivity.selectedOtherLabels.addAll(secondCheckedLabels);
                setResult(Activity.RESULT_OK);
                finish();
                break;
            case R.id.ll_add:
                // onActivityResult checks only the result code, not this request code.
                startActivityForResult(new Intent(this, CreateActionLableActivity.class), 100);
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        // The click position indexes checkedLabels directly because that is the list the adapter
        // shows; the removed label is then dropped from whichever static category list contains
        // it.
        ActionLabelEntity.ActionLabel remove = checkedLabels.remove(position);
        if (firstCheckedLabels.contains(remove)) {
            firstCheckedLabels.remove(remove);
        }
        if (secondCheckedLabels.contains(remove)) {
            secondCheckedLabels.remove(remove);
        }
        checkedAdapter.notifyItemRemoved(position);
        int count = checkedLabels.size();
        addStart("(" + count + "/20)", String.valueOf(count), countText);
    }



}
