/*
 * Holds a single path, a list of paths and two more strings, each with a getter and a setter. The
 * fields are independent, so setting paths leaves path as it was, and the list is kept by
 * reference, not copied.
 */
package com.fenvino.android.entity;

import java.util.List;
import java.io.Serializable;

public class MultipleFileEntity implements Serializable {

    private String path;
    private List<String> paths;
    /**
     * Typed String, so it holds text, not a builder object.
     */
    private String multipartBodyBuilder;
    private String instance;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public List<String> getPaths() {
        return paths;
    }

    public void setPaths(List<String> paths) {
        this.paths = paths;
    }

    public String getMultipartBodyBuilder() {
        return multipartBodyBuilder;
    }

    public void setMultipartBodyBuilder(String multipartBodyBuilder) {
        this.multipartBodyBuilder = multipartBodyBuilder;
    }

    public String getInstance() {
        return instance;
    }

    public void setInstance(String instance) {
        this.instance = instance;
    }
}
