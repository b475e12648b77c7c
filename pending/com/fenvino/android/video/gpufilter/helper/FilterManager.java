/*
 * Turns a filter type into a new GPU filter instance and remembers the last type requested in one
 * static field. initFilters records the type first and then builds the matching effect.
 * getCurrentFilterType reads that same field, so every instance sees the type from the most recent
 * non-null call.
 */
package com.fenvino.android.video.gpufilter.helper;

import com.fenvino.android.video.filter.base.GpuFilter;
import com.fenvino.android.video.filter.effect.AntiqueFilter;
import com.fenvino.android.video.filter.effect.BrannanFilter;
import com.fenvino.android.video.filter.effect.CoolFilter;
import com.fenvino.android.video.filter.effect.FreudFilter;
import com.fenvino.android.video.filter.effect.HefeFilter;
import com.fenvino.android.video.filter.effect.HudsonFilter;
import com.fenvino.android.video.filter.effect.InkwellFilter;
import com.fenvino.android.video.filter.effect.N1977Filter;
import com.fenvino.android.video.filter.effect.NashvilleFilter;

public class FilterManager {
    /**
     * Shared by all callers and instances; it stays NONE until initFilters receives a non-null
     * type.
     */
    private static MagicFilterType currentFilterType = MagicFilterType.NONE;

    public static GpuFilter initFilters(MagicFilterType filterType){
        // A null type returns null and leaves the stored current type unchanged.
        if (filterType == null){
            return null;
        }
        // The type is stored before the switch, so NONE is recorded even though it yields no
        // filter.
        currentFilterType = filterType;
        GpuFilter resultFilter;
        switch (filterType){

            case ANTIQUE:
                resultFilter = new AntiqueFilter();
                break;
            case BRANNAN:
                resultFilter = new BrannanFilter();
                break;
            case FREUD:
                resultFilter = new FreudFilter();
                break;
            case HEFE:
                resultFilter = new HefeFilter();
                break;
            case HUDSON:
                resultFilter = new HudsonFilter();
                break;
            case INKWELL:
                resultFilter = new InkwellFilter();
                break;
            case N1977:
                resultFilter = new N1977Filter();
                break;
            case NASHVILLE:
                resultFilter = new NashvilleFilter();
                break;
            case COOL:
                resultFilter = new CoolFilter();
                break;
            case WARM:
                resultFilter = new WarmFilter();
                break;
            // Of the enum's values, only NONE has no case above. For example, initFilters(NONE)
            // sets the current type to NONE and returns null.
            default:
                resultFilter = null;
                break;
        }
        return resultFilter;
    }

    public MagicFilterType getCurrentFilterType(){
        return currentFilterType;
    }

    private static class WarmFilter extends GpuFilter {
    }
}
