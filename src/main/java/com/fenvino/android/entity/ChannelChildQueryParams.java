package com.fenvino.android.entity;

/**
 * 查询频道底下个各个截面的参数
 */
public class ChannelChildQueryParams {
    /**
     * Every field starts as an empty string rather than null, so an unset one still reads as "".
     */
    public String channelId = ""; //频道id
    public String channelType = "";// 频道类型
    public String schoolId = ""; // 学校id
    public String majorId = "";//专业id
    public String classId = ""; // 班级id
    public String gradeId = "";//年级id
}
