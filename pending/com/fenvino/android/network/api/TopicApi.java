package com.fenvino.android.network.api;

import com.fenvino.android.entity.TopicDetailEntity;
import com.fenvino.android.entity.TopicEntity;
import com.fenvino.android.entity.TopicSearchEntity;

import java.util.List;
import java.util.Map;

import io.reactivex.z;
import me.fenvino.android.http.MbaseResponse;
import retrofit2.w.a;
import retrofit2.w.m;

public interface TopicApi {
    @m("fenvino_service_topic_getTopicDetail/v2.0")
    z<MbaseResponse<TopicDetailEntity>> fenvino_service_topic_getTopicDetail(@a Map<String,String> map);


    /**
     * The v3.0 path of topic detail parses into the same TopicDetailEntity as v2.0. The 3 suffix
     * on the method name selects it.
     */
    @m("fenvino_service_topic_getTopicDetail/v3.0")
    z<MbaseResponse<TopicDetailEntity>> fenvino_service_topic_getTopicDetail3(@a Map<String,String> map);
    @m("fenvino_service_topic_searchTopicNameList/v1.0")
    z<MbaseResponse<List<TopicEntity>>> fenvino_service_topic_searchTopicNameList(@a Map<String,String> map);

    @m("fenvino_pass_channel_addPersonalTopic/v1.0")
    z<MbaseResponse<Object>> fenvino_pass_channel_addPersonalTopic(@a Map<String,String> map);

     /**
      * The join list comes wrapped in a TopicSearchEntity, while the name search above returns a
      * bare list.
      */
     @m("fenvino_channel_topic_joinTopicNameList/v1.0")
    z<MbaseResponse<TopicSearchEntity>> fenvino_channel_topic_joinTopicNameList(@a Map<String,String> map);



}
