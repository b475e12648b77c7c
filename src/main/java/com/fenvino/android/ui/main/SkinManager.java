/*
 * Keeps one shared table of skin settings and uses it to color text. initSkinMap fills the table
 * from saved preferences, one entry per skin type constant. Callers then pass an entry to
 * setTextColor together with a screen position to pick the color. getSkinMap returns the live map,
 * so callers see later refills.
 */
package com.fenvino.android.ui.main;

import android.graphics.Color;
import android.widget.TextView;

import com.google.gson.Gson;
import com.fenvino.android.api2.SkinRepository;
import com.fenvino.android.entity.SkinEntity;

import java.util.HashMap;

import me.fenvino.android.utils.SpUtils;
import me.fenvino.android.utils.StringUtils;

public class SkinManager {
    /**
     * Keyed by the SkinRepository type constants. A key maps to null when no skin was saved for
     * that type.
     */
    private final HashMap<String,SkinEntity> skinMap = new HashMap<>();
    private static SkinManager instance;

    /**
     * Creates the instance on the first call and returns the same one on every later call.
     */
    public static SkinManager getInstance() {
        if (null == instance) {
            instance = new SkinManager();
        }
        return instance;
    }

    private SkinManager() {
    }

    public HashMap<String, SkinEntity> getSkinMap() {
        return skinMap;
    }

    /**
     * Must run before lookups in skinMap return anything. Each call re-reads all nine types and
     * overwrites their entries.
     */
    public void initSkinMap() {
        String[] jsons = new String[]{SkinRepository.SKIN_TYPE_0, SkinRepository.SKIN_TYPE_1, SkinRepository.SKIN_TYPE_2, SkinRepository.SKIN_TYPE_3, SkinRepository.SKIN_TYPE_4, SkinRepository.SKIN_TYPE_5, SkinRepository.SKIN_TYPE_6, SkinRepository.SKIN_TYPE_7, SkinRepository.SKIN_TYPE_8};
        for (String json : jsons) {
            //获取所有的类型的皮肤
            String skinStr = SpUtils.getInstance().getString("CONFIG_SKIN_TYPE_NAME_" + json);
            if (!StringUtils.isEmpty(skinStr)) {
                skinMap.put(json, new Gson().fromJson(skinStr, SkinEntity.class));
            } else {
                // Storing null keeps every type present as a key, so all nine keys exist even when
                // no skin is saved.
                skinMap.put(json, null);
            }
        }
    }

    /**
     * Fallback used when neither the skin nor the caller supplies a color.
     */
    private final int defaultTextColor = Color.parseColor("#1A1A1A");

    /**
     * Picks the color in this order: the skin section's default color for the position, then
     * normalTextColor, then #1A1A1A. Example: a null bean with normalTextColor "#FF0000" gives
     * red. A top section with default color "#333333" gives that color whatever normalTextColor
     * is.
     */
    public void setTextColor(TextView view, SkinEntity bean, String position, String normalTextColor) {
        if (view == null) return;
        // A color string that Color.parseColor cannot read throws IllegalArgumentException, which
        // the catch absorbs. The view then keeps its previous color and no fallback is tried.
        try {
            // Only "top", "middle" and "bottom" change the view. Any other position leaves its
            // color as it is, and a null position throws inside the try and is absorbed.
            switch (position) {
                case "top":
                    if (bean != null) {
                        SkinEntity.SkinPath path = bean.getHomeTop();
                        if (path != null) {
                            String color = path.getDefaultColor();
                            if (!StringUtils.isEmpty(color)) {
                                view.setTextColor(Color.parseColor(color));
                            } else {
                                view.setTextColor(StringUtils.isEmpty(normalTextColor) ? defaultTextColor : Color.parseColor(normalTextColor));
                            }
                        } else {
                            view.setTextColor(StringUtils.isEmpty(normalTextColor) ? defaultTextColor : Color.parseColor(normalTextColor));
                        }
                    } else {
                        view.setTextColor(StringUtils.isEmpty(normalTextColor) ? defaultTextColor : Color.parseColor(normalTextColor));
                    }
                    break;
                case "middle":
                    if (bean != null) {
                        SkinEntity.SkinPath path = bean.getMiddle();
                        if (path != null) {
                            String color = path.getDefaultColor();
                            if (!StringUtils.isEmpty(color)) {
                                view.setTextColor(Color.parseColor(color));
                            } else {
                                view.setTextColor(StringUtils.isEmpty(normalTextColor) ? defaultTextColor : Color.parseColor(normalTextColor));
                            }
                        } else {
                            view.setTextColor(StringUtils.isEmpty(normalTextColor) ? defaultTextColor : Color.parseColor(normalTextColor));
                        }
                    } else {
                        view.setTextColor(StringUtils.isEmpty(normalTextColor) ? defaultTextColor : Color.parseColor(normalTextColor));
                    }
                    break;
                case "bottom":
                    if (bean != null) {
                        SkinEntity.SkinPath path = bean.getBottom();
                        if (path != null) {
                            String color = path.getDefaultColor();
                            if (!StringUtils.isEmpty(color)) {
                                view.setTextColor(Color.parseColor(color));
                            } else {
                                view.setTextColor(StringUtils.isEmpty(normalTextColor) ? defaultTextColor : Color.parseColor(normalTextColor));
                            }
                        } else {
                            view.setTextColor(StringUtils.isEmpty(normalTextColor) ? defaultTextColor : Color.parseColor(normalTextColor));
                        }
                    } else {
                        view.setTextColor(StringUtils.isEmpty(normalTextColor) ? defaultTextColor : Color.parseColor(normalTextColor));
                    }
                    break;
            }
        } catch (Exception e) {
        }
    }
}
