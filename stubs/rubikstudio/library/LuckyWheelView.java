// Small working replacement for the LuckyWheel library's wheel view, which no registry serves;
// written from the app's calls. Draws the items as slices and spins to a random one.
package rubikstudio.library;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import rubikstudio.library.model.LuckyItem;

/**
 * A wheel of {@link LuckyItem} slices under a fixed pointer at the top. A spin turns the wheel
 * {@code round} full turns plus the angle that brings a randomly chosen slice's centre under the
 * pointer, then reports that slice's index to the listener.
 */
public class LuckyWheelView extends View {

    /** Told which item the wheel stopped on. */
    public interface LuckyRoundItemSelectedListener {
        void LuckyRoundItemSelected(int index);
    }

    private static final long SPIN_DURATION_MS = 4000;

    private final List<LuckyItem> items = new ArrayList<>();
    private final List<Drawable> icons = new ArrayList<>();
    private final Random random = new Random();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private final Path pointer = new Path();

    private int borderColor = Color.rgb(0xFF, 0xA5, 0x00);
    private int round = 3;
    private boolean touchEnabled = true;
    private LuckyRoundItemSelectedListener listener;

    /** Clockwise turn of the wheel in degrees; 0 puts item 0's centre under the pointer. */
    private float wheelAngle;
    private ValueAnimator spin;

    public LuckyWheelView(Context context) {
        this(context, null);
    }

    public LuckyWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setFakeBoldText(true);
    }

    /** Replaces the items; a spin still running is cancelled without a report. */
    public void setData(List<LuckyItem> data) {
        if (spin != null) {
            spin.cancel();
        }
        items.clear();
        icons.clear();
        for (LuckyItem item : data) {
            items.add(item);
            int res = item.icon != 0 ? item.icon : item.icon2;
            icons.add(res != 0 ? getContext().getDrawable(res) : null);
        }
        invalidate();
    }

    /** The colour of the ring around the wheel (and of the pointer and hub). */
    public void setBorderColor(int color) {
        borderColor = color;
        invalidate();
    }

    /** How many full turns a spin makes before it stops. */
    public void setRound(int turns) {
        round = turns;
    }

    /** Whether a tap on the wheel starts a spin. */
    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    public void setLuckyRoundItemSelectedListener(LuckyRoundItemSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * Spins to a random item and reports its index when the animation ends. Ignored while a spin
     * runs or when there are no items.
     */
    public void startLuckyWheelWithRandomTarget() {
        if (spin != null || items.isEmpty()) {
            return;
        }
        final int index = random.nextInt(items.size());
        float sweep = 360f / items.size();
        float start = wheelAngle % 360f;
        float stop = ((-index * sweep - start) % 360f + 360f) % 360f;
        float target = start + round * 360f + stop;

        final ValueAnimator animator = ValueAnimator.ofFloat(start, target);
        animator.setDuration(SPIN_DURATION_MS);
        animator.setInterpolator(new DecelerateInterpolator(2f));
        animator.addUpdateListener(a -> {
            wheelAngle = (Float) a.getAnimatedValue();
            invalidate();
        });
        animator.addListener(new AnimatorListenerAdapter() {
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                spin = null;
                if (cancelled) {
                    return;
                }
                wheelAngle = target % 360f;
                invalidate();
                if (listener != null) {
                    listener.LuckyRoundItemSelected(index);
                }
            }
        });
        spin = animator;
        animator.start();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnabled) {
            return super.onTouchEvent(event);
        }
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            performClick();
            startLuckyWheelWithRandomTarget();
        }
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int fallback = Math.round(300 * getResources().getDisplayMetrics().density);
        int w = resolveSize(fallback, widthMeasureSpec);
        int h = resolveSize(fallback, heightMeasureSpec);
        boolean exactW = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY;
        boolean exactH = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY;
        if (!exactW && !exactH) {
            w = h = Math.min(w, h);
        } else if (!exactW) {
            w = Math.min(w, h);
        } else if (!exactH) {
            h = Math.min(w, h);
        }
        setMeasuredDimension(w, h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int left = getPaddingLeft();
        int top = getPaddingTop();
        float width = getWidth() - left - getPaddingRight();
        float height = getHeight() - top - getPaddingBottom();
        float size = Math.min(width, height);
        if (size <= 0) {
            return;
        }
        float cx = left + width / 2f;
        float cy = top + height / 2f;
        float ring = size * 0.04f;
        float outer = size / 2f;
        float radius = outer - ring;

        // Ring around the wheel.
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(borderColor);
        canvas.drawCircle(cx, cy, outer, paint);

        int n = items.size();
        if (n > 0) {
            float sweep = 360f / n;
            oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
            for (int i = 0; i < n; i++) {
                // Canvas angles run clockwise from 3 o'clock; item i's centre sits at the top
                // (-90 degrees) when wheelAngle == -i * sweep.
                float centre = -90f + i * sweep + wheelAngle;
                paint.setColor(items.get(i).color);
                canvas.drawArc(oval, centre - sweep / 2f, sweep, true, paint);
                drawSliceContent(canvas, i, centre, sweep, cx, cy, radius);
            }
        } else {
            paint.setColor(Color.LTGRAY);
            canvas.drawCircle(cx, cy, radius, paint);
        }

        // Hub.
        paint.setColor(borderColor);
        canvas.drawCircle(cx, cy, radius * 0.12f, paint);
        paint.setColor(Color.WHITE);
        canvas.drawCircle(cx, cy, radius * 0.06f, paint);

        // Fixed pointer at the top, pointing down into the wheel.
        float pw = size * 0.06f;
        float tipY = top + (height - size) / 2f + ring + size * 0.05f;
        float baseY = top + (height - size) / 2f;
        pointer.reset();
        pointer.moveTo(cx - pw, baseY);
        pointer.lineTo(cx + pw, baseY);
        pointer.lineTo(cx, tipY);
        pointer.close();
        paint.setColor(Color.DKGRAY);
        canvas.drawPath(pointer, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(size * 0.008f);
        paint.setColor(Color.WHITE);
        canvas.drawPath(pointer, paint);
        paint.setStyle(Paint.Style.FILL);
    }

    /** The item's text near the rim and its icon below it, both upright along the slice. */
    private void drawSliceContent(Canvas canvas, int i, float centre, float sweep,
                                  float cx, float cy, float radius) {
        LuckyItem item = items.get(i);
        String text = item.topText != null ? item.topText : item.secondaryText;
        Drawable icon = icons.get(i);

        canvas.save();
        canvas.rotate(centre + 90f, cx, cy);

        if (text != null) {
            float textY = cy - radius * 0.68f;
            // Width of the slice at the text's distance from the centre.
            float chord = (float) (2 * radius * 0.68f * Math.sin(Math.toRadians(Math.min(sweep, 180f) / 2f)));
            textPaint.setTextSize(radius * 0.09f);
            textPaint.setColor(isDark(item.color) ? Color.WHITE : Color.BLACK);
            CharSequence shown = TextUtils.ellipsize(text, textPaint, chord * 0.85f, TextUtils.TruncateAt.END);
            canvas.drawText(shown.toString(), cx, textY, textPaint);
        }

        if (icon != null) {
            float box = Math.min(radius * 0.3f,
                    (float) (2 * radius * 0.42f * Math.sin(Math.toRadians(Math.min(sweep, 180f) / 2f))) * 0.8f);
            int iw = icon.getIntrinsicWidth();
            int ih = icon.getIntrinsicHeight();
            float w = box;
            float h = box;
            if (iw > 0 && ih > 0) {
                if (iw >= ih) {
                    h = box * ih / iw;
                } else {
                    w = box * iw / ih;
                }
            }
            float iconCy = cy - radius * 0.42f;
            icon.setBounds(Math.round(cx - w / 2f), Math.round(iconCy - h / 2f),
                    Math.round(cx + w / 2f), Math.round(iconCy + h / 2f));
            icon.draw(canvas);
        }

        canvas.restore();
    }

    private static boolean isDark(int color) {
        double luminance = 0.299 * Color.red(color) + 0.587 * Color.green(color) + 0.114 * Color.blue(color);
        return luminance < 150;
    }
}
