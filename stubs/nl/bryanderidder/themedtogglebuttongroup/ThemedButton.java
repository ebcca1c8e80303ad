// Small working replacement for the ThemedToggleButtonGroup library's button, which no registry
// serves; written from the app's calls. A TextView that looks filled when selected, outlined when not.
package nl.bryanderidder.themedtogglebuttongroup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/** One choice of a {@link ThemedToggleButtonGroup}; its label comes from android:text. */
public class ThemedButton extends TextView {

    private static final int ACCENT = Color.rgb(0x3F, 0x51, 0xB5);
    private static final int UNSELECTED_FILL = Color.WHITE;

    public ThemedButton(Context context) {
        this(context, null);
    }

    public ThemedButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
        setGravity(Gravity.CENTER);
        if (getPaddingLeft() == 0 && getPaddingTop() == 0
                && getPaddingRight() == 0 && getPaddingBottom() == 0) {
            int h = dp(14);
            int v = dp(8);
            setPadding(h, v, h, v);
        }
        updateLook();
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        updateLook();
    }

    /** Selected: accent fill with white text; unselected: white fill, accent outline and text. */
    private void updateLook() {
        boolean selected = isSelected();
        GradientDrawable d = new GradientDrawable();
        d.setCornerRadius(dp(18));
        d.setColor(selected ? ACCENT : UNSELECTED_FILL);
        d.setStroke(dp(2), ACCENT);
        setBackground(d);
        setTextColor(selected ? Color.WHITE : ACCENT);
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }
}
