package com.fenvino.android.network.api;

import com.fenvino.android.entity.IdentityEntity;
import com.fenvino.android.entity.PrivacySetEntity;
import com.fenvino.android.entity.RecommendSetEntity;

import java.util.List;
import java.util.Map;

import io.reactivex.z;
import me.fenvino.android.http.MbaseResponse;
import retrofit2.w.a;
import retrofit2.w.m;

/**
 * Capacity, privacy and user-setting endpoints. Every call takes a String-to-String map and
 * declares a list payload.
 */
public interface PrivacySettingApi {
    @m("fenvino_account_capacity_queryAllCapacityList/v1.0")
    z<MbaseResponse<List<IdentityEntity>>> fenvino_account_capacity_queryAllCapacityList(@a Map<String,String> map);
    /**
     * Editing answers with the same List<IdentityEntity> shape as the full capacity query above.
     */
    @m("fenvino_public_account_editUserCapacity/v1.0")
    z<MbaseResponse<List<IdentityEntity>>> fenvino_public_account_editUserCapacity(@a Map<String,String> map);
    @m("fenvino_interplay_privacy_setting/v1.0")
    z<MbaseResponse<List<PrivacySetEntity>>> fenvino_interplay_privacy_setting(@a Map<String,String> map);
    @m("fenvino_interplay_privacy_typeList/v1.0")
    z<MbaseResponse<List<PrivacySetEntity>>> fenvino_interplay_privacy_typeList(@a Map<String,String> map);
    @m("fenvino_interplay_privacy_userPrivacyList/v1.0")
    z<MbaseResponse<List<PrivacySetEntity>>> fenvino_interplay_privacy_userPrivacyList(@a Map<String,String> map);

    /**
     * The commit response is read as List<PrivacySetEntity>, while the setting list and option
     * reads below use RecommendSetEntity.
     */
    @m("fenvino_pass_config_app_commitUserSetting/v1.0")
    z<MbaseResponse<List<PrivacySetEntity>>> fenvino_pass_config_app_commitUserSetting(@a Map<String,String> map);
    @m("fenvino_pass_config_app_userSettingList/v1.0")
    z<MbaseResponse<List<RecommendSetEntity>>> fenvino_pass_config_app_userSettingList(@a Map<String,String> map);

    @m("fenvino_pass_config_app_userSettingOption/v1.0")
    z<MbaseResponse<List<RecommendSetEntity>>> fenvino_pass_config_app_userSettingOption(@a Map<String,String> map);


}
