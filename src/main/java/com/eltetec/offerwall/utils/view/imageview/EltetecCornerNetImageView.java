/*
 * Network image view that clips its drawing to a rounded rectangle whose radius setRound sets.
 */
package com.eltetec.offerwall.utils.view.imageview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.android.volley.toolbox.NetworkImageView;

/** A Volley NetworkImageView with rounded corners (radius in dp, 0 = square). */
public class EltetecCornerNetImageView extends NetworkImageView {
    private float radius;
    private final Path path = new Path();
    private final RectF rect = new RectF();

    public EltetecCornerNetImageView(Context context) {
        super(context);
    }

    public EltetecCornerNetImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRound(int dp) {
        // Converts dp to pixels; for example, 8 dp at density 2.0 gives a 16 px radius.
        radius = dp * getResources().getDisplayMetrics().density;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A radius of zero or less skips clipping and draws the image square.
        if (radius > 0) {
            // The bounds are rebuilt on every draw so a size change is followed, while the path
            // and rect objects are reused.
            rect.set(0, 0, getWidth(), getHeight());
            path.reset();
            path.addRoundRect(rect, radius, radius, Path.Direction.CW);
            canvas.clipPath(path);
        }
        // The clip must be in place before super draws the image.
        super.onDraw(canvas);
    }
}
