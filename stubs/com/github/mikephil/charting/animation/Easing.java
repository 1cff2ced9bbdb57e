// Stand-in for MPAndroidChart's Easing (com.github.mikephil.charting.animation.Easing, not served):
// the easing curves a chart animation is given.
package com.github.mikephil.charting.animation;

/**
 * Easing curves of chart animations.
 */
public class Easing {

    /** Maps the elapsed fraction (0 to 1) of an animation to its progress. */
    public interface EasingFunction {
        float getInterpolation(float input);
    }

    public static final EasingFunction EaseInQuad = input -> input * input;

    public static final EasingFunction EaseInOutQuad = input -> {
        float t = input * 2f;
        return t < 1f ? 0.5f * t * t : -0.5f * ((t - 1f) * (t - 3f) - 1f);
    };
}
