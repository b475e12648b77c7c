/*
 * Pairs an event name with a data object of any type; both fields are public and can be
 * reassigned.
 */
package com.fenvino.android.entity;

/**
 * @param <T> 具体的实体对象
 */
public class EventMsg<T> {
    //事件名称
    public String name;
    //关联的实体对象
    public T data;

    public EventMsg(String name, T dataObject) {
        this.name = name;
        this.data = dataObject;
    }
}
