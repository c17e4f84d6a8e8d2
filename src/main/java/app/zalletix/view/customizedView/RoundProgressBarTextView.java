/*
 * Draws a full ring in the disabled colour with an arc in the main colour over it for the
 * progress, then lets TextView draw the centred "N%" text on top. setProgress clamps the value,
 * updates the text and invalidates, so onDraw redraws with the new sweep.
 */
package app.zalletix.view.customizedView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import app.zalletix.R;

/**
 * A ring filled to the progress (0 to 100), with the progress as "N%" in its middle.
 */
public class RoundProgressBarTextView extends TextView {
    /**
     * Ring width in raw pixels, also used as the inset from each edge.
     */
    private static final float STROKE = 6f;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF ring = new RectF();
    private int progress;

    public RoundProgressBarTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(STROKE);
    }

    public void setProgress(int progress) {
        // 150 becomes 100 and -5 becomes 0.
        this.progress = Math.max(0, Math.min(100, progress));
        setText(this.progress + "%");
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        ring.set(STROKE, STROKE, getWidth() - STROKE, getHeight() - STROKE);
        paint.setColor(getResources().getColor(R.color.disabled_color));
        canvas.drawArc(ring, 0, 360, false, paint);
        paint.setColor(getResources().getColor(R.color.main_color));
        // Starts at the top (-90°) and sweeps clockwise 3.6° per percent, so 25 gives 90°.
        canvas.drawArc(ring, -90, progress * 3.6f, false, paint);
        super.onDraw(canvas);
    }
}
