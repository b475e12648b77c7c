package me.fenvino.android.http;

/**
 * Names the gateway request type an observer belongs to, so its log lines can say which call answered.
 */
public class MRequest {
    private String type;

    public MRequest(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
