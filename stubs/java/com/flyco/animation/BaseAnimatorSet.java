// Stand-in for the unavailable FlycoDialog (com.flyco.animation) library, written for this project.
package com.flyco.animation;

import android.animation.AnimatorSet;
import android.view.View;

/**
 * An animation that can be played on a view: subclasses fill animatorSet in setAnimation.
 */
public abstract class BaseAnimatorSet {

    protected AnimatorSet animatorSet = new AnimatorSet();
    protected long duration = 500;

    /** Adds this animation's animators for the view to animatorSet. */
    protected abstract void setAnimation(View view);

    public long getDuration() {
        return duration;
    }

    /** Starts the animation on the view from its plain state (full alpha and scale). */
    public void playOn(View view) {
        view.setAlpha(1f);
        view.setScaleX(1f);
        view.setScaleY(1f);
        view.setTranslationX(0f);
        view.setTranslationY(0f);
        animatorSet = new AnimatorSet();
        setAnimation(view);
        animatorSet.setDuration(duration);
        animatorSet.start();
    }
}
