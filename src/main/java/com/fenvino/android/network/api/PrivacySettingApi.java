/*
 * Declares Retrofit POST calls for capacity lists, privacy settings and user setting options.
 * Every method sends a string map as the request body and returns an Observable of MbaseResponse
 * wrapping a List. The element types are IdentityEntity for capacity, PrivacySetEntity for privacy
 * and commits, and RecommendSetEntity for the setting list and options.
 */
package com.fenvino.android.network.api;

import com.fenvino.android.entity.IdentityEntity;
import com.fenvino.android.entity.PrivacySetEntity;
import com.fenvino.android.entity.RecommendSetEntity;

import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import me.fenvino.android.http.MbaseResponse;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface PrivacySettingApi {
    /**
     * Queries the full capacity list, parsed as a list of IdentityEntity.
     */
    @POST("fenvino_account_capacity_queryAllCapacityList/v1.0")
    Observable<MbaseResponse<List<IdentityEntity>>> fenvino_account_capacity_queryAllCapacityList(@Body Map<String,String> map);
    /**
     * Editing a user's capacity parses its response into the same List<IdentityEntity> type as the
     * query above, so both can be handled alike.
     */
    @POST("fenvino_public_account_editUserCapacity/v1.0")
    Observable<MbaseResponse<List<IdentityEntity>>> fenvino_public_account_editUserCapacity(@Body Map<String,String> map);
    /**
     * The setting, typeList and userPrivacyList paths all return List<PrivacySetEntity>, so the
     * write call and the two reads share one element type.
     */
    @POST("fenvino_interplay_privacy_setting/v1.0")
    Observable<MbaseResponse<List<PrivacySetEntity>>> fenvino_interplay_privacy_setting(@Body Map<String,String> map);
    @POST("fenvino_interplay_privacy_typeList/v1.0")
    Observable<MbaseResponse<List<PrivacySetEntity>>> fenvino_interplay_privacy_typeList(@Body Map<String,String> map);
    @POST("fenvino_interplay_privacy_userPrivacyList/v1.0")
    Observable<MbaseResponse<List<PrivacySetEntity>>> fenvino_interplay_privacy_userPrivacyList(@Body Map<String,String> map);

    /**
     * This call sits under the config path but parses into PrivacySetEntity, whereas the
     * userSettingList and userSettingOption reads below parse into RecommendSetEntity.
     */
    @POST("fenvino_pass_config_app_commitUserSetting/v1.0")
    Observable<MbaseResponse<List<PrivacySetEntity>>> fenvino_pass_config_app_commitUserSetting(@Body Map<String,String> map);
    @POST("fenvino_pass_config_app_userSettingList/v1.0")
    Observable<MbaseResponse<List<RecommendSetEntity>>> fenvino_pass_config_app_userSettingList(@Body Map<String,String> map);

    @POST("fenvino_pass_config_app_userSettingOption/v1.0")
    Observable<MbaseResponse<List<RecommendSetEntity>>> fenvino_pass_config_app_userSettingOption(@Body Map<String,String> map);


}
