/*
 * Plain holder for a request outcome: a status, a message, an extension value and a payload that
 * is either one object or an array.
 */
package app.net.http;

/**
 * HTTP请求结果
 *
 */

public class HttpResult {
    private String status;
    private String message;
    private Object extension;
    private Object obj;
    private Object objs;

    public Object getExtension() {
        return extension;
    }

    public String getMessage() {
        return message;
    }

    /**
     * A single object set earlier wins over an array, because a later setObj call never clears
     * obj.
     */
    public Object getObj() {
        if (obj != null) {
            return obj;
        }

        if (objs != null) {
            return objs;
        }

        return null;
    }

    public String getStatus() {
        return status;
    }

    public void setExtension(Object extension) {
        this.extension = extension;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Exactly one argument is stored as obj, zero or several are kept as the array, and a null
     * array is ignored.
     */
    public void setObj(Object... objs) {
        if (objs != null) {
            if (objs.length == 1) {
                this.obj = objs[0];
            } else {
                this.objs = objs;
            }
        }
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public HttpResult(String status, String message) {
        this.setStatus(status);
        this.setMessage(message);
    }

    public HttpResult() {

    }
}
