/*
 * Plays short view animations through the YoYo library and tracks whether one is running in a
 * single shared flag. Each method wraps the caller's Callback in a listener. That listener sets
 * isAnimating on start, clears it on end or cancel, and calls the Callback with null only on end.
 * Because the flag lives on the singleton, overlapping animations share it, so the first to finish
 * clears it while another may still be running.
 */
package com.BribeNor.SelfieCam_SquarePhotoNoCrop.utility;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

public class AnimatorHelper {
    private static AnimatorHelper sharedInstance;
    /**
     * Public and written only by the listeners below, so other code can read it to check whether a
     * view is animating.
     */
    public boolean isAnimating;

    public static AnimatorHelper getInstance() {
        if (sharedInstance == null) {
            sharedInstance = new AnimatorHelper();
        }
        return sharedInstance;
    }

    private AnimatorHelper() {

    }

    public void playPulse(View target, Callback listener) {
        YoYo.with(Techniques.Pulse)
                .duration(200L)
                .repeat( 0 )
                .withListener(new AnimationCallbackListener(listener))
                .playOn(target );
    }

    public void playPulseRepeating(View target, Callback listener) {
        // With repeat -1 and REVERSE mode the pulse grows and shrinks over and over, so the
        // callback does not run while it keeps repeating.
        YoYo.with(Techniques.Pulse)
                .duration( 1000L )
                .repeatMode( ObjectAnimator.REVERSE )
                .repeat( -1 )
                .withListener(new AnimationCallbackListener(listener))
                .playOn( target );
    }

    public void slideOutRight(View target, Callback listener) {
        YoYo.with( Techniques.SlideOutRight )
                .duration( 300L )
                .repeat( 0 )
                .withListener(new AnimationCallbackListener(listener))
                .playOn(target );
    }

    public void bounceInUp(View target, Callback listener) {
        YoYo.with( Techniques.BounceInUp )
                .duration( 300L )
                .repeat( 0 )
                .withListener(new AnimationCallbackListener(listener))
                .playOn(target );
    }

    public void slideOutDown(View target, Callback listener) {
        YoYo.with( Techniques.SlideOutDown )
                .duration( 300L )
                .repeat( 0 )
                .withListener(new AnimationCallbackListener(listener))
                .playOn(target );
    }

    private class AnimationCallbackListener implements Animator.AnimatorListener {
        private Callback callback;
        public AnimationCallbackListener(Callback listener) {
            callback = listener;
        }

        @Override
        public void onAnimationStart(Animator animator) {
            isAnimating = true;
        }

        @Override
        public void onAnimationEnd(Animator animator) {
            isAnimating = false;
            if (callback != null) {
                // Callers receive null, and the call itself is the only signal that the animation
                // finished.
                callback.onResult( null );
            }
        }

        @Override
        public void onAnimationCancel(Animator animator) {
            isAnimating = false;
        }

        @Override
        public void onAnimationRepeat(Animator animator) {

        }
    }
}
