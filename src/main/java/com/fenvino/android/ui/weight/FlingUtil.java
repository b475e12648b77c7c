package com.fenvino.android.ui.weight;

import android.content.Context;
import android.hardware.SensorManager;
import android.view.ViewConfiguration;

/**
 * Converts between a fling velocity and the distance it travels, with the same deceleration
 * model as the platform's scroller, so one fling can be split between a scroll view and the list
 * inside it.
 */
public class FlingUtil {
    private static final float INFLEXION = 0.35f;
    private static final double DECELERATION_RATE = Math.log(0.78) / Math.log(0.9);

    private FlingUtil() {
    }

    private static double physicalCoeff(Context context) {
        float ppi = context.getResources().getDisplayMetrics().density * 160.0f;
        return SensorManager.GRAVITY_EARTH * 39.37f * ppi * 0.84f;
    }

    private static double splineDeceleration(Context context, int velocity) {
        return Math.log(INFLEXION * Math.abs(velocity) / (ViewConfiguration.getScrollFriction() * physicalCoeff(context)));
    }

    /**
     * Distance in px that a fling at velocity (px/s) covers before stopping.
     */
    public static double getDistanceByVelocity(Context context, int velocity) {
        double l = splineDeceleration(context, velocity);
        double decelMinusOne = DECELERATION_RATE - 1.0;
        return ViewConfiguration.getScrollFriction() * physicalCoeff(context) * Math.exp(DECELERATION_RATE / decelMinusOne * l);
    }

    /**
     * Velocity in px/s that makes a fling cover distance px.
     */
    public static int getVelocityByDistance(Context context, double distance) {
        double decelMinusOne = DECELERATION_RATE - 1.0;
        double friction = ViewConfiguration.getScrollFriction() * physicalCoeff(context);
        double l = Math.log(distance / friction) * decelMinusOne / DECELERATION_RATE;
        return Math.abs((int) (Math.exp(l) * friction / INFLEXION));
    }
}
