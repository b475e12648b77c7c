package com.fenvino.android.entity;

/**
 * There are no getters or setters, so these fields can be reached only through reflection.
 */
public class ContactEntity {
    private String address;//地址
    private String birthday;//生日

    private String noteInfo; //笔记
    private String company;//公司名称
    private String phoneNum;//手机号码
    private String professional;//职称
    private String name;//联系人姓名
    private String contactId;//联系人Id
    private String nickName;
    private String email;//邮箱


}
