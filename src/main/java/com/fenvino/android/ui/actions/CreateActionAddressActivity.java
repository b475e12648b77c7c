/*
 * Lets the user choose how an activity is held (online, live, or offline with regions and a
 * free-text address) and returns the choice to the caller as an activity result. initDatas
 * prefills the radio buttons, region list and address from the intent extras. The radio group
 * hides or shows the address inputs. The address row opens a region picker that replaces
 * regionList, and saving packs the choice into the result intent and finishes. Form codes are "0"
 * online, "1" offline and "2" live.
 */
package com.fenvino.android.ui.actions;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lxj.xpopup.XPopup;
import com.fenvino.android.entity.YCAddressAdd;
import com.fenvino.android.ui.base.activitys.BaseTitleActivity;
import com.fenvino.android.ui.yc.AddressSelectDialog;
import com.fenvino.android.utils.KeyboardUtils;
import com.fenvino.app.amine.R;

import java.util.ArrayList;
import java.util.List;

import me.fenvino.android.utils.StringUtils;
import me.fenvino.android.utils.ToastUtils;

import qiu.niorgai.StatusBarCompat;

/**
 * 创建活动
 */
public class CreateActionAddressActivity extends BaseTitleActivity implements View.OnClickListener {
    private RadioGroup formRadioGroup;
    private RadioButton liveRadio;
    private RadioButton onlineRadio;
    private RadioButton offlineRadio;
    private RelativeLayout addressLayout;
    private EditText addressEdit;
    private TextView addressValueText;
    private TextView addressDetailText;
    /**
     * Selected regions: prefilled from the intent and replaced wholesale by each picker selection.
     * setRegion displays them, and an offline save needs at least one.
     */
    private List<YCAddressAdd> regionList=new ArrayList<>();
    @Override
    public int getLayoutById() {
        return R.layout.activity_action_address;
    }

    @Override
    public String showTitleCenter() {
        return "活动地点";
    }

    @Override
    public void initDatas(Bundle bundle) {
        // This local list hides the field; its items are copied into the field below only when the
        // extra exists.
        ArrayList<YCAddressAdd> regionList = getIntent().getParcelableArrayListExtra("region");
        String address = getIntent().getStringExtra("address");
        String actionForm = getIntent().getStringExtra("action_form");
        // "0" checks online and "2" checks live; any other value leaves the layout's default
        // checks. The group listener is already installed in initView, so these setChecked calls
        // also hide the address inputs.
        if (StringUtils.equals("0", actionForm)) {
            onlineRadio.setChecked(true);
            offlineRadio.setChecked(false);
            liveRadio.setChecked(false);
        } else if ("2".equals(actionForm)) {
            onlineRadio.setChecked(false);
            offlineRadio.setChecked(false);
            liveRadio.setChecked(true);
        }
        if (regionList != null) {
            this.regionList.addAll(regionList);
        }
        setRegion();
        addressEdit.setText(address);
    }

    @Override
    public void initView() {
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.black));
        StatusBarCompat.cancelLightStatusBar(this);
        headerLayout.setBackgroundColor(getResources().getColor(R.color.black));
        titleView.setTextColor(getResources().getColor(R.color.white));//设置白色
        backImage.setImageResource(R.drawable.back_white);
        deliverView.setBackgroundColor(Color.parseColor("#66A6A6A6"));
        rightTextView.setVisibility(View.VISIBLE);
        rightTextView.setText("保存");
        // Padding values are in pixels.
        rightTextView.setPadding(40, 15, 40, 15);
        rightTextView.setTextColor(getResources().getColor(R.color.white));
        rightTextView.setBackgroundResource(R.drawable.yuanjiao_180_blue);
        rightTextView.setOnClickListener(this);
        formRadioGroup = findViewById(R.id.radioGroup);
        offlineRadio = findViewById(R.id.rb_offline);
        onlineRadio = findViewById(R.id.rb_online);
        liveRadio = findViewById(R.id.rb_live);
        addressValueText = findViewById(R.id.tv_address_value);
        addressDetailText = findViewById(R.id.tv_address_detail);
        addressLayout = findViewById(R.id.rl_address);
        addressEdit = findViewById(R.id.et_address);
        addressLayout.setOnClickListener(this);
        initRadioGroup();
    }

    private void initRadioGroup() {
        // Online or live hides the region row, the detail label and the address field; any other
        // checked id shows them.
        formRadioGroup.setOnCheckedChangeListener((radioGroup, i) -> {
            if (i == R.id.rb_online || i == R.id.rb_live) {
                addressLayout.setVisibility(View.GONE);
                addressDetailText.setVisibility(View.GONE);
                addressEdit.setVisibility(View.GONE);
            } else {
                addressLayout.setVisibility(View.VISIBLE);
                addressDetailText.setVisibility(View.VISIBLE);
                addressEdit.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_address:
                AddressSelectDialog addressSelectDialog = new AddressSelectDialog(this);
                addressSelectDialog.setTextSelectedColor(getResources().getColor(R.color.pink_myl));
                addressSelectDialog.setTabLineColor(getResources().getColor(R.color.pink_myl));
                // Each completed selection clears the old regions before adding the new ones, then
                // refreshes the displayed text.
                addressSelectDialog.setOnAddressSelectComplete(regions -> {
                    regionList.clear();
                    regionList.addAll(regions);
                    setRegion();
                });
                // moveUpToKeyboard(false) keeps the popup from shifting when the soft keyboard is
                // open.
                new XPopup.Builder(this).moveUpToKeyboard(false).asCustom(addressSelectDialog).show();
                break;
            case R.id.tv_right:
                Intent intent = new Intent();
                // Online returns "0" and live returns "2", each with no address data. Offline with
                // no region shows a toast and stays on screen; otherwise it returns "1" with the
                // region list and the typed address, which may be empty.
                if (onlineRadio.isChecked()) {
                    intent.putExtra("action_form", "0");
                } else if (liveRadio.isChecked()) {
                    intent.putExtra("action_form", "2");
                } else {
                    if (regionList.size() == 0) {
                        ToastUtils.showToastText("请填写地址");
                        return;
                    }
                    intent.putExtra("action_form", "1");
                    // The cast holds because the field is created as an ArrayList; the elements
                    // came through a Parcelable list extra.
                    intent.putParcelableArrayListExtra("region", (ArrayList<? extends Parcelable>) regionList);
                    intent.putExtra("address", addressEdit.getText().toString());

                }
                // Hides the keyboard before the result is set and the screen closes.
                KeyboardUtils.hideSoftInput(addressEdit);
                setResult(Activity.RESULT_OK, intent);
                finish();
                break;
        }
    }

    private void setRegion() {
        StringBuilder address = new StringBuilder();
        // City names are joined with no separator, so regions with city names "A" and "B" display
        // as "AB"; an empty list shows an empty string.
        for (YCAddressAdd addressBean : regionList) {
            address.append(addressBean.getCityName());
        }
        addressValueText.setText(address.toString());
        addressValueText.setSelected(true);
    }
}
