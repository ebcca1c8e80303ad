// Small working replacement for the Toasty library, which no registry serves; written from the
// app's calls. Each method hands on to a plain android.widget.Toast that the caller shows.
package es.dmoral.toasty;

import android.content.Context;
import android.widget.Toast;

/** Builds toasts for errors, successes and information; the caller shows them. */
public final class Toasty {

    public static final int LENGTH_SHORT = Toast.LENGTH_SHORT;

    private Toasty() {
    }

    /** An error toast. withIcon is accepted for the app's calls; the toast is plain text. */
    public static Toast error(Context context, CharSequence message, int duration, boolean withIcon) {
        return Toast.makeText(context, message, duration);
    }

    /** A success toast. */
    public static Toast success(Context context, CharSequence message, int duration) {
        return Toast.makeText(context, message, duration);
    }

    /** An information toast. withIcon is accepted for the app's calls; the toast is plain text. */
    public static Toast info(Context context, CharSequence message, int duration, boolean withIcon) {
        return Toast.makeText(context, message, duration);
    }
}
