/*
 * Lets the user rename a certificate or, when the "from" extra is 1, a resume file. initDatas sets
 * up the mode, the hint and a live character counter. The save button wired in initView sends the
 * new name through saveName or saveResumeName. Their observers hand the reply to TokenManager and
 * close the screen with the new name as the result. Both save methods are package-private so the
 * observer callbacks can repeat the same request.
 */
package com.fenvino.android.ui.certificate;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.fenvino.android.network.api.CertificateApi;
import com.fenvino.android.network.api.ResumeApi;
import com.fenvino.android.ui.base.activitys.BaseTitleActivity;
import com.fenvino.android.utils.KeyboardUtils;
import com.fenvino.app.amine.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import me.fenvino.android.http.RetrofitClient;
import me.fenvino.android.utils.StringUtils;

import qiu.niorgai.StatusBarCompat;

/**
 * @describe 证书修改名称
 */
public class CertificateRenameActivity extends BaseTitleActivity{

    /**
     * Package-private because SaveNameCallback and SaveResumeNameCallback read its text when they
     * build the result.
     */
    EditText nameEdit;

    private TextView countView;
    private String certificateId,name;
    /**
     * Extension of the original resume file name. It is set only in resume mode and appended both
     * to the request and to the returned name.
     */
    String suffix;
    /**
     * 1 switches to resume renaming; any other value keeps certificate renaming.
     */
    private int sourceType = 0;//来源，0证书
    /**
     * Limit shown in the counter: 13 for certificates, raised to 30 and enforced by an input
     * filter in resume mode.
     */
    private int maxLength = 13;

    @Override
    public void initDatas(Bundle savedInstanceState) {
        certificateId = getIntent().getStringExtra("certificateId");
        name = getIntent().getStringExtra("name");
        sourceType = getIntent().getIntExtra("from",0);
        if (sourceType == 1) {
            titleView.setText("简历重命名");
            suffix = StringUtils.getFileType(name);
            if (!StringUtils.isTrimEmpty(name)){
                if (name.contains(".")){
                    // The hint drops only the last extension, e.g. "cv.final.pdf" shows
                    // "cv.final".
                    String tempStr = name.substring(0,name.lastIndexOf("."));
                    nameEdit.setHint(tempStr);
                }else {
                    nameEdit.setHint(name);
                }
            }
            maxLength = 30;
            nameEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
            // The counter starts at 0 because the field starts empty; the old name appears only as
            // the hint.
            countView.setText(0+"/"+maxLength);
        }
        nameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Counts the chars of the current text, e.g. typing "abcde" in resume mode shows
                // 5/30.
                countView.setText(s.toString().length()+"/"+maxLength);
            }
        });
    }

    @Override
    public void initView() {
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.white));
        StatusBarCompat.changeToLightStatusBar(this);
        nameEdit = findViewById(R.id.et_name);
        countView = findViewById(R.id.tv_count);
        rightTextView.setTextColor(getResources().getColor(R.color.textcolor));
        rightTextView.getPaint().setFakeBoldText(true);
        rightTextView.setText("保存");
        rightTextView.setVisibility(View.VISIBLE);
        rightTextView.setOnClickListener(v -> {
            //保存
            KeyboardUtils.hideSoftInput(nameEdit);
            // The text is sent as typed, without trimming.
            String name = nameEdit.getText().toString();
            if(sourceType == 1){
                //简历重命名
                this.saveResumeName(name+suffix);
            }else {
                this.saveName(name);
            }
        });
    }

    @Override
    public int getLayoutById() {
        return R.layout.activity_certificate_name;
    }

    @Override
    public String showTitleCenter() {
        return "证书重命名";
    }


    /**
     * Builds the common request parameters for fenvino_applet_updateCertificate and adds the id
     * and the new name. The call runs on the io scheduler and its reply arrives on the main thread
     * at SaveNameObserver, which keeps the name in case the request must be repeated.
     */
    final void saveName(final String name) {
        //修改证书名称
        Map<String, String> map = RetrofitClient.
                getBaseData(new HashMap<String, String>(), "fenvino_applet_updateCertificate");
        map.put("certificateId", this.certificateId);
        map.put("certificateName", name);
        RetrofitClient.getInstance().
                create(CertificateApi.class).
                fenvino_applet_updateCertificate(map).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new SaveNameObserver(this,name));

    }


    final void saveResumeName(final String name) {
        //简历重命名
        Map<String, String> map = RetrofitClient.
                getBaseData(new HashMap<String, String>(), "fenvino_applet_appResumeRename");
        // In resume mode the certificateId extra carries the resume id.
        map.put("resumeId", this.certificateId);
        map.put("fileName",name);
        RetrofitClient.getInstance().
                create(ResumeApi.class).
                fenvino_applet_appResumeRename(map).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new SaveResumeNameObserver(this,name));
    }
}
