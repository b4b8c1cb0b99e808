/*
 * A page-by-page tutorial held in a ViewFlipper and moved by the next and previous buttons or by
 * horizontal swipes. Both paths go through nextTutPage and prevTutPage, which also update the
 * button icons and tint. Moving forward from the last page opens SettingsActivity.
 */
package de.elrotix.whatsappanalyzer.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ViewFlipper;

import de.elrotix.whatsappanalyzer.R;

public class TutorialActivity extends AppCompatActivity {

    private ViewFlipper viewFlipper;
    private ImageButton imageBtnNext, imageBtnPrev;

    /**
     * X position of the most recent ACTION_DOWN, compared with the position at ACTION_UP to detect
     * swipe direction.
     */
    private float lastX;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tutorial);

        viewFlipper = (ViewFlipper) findViewById(R.id.viewFlipperTutorial);
        imageBtnNext = (ImageButton) findViewById(R.id.imageBtnNext);
        imageBtnPrev = (ImageButton) findViewById(R.id.imageBtnBack);

        imageBtnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nextTutPage();
            }
        });

        imageBtnPrev.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                prevTutPage();
            }
        });
    }

    @Override public boolean onTouchEvent(MotionEvent touchEvent) {
        // Any horizontal difference counts as a swipe, with no minimum distance. For example, down
        // at x=300 and up at x=120 gives lastX > currentX, which moves to the next page. Equal x
        // values do nothing.
        switch (touchEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastX = touchEvent.getX();
                break;
            case MotionEvent.ACTION_UP:
                float currentX = touchEvent.getX();
// if left to right sweep event on screen
                if (lastX < currentX) {
                    if (viewFlipper.getDisplayedChild() == 0)
                        break;
                    prevTutPage();
                }
// if right to left sweep event on screen
                if (lastX > currentX) {
                    nextTutPage();
                }
                break;
        }
        // Returning false reports the event as not consumed.
        return false;
    }

    public void nextTutPage() {
        // On the last page, the next action opens the settings instead of advancing.
        if(viewFlipper.getDisplayedChild() == viewFlipper.getChildCount()-1){
            Intent i = new Intent(TutorialActivity.this, SettingsActivity.class);
            startActivity(i);
        }
        else {
            viewFlipper.setInAnimation(this, R.anim.in_from_right);
            viewFlipper.setOutAnimation(this, R.anim.out_to_left);
            viewFlipper.showNext();
            // After moving forward a previous page always exists, so the back button is tinted
            // white again.
            imageBtnPrev.setColorFilter(ContextCompat.getColor(TutorialActivity.this, R.color.whiteText));
            // With 3 pages, moving from index 1 to index 2 makes 2 == 3 - 1, so the next icon
            // becomes the settings icon.
            if (viewFlipper.getDisplayedChild() == viewFlipper.getChildCount() - 1) {
                imageBtnNext.setImageDrawable(ContextCompat.getDrawable(TutorialActivity.this,
                        R.drawable.vector_drawable_ic_settings_black_24px));
            }
        }
    }

    public void prevTutPage() {
        if(viewFlipper.getDisplayedChild() == 0)
            return;
        // Leaving any page through this path means the current page is no longer the last, so the
        // chevron icon is restored.
        imageBtnNext.setImageDrawable(ContextCompat.getDrawable(TutorialActivity.this,
                R.drawable.vector_drawable_ic_chevron_right_black_24px));
        viewFlipper.setInAnimation(this, R.anim.in_from_left);
        viewFlipper.setOutAnimation(this, R.anim.out_to_right);
        viewFlipper.showPrevious();
        imageBtnNext.setColorFilter(ContextCompat.getColor(TutorialActivity.this, R.color.whiteText));
        // The back button is greyed out once the first page is reached.
        if(viewFlipper.getDisplayedChild() == 0){
            imageBtnPrev.setColorFilter(Color.GRAY);
        }
    }
}
