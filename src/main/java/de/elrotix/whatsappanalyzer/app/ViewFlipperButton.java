/*
 * Builds an image button that moves a given ViewFlipper one child back (LEFT) or forward (any
 * other mode) with matching slide animations. At the first or last child a click does nothing, so
 * flipping never wraps around.
 */
package de.elrotix.whatsappanalyzer.app;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ViewFlipper;

import de.elrotix.whatsappanalyzer.R;

class ViewFlipperButton extends ImageButton {
    public static final int RIGHT = 0;
    public static final int LEFT = 1;

    public ViewFlipperButton(final Context context, int mode, final ViewFlipper flipperToFlip) {
        super(context);

        // Any mode other than LEFT, not only RIGHT, produces a forward button.
        if(mode == LEFT) {
            this.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.vector_drawable_ic_chevron_left_black_24px));
            this.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (flipperToFlip.getDisplayedChild() != 0) {
                        // Animations are set on every click because both buttons share one flipper
                        // and need opposite directions; otherwise the direction set by the last
                        // click of the other button would be reused.
                        flipperToFlip.setInAnimation(context, R.anim.in_from_left);
                        flipperToFlip.setOutAnimation(context, R.anim.out_to_right);
                        flipperToFlip.showPrevious();
                    }
                }
            });
        } else {
            this.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.vector_drawable_ic_chevron_right_black_24px));
            this.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The last index is childCount - 1; e.g. with 3 children, showNext is skipped
                    // while child 2 is shown.
                    if (flipperToFlip.getDisplayedChild() != flipperToFlip.getChildCount() - 1) {
                        flipperToFlip.setInAnimation(context, R.anim.in_from_right);
                        flipperToFlip.setOutAnimation(context, R.anim.out_to_left);
                        flipperToFlip.showNext();
                    }
                }
            });
        }
    }
}
