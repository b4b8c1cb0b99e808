package de.elrotix.whatsappanalyzer.app.globalOperations;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

public class MiscOps {
    /**
     * Draws the view on white into a bitmap of its size. A view that has not been laid out has no
     * size, and Bitmap.createBitmap then throws IllegalArgumentException.
     */
    public static Bitmap getBitmapFromView(View view) {
        // Uses the current layout size, so the view must already be measured and laid out.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // A new ARGB_8888 bitmap is transparent. The white fill gives empty areas a background in
        // saved PNGs.
        canvas.drawColor(Color.WHITE);
        view.draw(canvas);
        return bitmap;
    }
}
