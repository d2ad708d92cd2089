/*
 * Gives tactile and visual feedback. Shake restarts a short horizontal wobble animation on a view
 * and vibrates for 200 ms.
 */
package com.lanrevex.finance.view.patternLock;

import android.content.Context;
import android.os.Vibrator;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;

public class PatternFeedback {

    private Context context;
    private Vibrator vibrator;

    public PatternFeedback(Context context) {
        super();
        this.context = context;
    }

    public void vibrate() {
        // The vibrator is kept in a field so cancelVibration can stop it later. Before the first
        // vibrate call, cancelVibration does nothing.
        vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.vibrate(200);
    }

    public void cancelVibration() {
        if (vibrator != null) {
            vibrator.cancel();
        }
    }

    public void shake(View view, int bounce) {
        clearShake(view);
        //create our animation
        view.startAnimation(createShakeAnimation(bounce));
        //tell the vibe to start
        vibrate();
    }

    public Animation createShakeAnimation(int bounce) {
        // The animation moves 10 px to the right. CycleInterpolator repeats that offset back and
        // forth `bounce` times within the 200 ms.
        Animation animation = new TranslateAnimation(0, 10, 0, 0);
        animation.setInterpolator(new CycleInterpolator(bounce));
        animation.setDuration(200);
        return animation;
    }

    public void clearShake(View view) {
        view.clearAnimation();
        cancelVibration();
    }
}
