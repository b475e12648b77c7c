package me.fenvino.android.model;

/**
 * @Title: ModelListener
 * @Package me.fenvino.android.model
 */
public interface ModelListener<F> {

    /**
     * Typed by the same F as the CachedDataLoader that holds this listener.
     */
    void onSuccess(F data, boolean fromCache);

    void onLoad();
}
