/*
 * Holds a deceleration ratio, the platform scroll friction and a density-scaled coefficient k, all
 * computed once per context. Both public methods feed these into the same power curve:
 * getFlingDistance raises the scaled velocity to a power, and getFlingVelocity applies the
 * reciprocal power, so each undoes the other.
 */
package com.pritaren.postgraduate.home.utils;

import android.content.Context;
import android.view.ViewConfiguration;

// 按滑动减速模型在惯性滑动速度与距离之间换算
public class FlingCalculator {
    private static final float INFLEXION = 0.35f;

    private Double decelRatio;

    private Float scrollFriction;
    private Float physicalCoeff;
    Context context;
    public FlingCalculator(Context context) {
        this.context = context;
        // Evaluates to about 2.358, so distance grows as velocity to the power r/(r-1), about
        // 1.736.
        decelRatio = ((Math.log(0.78d)) / (Math.log(0.9d)));
        scrollFriction = ViewConfiguration.getScrollFriction();
        physicalCoeff = context.getResources().getDisplayMetrics().density
                * 160.0f
                * 386.0878f
                * 0.84f;
    }
    private Double getDecelerationLog(int velocity){
        // A velocity of 0 gives log(0) = negative infinity, which getFlingDistance turns into a
        // distance of 0.
        return Math.log ((Math.abs(velocity) * INFLEXION) / (scrollFriction * physicalCoeff));
    }
    private Double getTimeFromDistance(Double distance){
        // Returns (r-1)/r times log(distance/k), which getFlingVelocity exponentiates; a distance
        // of 0 yields a velocity of 0.
        return ((decelRatio - 1) * Math.log(distance / (scrollFriction *  physicalCoeff)) / decelRatio);
    }
    public Double getFlingDistance(int velocity){
        return (scrollFriction * physicalCoeff) * Math.exp(decelRatio / (decelRatio - 1) * getDecelerationLog(velocity));
    }

    public int getFlingVelocity(Double distance){
        return Math.abs((int) (Math.exp(getTimeFromDistance(distance)) * scrollFriction * physicalCoeff / INFLEXION));
    }
}
