/*
 * Shows a drawable through an image matrix so that it can be pinch-zoomed and dragged. Touch
 * events go to a ScaleGestureDetector, whose scale callback calls zoom, and lone-finger moves call
 * pan. Both change the shared matrix, and then fitEdges pulls the picture back so no gap shows
 * where it overflows the view, and centres it where it does not. fitToView resets the matrix and
 * scale when a drawable is set or the layout size changes, so scale is measured relative to that
 * fitted size.
 */
package edu.elnotor.framework.eventapp.models;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image view that fits its picture and lets the user zoom it with two fingers (from 1x to
 * MAX_SCALE) and pan it with one, without leaving empty edges where the picture is larger than
 * the view. Stored as (id, json) in the TouchImageView table.
 */
public class TouchImageView extends AppCompatImageView {

    /**
     * Upper bound for scale. zoom clamps the product of the current zoom and each gesture factor
     * to the range 1 to this value.
     */
    public static final float MAX_SCALE = 5f;

    public String json;

    /**
     * Shared by zoom, pan and fitToView. Each change is pushed to the view with setImageMatrix,
     * which ImageView applies only because the scale type is MATRIX.
     */
    private final Matrix matrix = new Matrix();
    /**
     * Last pointer position seen, so each move pans by the distance since the previous event.
     */
    private final PointF last = new PointF();
    /**
     * Zoom relative to the fitted picture, not the matrix's own scale. A value of 1 means fitted,
     * whatever scale fitToView put into the matrix.
     */
    private float scale = 1f;
    private ScaleGestureDetector scaleDetector;

    public TouchImageView(Context context) {
        this(context, null);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TouchImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setScaleType(ScaleType.MATRIX);
        // Pinch steps arrive as incremental factors around the fingers' focus point and go
        // straight into zoom.
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoom(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
    }

    public TouchImageView(Context context, String id, String json) {
        this(context);
        // Integer.valueOf throws NumberFormatException for a null or non-numeric id.
        setId(Integer.valueOf(id));
        this.json = json;
    }

    public String getJson() {
        return json;
    }

    public void setJson(String json) {
        this.json = json;
    }

    public float getCurrentZoom() {
        return scale;
    }

    /**
     * Multiplies the zoom by factor around (focusX, focusY), kept between 1x and MAX_SCALE.
     */
    public void zoom(float factor, float focusX, float focusY) {
        // Example: at scale 4, a factor of 2 gives target 5, so factor becomes 1.25 and the matrix
        // grows only to the cap. At scale 1, a factor of 0.5 gives factor 1 and nothing changes.
        float target = Math.max(1f, Math.min(MAX_SCALE, scale * factor));
        factor = target / scale;
        scale = target;
        matrix.postScale(factor, factor, focusX, focusY);
        // Zooming about a point near an edge can open a gap, and fitEdges closes it before the
        // matrix is shown.
        fitEdges();
        setImageMatrix(matrix);
    }

    /**
     * Moves the picture by (dx, dy), as far as its edges allow.
     */
    public void pan(float dx, float dy) {
        matrix.postTranslate(dx, dy);
        fitEdges();
        setImageMatrix(matrix);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector sees every event first, so it can follow a pinch as pointers go down and
        // up.
        scaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                last.set(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_MOVE:
                // Moves that are part of a pinch, or that have more than one pointer, do not pan;
                // zoom handles them.
                if (!scaleDetector.isInProgress() && event.getPointerCount() == 1) {
                    pan(event.getX() - last.x, event.getY() - last.y);
                }
                // Updated even when no pan happens, so the first lone-finger move after a pinch
                // does not jump by the distance covered during it.
                last.set(event.getX(), event.getY());
                break;
            default:
                break;
        }
        // Returning true keeps the view receiving the rest of the gesture after ACTION_DOWN.
        return true;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // A size change, such as after rotation, refits the picture and drops any zoom.
        if (changed) {
            fitToView();
        }
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // A new picture starts fitted at zoom 1 once the view has a size.
        fitToView();
    }

    /**
     * Shows the whole picture, centred, at zoom 1.
     */
    private void fitToView() {
        Drawable drawable = getDrawable();
        // matrix is null if the superclass constructor calls setImageDrawable before this class's
        // field initializers run. A zero view size means layout has not happened yet, and onLayout
        // fits the picture later.
        if (matrix == null || drawable == null || getWidth() == 0 || getHeight() == 0
                || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            return;
        }
        // Example: a 2000 by 500 picture in a 1000 by 500 view gives fit = min(0.5, 1) = 0.5,
        // which makes a 1000 by 250 picture shifted down by 125 to centre it.
        float fit = Math.min((float) getWidth() / drawable.getIntrinsicWidth(), (float) getHeight() / drawable.getIntrinsicHeight());
        matrix.setScale(fit, fit);
        matrix.postTranslate((getWidth() - fit * drawable.getIntrinsicWidth()) / 2f, (getHeight() - fit * drawable.getIntrinsicHeight()) / 2f);
        scale = 1f;
        setImageMatrix(matrix);
    }

    private void fitEdges() {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return;
        }
        float[] values = new float[9];
        matrix.getValues(values);
        // Displayed size on each axis: the intrinsic size times the matrix's current scale, which
        // already includes the fit factor.
        float width = drawable.getIntrinsicWidth() * values[Matrix.MSCALE_X];
        float height = drawable.getIntrinsicHeight() * values[Matrix.MSCALE_Y];
        matrix.postTranslate(correction(values[Matrix.MTRANS_X], width, getWidth()), correction(values[Matrix.MTRANS_Y], height, getHeight()));
    }

    private static float correction(float position, float content, float view) {
        // Content smaller than the view on this axis is centred. Example: view 1000, content 600
        // at position 50 gives 150, which moves it to 200.
        if (content <= view) {
            return (view - content) / 2f - position;
        }
        // A gap before the leading edge: move back so that edge sits at 0.
        if (position > 0) {
            return -position;
        }
        // A gap after the trailing edge: view 1000, content 1500 at -700 ends at 800, so it moves
        // by 200 to -500. Otherwise the correction is 0.
        return position + content < view ? view - position - content : 0;
    }
}
