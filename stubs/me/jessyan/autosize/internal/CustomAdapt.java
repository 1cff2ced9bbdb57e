// Stand-in for AndroidAutoSize's CustomAdapt (me.jessyan.autosize.internal.CustomAdapt, not served):
// the interface by which a screen names the size its layouts are scaled to. Nothing scales here.
package me.jessyan.autosize.internal;

/**
 * Screen-size basis of an activity or fragment.
 */
public interface CustomAdapt {

    /** True to scale on the screen width, false on the height. */
    boolean isBaseOnWidth();

    /** The width or height, in dp, that the screen is taken to have. */
    float getSizeInDp();
}
