package me.fenvino.android.http;

/**
 * The reply envelope of the list calls that carry their payload under "list" instead of "data".
 */
public class MResponse<T> {
    private String status;
    private String desc;
    private T list;

    public String getStatus() {
        return status;
    }

    public String getDesc() {
        return desc;
    }

    public T getList() {
        return list;
    }

    public void setList(T list) {
        this.list = list;
    }
}
