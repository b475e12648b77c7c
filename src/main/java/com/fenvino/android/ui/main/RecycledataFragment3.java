package com.fenvino.android.ui.main;

import com.fenvino.android.entity.SkinEntity;

/**
 * The recycled-data feed placed into a home section tab. It loads the part named by the "pos"
 * argument like RecycledataFragment and also keeps the skin of the section hosting it.
 */
public class RecycledataFragment3 extends RecycledataFragment {

    private SkinEntity skinEntity;

    public void setSkinEntity(SkinEntity skinEntity) {
        this.skinEntity = skinEntity;
    }

    public SkinEntity getSkinEntity() {
        return skinEntity;
    }
}
