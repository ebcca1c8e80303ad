// Small working replacement for the LuckyWheel library's item model, which no registry serves;
// written from the app's calls (title_id is a field of this app's own).
package rubikstudio.library.model;

/**
 * One slice of a {@link rubikstudio.library.LuckyWheelView}. The wheel shows topText and icon,
 * or secondaryText and icon2 when those are the ones set. Icons are drawable resource ids.
 */
public class LuckyItem {
    public String topText;
    public String secondaryText;
    public int icon;
    public int icon2;
    public int color;
    public int title_id;

    public LuckyItem() {
    }
}
