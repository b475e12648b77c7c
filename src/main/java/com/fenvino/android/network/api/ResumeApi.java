/*
 * Declares the Retrofit endpoints for listing, saving, renaming and deleting resumes. Each is a
 * POST whose string map is sent as the request body, and each reply arrives as an RxJava
 * Observable of MbaseResponse.
 */
package com.fenvino.android.network.api;

import com.fenvino.android.entity.ResumeEntity;

import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import me.fenvino.android.http.MbaseResponse;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface ResumeApi {

    /**
     * This is the only call whose response carries data, a list of resume entities; the other
     * three use an Object payload.
     */
    @POST("fenvino_applet_appResumeList/v1.0")
    Observable<MbaseResponse<List<ResumeEntity>>> fenvino_applet_appResumeList(@Body Map<String, String> map);

    @POST("fenvino_applet_saveResumeInfoApp/v1.0")
    Observable<MbaseResponse<Object>> fenvino_applet_saveResumeInfoApp(@Body Map<String, String> map);

    @POST("fenvino_applet_appResumeRename/v1.0")
    Observable<MbaseResponse<Object>> fenvino_applet_appResumeRename(@Body Map<String, String> map);

    @POST("fenvino_applet_appResumeDelete/v1.0")
    Observable<MbaseResponse<Object>> fenvino_applet_appResumeDelete(@Body Map<String, String> map);
}
