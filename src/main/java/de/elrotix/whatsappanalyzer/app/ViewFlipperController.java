/*
 * Lays out a back and a forward flip button for one ViewFlipper side by side, separated by a
 * 30-pixel gap and centered inside this RelativeLayout.
 */
package de.elrotix.whatsappanalyzer.app;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.ViewFlipper;

public class ViewFlipperController extends RelativeLayout {
    public ViewFlipperController(Context context, ViewFlipper flippableFlipper) {
        super(context);

        LinearLayout ll = new LinearLayout(context);
        ll.setOrientation(LinearLayout.HORIZONTAL);
        ll.addView(new ViewFlipperButton(context, ViewFlipperButton.LEFT, flippableFlipper));
        Space space = new Space(context);
        // LayoutParams here is RelativeLayout's nested class; the width of 30 is in pixels and the
        // height wraps its content.
        space.setLayoutParams(new LayoutParams(30, LayoutParams.WRAP_CONTENT));
        ll.addView(space);
        ll.addView(new ViewFlipperButton(context, ViewFlipperButton.RIGHT, flippableFlipper));


        this.addView(ll);

        // This must come after addView: the row only receives layout params when it is added to
        // this RelativeLayout, which is why the cast to its LayoutParams succeeds.
        LayoutParams params = (LayoutParams) ll.getLayoutParams();
        params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        ll.setLayoutParams(params);
    }
}
