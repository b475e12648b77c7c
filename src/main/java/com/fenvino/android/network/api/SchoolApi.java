/*
 * Retrofit interface for school lookups and for saving education data. Each call POSTs its string
 * map as the body and yields an RxJava Observable of the wrapped result. Lists come back as List
 * or ArrayList depending on the method, and calls whose data is typed Object carry no parsed
 * entity.
 */
package com.fenvino.android.network.api;

import com.fenvino.android.entity.ClassMemberEntity;
import com.fenvino.android.entity.EducationEntity;
import com.fenvino.android.entity.EducationGradeEntity;
import com.fenvino.android.entity.SchoolEntity;
import com.fenvino.android.entity.SchoolYearEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import me.fenvino.android.http.MbaseResponse;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Schools, their organisations, years and classes, and the user's education records. Suffix N on
 * a method name marks a vN.0 path.
 */
public interface SchoolApi {
    //学校列表
    @POST("fenvino_pass_school_queryList/v1.0")
    Observable<MbaseResponse<List<SchoolEntity>>> fenvino_pass_school_queryList(@Body Map<String,String> map);
    /**
     * Declared with ArrayList, so callers can use the result directly as an ArrayList of
     * SchoolEntity, unlike the List returned by queryList above.
     */
    @POST("fenvino_pass_school_selectList/v1.0")
    Observable<MbaseResponse<ArrayList<SchoolEntity>>> fenvino_pass_school_selectList(@Body Map<String,String> map);
    //院系/专业/班级
    @POST("fenvino_pass_school_selectOrgList/v1.0")
    Observable<MbaseResponse<ArrayList<SchoolEntity>>> fenvino_pass_school_selectOrgList(@Body Map<String,String> map);
    //入学年份
    @POST("fenvino_pass_school_queryYear/v1.0")
    Observable<MbaseResponse<ArrayList<SchoolYearEntity>>> fenvino_pass_school_queryYear(@Body Map<String,String> map);
    //班级成员
    @POST("fenvino_service_school_queryByClassId/v1.0")
    Observable<MbaseResponse<ClassMemberEntity>> fenvino_service_school_queryByClassId(@Body Map<String,String> map);
    //年级列表
    @POST("fenvino_pass_school_queryGradeList/v1.0")
    Observable<MbaseResponse<List<EducationGradeEntity>>> fenvino_pass_school_queryGradeList(@Body Map<String,String> map);
    //选择年级
    @POST("fenvino_pass_school_chooseGrade/v1.0")
    Observable<MbaseResponse<Object>> fenvino_pass_school_chooseGrade(@Body Map<String,String> map);
    //教育经历
    @POST("fenvino_pass_school_queryAllSchool/v1.0")
    Observable<MbaseResponse<List<EducationEntity>>> fenvino_pass_school_queryAllSchool(@Body Map<String,String> map);
    /**
     * The result is typed Object, so no entity class describes this response's data and callers
     * get no typed fields from it.
     */
    @POST("fenvino_pass_school_queryEdu/v1.0")
    Observable<MbaseResponse<Object>> fenvino_pass_school_queryEdu(@Body Map<String,String> map);
    //保存教育信息
    @POST("fenvino_pass_school_setEduInfo/v1.0")
    Observable<MbaseResponse<Object>> fenvino_pass_school_setEduInfo(@Body Map<String,String> map);
    /**
     * v3.0 of saving education info, with the same Object result as v1.0; the body keys each
     * version expects are not defined here.
     */
    @POST("fenvino_pass_school_setEduInfo/v3.0")
    Observable<MbaseResponse<Object>> fenvino_pass_school_setEduInfo3(@Body Map<String,String> map);
}
