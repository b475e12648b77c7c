/*
 * Declares Retrofit POST calls for topic detail in two versions, topic name search, adding a
 * personal topic and the joinTopicNameList list. Each method sends a string map as the request
 * body and returns an Observable of MbaseResponse.
 */
package com.fenvino.android.network.api;

import com.fenvino.android.entity.TopicDetailEntity;
import com.fenvino.android.entity.TopicEntity;
import com.fenvino.android.entity.TopicSearchEntity;

import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import me.fenvino.android.http.MbaseResponse;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface TopicApi {
    /**
     * Versions v2.0 and v3.0 of the detail path both parse into TopicDetailEntity; the suffix 3 on
     * the second method keeps the Java names distinct.
     */
    @POST("fenvino_service_topic_getTopicDetail/v2.0")
    Observable<MbaseResponse<TopicDetailEntity>> fenvino_service_topic_getTopicDetail(@Body Map<String,String> map);


    @POST("fenvino_service_topic_getTopicDetail/v3.0")
    Observable<MbaseResponse<TopicDetailEntity>> fenvino_service_topic_getTopicDetail3(@Body Map<String,String> map);
    /**
     * The name search returns a plain List<TopicEntity>.
     */
    @POST("fenvino_service_topic_searchTopicNameList/v1.0")
    Observable<MbaseResponse<List<TopicEntity>>> fenvino_service_topic_searchTopicNameList(@Body Map<String,String> map);

    /**
     * The Object payload means no entity class is bound to the result of adding a personal topic.
     */
    @POST("fenvino_pass_channel_addPersonalTopic/v1.0")
    Observable<MbaseResponse<Object>> fenvino_pass_channel_addPersonalTopic(@Body Map<String,String> map);

     /**
      * This call parses into TopicSearchEntity instead of a bare list.
      */
     @POST("fenvino_channel_topic_joinTopicNameList/v1.0")
    Observable<MbaseResponse<TopicSearchEntity>> fenvino_channel_topic_joinTopicNameList(@Body Map<String,String> map);



}
