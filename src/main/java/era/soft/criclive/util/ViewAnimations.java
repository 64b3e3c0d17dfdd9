/*
 * Animates a view's height to reveal or hide it. expand measures the view's full height at its
 * parent's width, grows it from 1 px to that height and ends at WRAP_CONTENT. collapse shrinks it
 * from its last measured height toward zero and then marks it GONE. Both last a time proportional
 * to the height in dp.
 */
package era.soft.criclive.util;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class ViewAnimations {

    public static void expand(final View view) {
        // The parent must already be laid out, because its width fixes the measuring width. An
        // unspecified height spec lets the view report its full content height.
        view.measure(View.MeasureSpec.makeMeasureSpec(((View) view.getParent()).getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        final int height = view.getMeasuredHeight();

        // Height is set to 1 before the view becomes visible, so it does not appear at full size
        // before the first animation frame.
        view.getLayoutParams().height = 1;
        view.setVisibility(View.VISIBLE);
        Animation a = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                // On the final frame the height becomes WRAP_CONTENT, so later content changes can
                // still resize the view.
                view.getLayoutParams().height = interpolatedTime == 1
                        ? ViewGroup.LayoutParams.WRAP_CONTENT
                        : (int) (height * interpolatedTime);
                view.requestLayout();
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };
        // The duration in milliseconds is half the height converted to dp; for example, 300 px at
        // density 2.0 gives 150 / 2.0 = 75 ms.
        a.setDuration((int) (height / 2 / view.getContext().getResources().getDisplayMetrics().density));
        view.startAnimation(a);
    }

    public static void collapse(final View view) {
        // Uses the last measured height, so the view must have been measured before collapse is
        // called.
        final int height = view.getMeasuredHeight();
        Animation a = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                // The final frame hides the view instead of setting its height to 0, so its layout
                // height stays at the last interpolated value.
                if (interpolatedTime == 1) view.setVisibility(View.GONE);
                else {
                    view.getLayoutParams().height = height - (int) (height * interpolatedTime);
                    view.requestLayout();
                }
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };
        // Uses the same duration formula as expand, so a collapse takes as long as the matching
        // expand.
        a.setDuration((int) (height / 2 / view.getContext().getResources().getDisplayMetrics().density));
        view.startAnimation(a);
    }
}
