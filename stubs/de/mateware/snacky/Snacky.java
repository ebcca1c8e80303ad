// Small working replacement for the Snacky library, which no registry serves; written from the
// app's calls. It builds a Material Snackbar on the activity's content view and colours it.
package de.mateware.snacky;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.snackbar.SnackbarContentLayout;

/** Entry point: {@code Snacky.builder()...error()} or {@code ...success()}. */
public final class Snacky {

    public static final int LENGTH_LONG = Snackbar.LENGTH_LONG;
    public static final int LENGTH_INDEFINITE = Snackbar.LENGTH_INDEFINITE;

    private static final int ERROR_COLOR = Color.rgb(0xD3, 0x2F, 0x2F);
    private static final int SUCCESS_COLOR = Color.rgb(0x38, 0x8E, 0x3C);
    private static final int MAX_LINES = 8;

    private Snacky() {
    }

    public static Builder builder() {
        return new Builder();
    }

    /** Collects the snackbar's settings; error() and success() make it. */
    public static final class Builder {
        private Activity activity;
        private CharSequence text = "";
        private CharSequence actionText;
        private View.OnClickListener actionClickListener;
        private int duration = LENGTH_LONG;
        private int iconRes;

        private Builder() {
        }

        public Builder setActivity(Activity activity) {
            this.activity = activity;
            return this;
        }

        public Builder setText(CharSequence text) {
            this.text = text;
            return this;
        }

        public Builder setActionText(CharSequence actionText) {
            this.actionText = actionText;
            return this;
        }

        public Builder setActionClickListener(View.OnClickListener listener) {
            this.actionClickListener = listener;
            return this;
        }

        public Builder setDuration(int duration) {
            this.duration = duration;
            return this;
        }

        /** A drawable resource shown beside the text. */
        public Builder setIcon(int drawableRes) {
            this.iconRes = drawableRes;
            return this;
        }

        /** A red snackbar; the caller shows it. */
        public Snackbar error() {
            return make(ERROR_COLOR);
        }

        /** A green snackbar; the caller shows it. */
        public Snackbar success() {
            return make(SUCCESS_COLOR);
        }

        private Snackbar make(int backgroundColor) {
            // The app's activities use Holo themes; Snackbar needs a MaterialComponents one.
            ContextThemeWrapper themed = new ContextThemeWrapper(activity,
                    com.google.android.material.R.style.Theme_MaterialComponents_Light);
            View parent = activity.findViewById(android.R.id.content);
            Snackbar snackbar = Snackbar.make(themed, parent, text, duration);
            snackbar.setBackgroundTint(backgroundColor);
            snackbar.setTextColor(Color.WHITE);
            snackbar.setActionTextColor(Color.WHITE);
            if (actionText != null) {
                // Snackbar hides the action without a listener; a tap dismisses it either way.
                View.OnClickListener listener = actionClickListener != null
                        ? actionClickListener : v -> { };
                snackbar.setAction(actionText, listener);
            }
            TextView message = messageView(snackbar);
            if (message != null) {
                message.setMaxLines(MAX_LINES);
                if (iconRes != 0) {
                    Drawable icon = activity.getDrawable(iconRes);
                    int size = Math.round(24 * activity.getResources().getDisplayMetrics().density);
                    icon.setBounds(0, 0, size, size);
                    message.setCompoundDrawablesRelative(icon, null, null, null);
                    message.setCompoundDrawablePadding(size / 3);
                    message.setGravity(Gravity.CENTER_VERTICAL);
                }
            }
            return snackbar;
        }

        private static TextView messageView(Snackbar snackbar) {
            ViewGroup layout = (ViewGroup) snackbar.getView();
            for (int i = 0; i < layout.getChildCount(); i++) {
                View child = layout.getChildAt(i);
                if (child instanceof SnackbarContentLayout) {
                    return ((SnackbarContentLayout) child).getMessageView();
                }
            }
            return null;
        }
    }
}
