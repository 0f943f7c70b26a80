// Small stand-in for com.github.mikephil.charting.animation.Easing of MPAndroidChart 2.2.x (the
// library cannot be had here). Only the easing option the app names; the stand-in charts do not
// animate.
package com.github.mikephil.charting.animation;

public class Easing {

    public enum EasingOption {
        EaseInOutQuad
    }
}
