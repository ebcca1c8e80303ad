// Small working replacement for the ThemedToggleButtonGroup library, which no registry serves;
// written from the app's calls. A horizontal row of ThemedButtons with single selection.
package nl.bryanderidder.themedtogglebuttongroup;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Holds {@link ThemedButton} children (declared as its children in XML). Single selection with one
 * button required: tapping another button selects it, deselects the others and then calls the
 * select listener; tapping the button that is already selected changes nothing and calls no
 * listener.
 */
public class ThemedToggleButtonGroup extends LinearLayout {

    /** Called after a tap selected a button; the return value is ignored (the app returns null). */
    public interface OnSelectListener {
        Object invoke(ThemedButton button);
    }

    private OnSelectListener onSelectListener;

    public ThemedToggleButtonGroup(Context context) {
        this(context, null);
    }

    public ThemedToggleButtonGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setOnSelectListener(OnSelectListener listener) {
        onSelectListener = listener;
    }

    /**
     * Selects btn and deselects the others without calling the listener. x and y (where a reveal
     * would start) and animate are accepted for the app's calls; the change is immediate.
     */
    public void selectButton(ThemedButton btn, int x, int y, boolean animate) {
        select(btn);
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (child instanceof ThemedButton) {
            child.setOnClickListener(v -> {
                if (!isEnabled() || v.isSelected()) {
                    return;
                }
                ThemedButton button = (ThemedButton) v;
                select(button);
                if (onSelectListener != null) {
                    onSelectListener.invoke(button);
                }
            });
        }
    }

    private void select(ThemedButton btn) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof ThemedButton) {
                child.setSelected(child == btn);
            }
        }
    }
}
