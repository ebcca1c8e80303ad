// Small working replacement for the FancyButtons library, which no registry serves; written from
// the app's calls. A TextView drawn as a rounded, bordered button with a pressed colour and an icon.
package mehdi.sakout.fancybuttons;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * A button with a background colour, a border colour and a pressed (focus) colour, rebuilt into
 * its background whenever one changes, and an optional icon left of the text.
 */
public class FancyButton extends TextView {

    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";

    private int backgroundColor = Color.rgb(0xEE, 0xEE, 0xEE);
    private int borderColor = Color.GRAY;
    private int focusBackgroundColor = Color.LTGRAY;

    public FancyButton(Context context) {
        this(context, null);
    }

    public FancyButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
        setFocusable(true);
        // Defaults where the layout gives none, so the button reads well before the app's colours.
        if (attrs == null || attrs.getAttributeValue(ANDROID_NS, "textColor") == null) {
            setTextColor(Color.BLACK);
        }
        if (attrs == null || attrs.getAttributeValue(ANDROID_NS, "gravity") == null) {
            setGravity(Gravity.CENTER);
        }
        if (getPaddingLeft() == 0 && getPaddingTop() == 0
                && getPaddingRight() == 0 && getPaddingBottom() == 0) {
            int h = dp(16);
            int v = dp(8);
            setPadding(h, v, h, v);
        }
        updateBackground();
    }

    /** The normal background colour. */
    @Override
    public void setBackgroundColor(int color) {
        backgroundColor = color;
        updateBackground();
    }

    /** The colour of the border around the button. */
    public void setBorderColor(int color) {
        borderColor = color;
        updateBackground();
    }

    /** The background colour while the button is pressed or focused. */
    public void setFocusBackgroundColor(int color) {
        focusBackgroundColor = color;
        updateBackground();
    }

    /** A drawable resource shown left of the text, scaled to the text height. */
    public void setIconResource(int drawableRes) {
        Drawable icon = getContext().getDrawable(drawableRes);
        int height = Math.max(dp(16), Math.round(getTextSize() * 1.5f));
        int iw = icon.getIntrinsicWidth();
        int ih = icon.getIntrinsicHeight();
        int width = (iw > 0 && ih > 0) ? Math.round(height * (float) iw / ih) : height;
        icon.setBounds(0, 0, width, height);
        setCompoundDrawables(icon, null, null, null);
        setCompoundDrawablePadding(dp(8));
    }

    private void updateBackground() {
        StateListDrawable states = new StateListDrawable();
        states.addState(new int[] {android.R.attr.state_pressed}, shape(focusBackgroundColor));
        states.addState(new int[] {android.R.attr.state_focused}, shape(focusBackgroundColor));
        states.addState(new int[0], shape(backgroundColor));
        setBackground(states);
    }

    private GradientDrawable shape(int fill) {
        GradientDrawable d = new GradientDrawable();
        d.setShape(GradientDrawable.RECTANGLE);
        d.setCornerRadius(dp(6));
        d.setColor(fill);
        d.setStroke(dp(2), borderColor);
        return d;
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }
}
