// A stand-in for AnyLayer's AnimHelper (per.goweii.anylayer), written for this project:
// the content slides in from below the layer and back out.
package per.goweii.anylayer;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.ViewGroup;

public class AnimHelper {

    public static Animator createBottomInAnim(View target) {
        return ObjectAnimator.ofFloat(target, "translationY", distanceToBottom(target), 0);
    }

    public static Animator createBottomOutAnim(View target) {
        return ObjectAnimator.ofFloat(target, "translationY", target.getTranslationY(), distanceToBottom(target));
    }

    // from the view's top to the bottom of its parent, so it starts (or ends) just out of sight
    private static float distanceToBottom(View target) {
        ViewGroup parent = (ViewGroup) target.getParent();
        int bottom = parent != null ? parent.getHeight() : target.getResources().getDisplayMetrics().heightPixels;
        return bottom - target.getTop();
    }
}
