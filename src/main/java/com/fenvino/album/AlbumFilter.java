package com.fenvino.album;

/**
 * Generic per-item predicate whose type T is chosen by each caller.
 */
public interface AlbumFilter<T> {

    /**
     * 自定义过滤条件
     *
     * @param attributes 待过滤项
     * @return true：加入显示列表，否则不显示。
     */
    boolean filter(T attributes);
}
