/*
 * Checks each category tab's figure buttons against a fixed table. BUTTONS holds space-separated
 * "button:figure" pairs for each fragment class, and buttons() parses one entry into a map that
 * this test and AdsTest read. The test pages to positions 1 to 5 and checks that the tab has
 * exactly as many image buttons as the table lists. It clicks each button, collects the figura_id
 * of the started My_fragment, and compares the collected map with the table. The animals tab's
 * paint button must also open FacePaint_webview, and all five table classes must have been shown.
 */
package org.valvovo.facepainting123;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import java.time.Duration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 15: every figure button of the category tabs opens the steps of the figure it shows. */
@RunWith(RobolectricTestRunner.class)
public class CategoryTabsTest {

    /** Per category fragment: "button number:figure id" for each R.id.button_N of its layout. */
    static final Map<Class<?>, String> BUTTONS = new LinkedHashMap<>();

    static {
        // Insertion order matters only to callers that take the first button; the final key-set
        // comparison ignores it.
        BUTTONS.put(Main_f1_animals.class, "1:50 2:51 3:52 4:40 5:41 6:38 7:1 8:3 9:9 10:12 11:6 12:13 13:19 14:30 15:47 16:45 17:46");
        BUTTONS.put(Main_f2_heroes.class, "1:54 2:48 3:10 4:16 5:4 6:39 7:8 8:49");
        BUTTONS.put(Main_f3_cartoon.class, "1:17 2:21 3:7 4:27 5:28 6:29");
        BUTTONS.put(Main_f4_misc.class, "1:55 2:42 3:43 4:22 5:23 6:15 7:25 8:24 9:26 10:44 11:53");
        BUTTONS.put(Main_f5_xmas.class, "1:31 2:32 3:33 4:34 5:35 6:36 7:37");
    }

    /**
     * Splits on spaces, then splits each pair on the colon: "1:17 2:21" gives {1=17, 2=21} in that
     * order. A class missing from the table makes BUTTONS.get return null, and the split throws; a
     * repeated button number keeps its last figure.
     */
    static Map<Integer, Integer> buttons(Class<?> fragment) {
        Map<Integer, Integer> map = new LinkedHashMap<>();
        for (String pair : BUTTONS.get(fragment).split(" ")) {
            String[] p = pair.split(":");
            map.put(Integer.parseInt(p[0]), Integer.parseInt(p[1]));
        }
        return map;
    }

    @Test
    public void everyFigureButtonOpensItsFigureAndPaintButtonOpensWebPage() {
        Main main = Robolectric.buildActivity(Main.class).setup().get();
        ViewPager2 pager = main.findViewById(R.id.pager);
        Set<Class<?>> seen = new HashSet<>();
        for (int position = 1; position <= 5; position++) {
            pager.setCurrentItem(position, false);
            // A full second lets the pager create and attach the fragment for the new position.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            Fragment tab = main.getSupportFragmentManager().findFragmentByTag("f" + position);
            assertNotNull("tab " + position, tab);
            seen.add(tab.getClass());
            Map<Integer, Integer> expected = buttons(tab.getClass());
            // Catches image buttons that are missing from the table.
            assertEquals(tab.getClass().getSimpleName(), expected.size(), countImageButtons(tab.getView()));
            Map<Integer, Integer> opened = new HashMap<>();
            for (int n : expected.keySet()) {
                // getIdentifier returns 0 for an unknown name, and findViewById finds nothing for
                // it, so a table entry with no button fails on the click below.
                View button = tab.getView().findViewById(
                        main.getResources().getIdentifier("button_" + n, "id", main.getPackageName()));
                // performClick returns true only when a click listener ran.
                assertTrue(button.performClick());
                Intent started = shadowOf(main).getNextStartedActivity();
                assertEquals(My_fragment.class.getName(), started.getComponent().getClassName());
                opened.put(n, started.getIntExtra("figura_id", -1));
            }
            // Map equality ignores order, so only the button-to-figure pairs must match.
            assertEquals(tab.getClass().getSimpleName(), expected, opened);

            if (tab instanceof Main_f1_animals) {
                assertTrue(tab.getView().findViewById(R.id.paint_button).performClick());
                Intent web = shadowOf(main).getNextStartedActivity();
                assertEquals(FacePaint_webview.class.getName(), web.getComponent().getClassName());
            }
        }
        assertEquals(BUTTONS.keySet(), seen);
    }

    /**
     * Counts ImageButtons in the subtree: an ImageButton ends the descent, a ViewGroup sums its
     * children, and any other view counts 0.
     */
    private static int countImageButtons(View view) {
        if (view instanceof ImageButton) {
            return 1;
        }
        int count = 0;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                count += countImageButtons(group.getChildAt(i));
            }
        }
        return count;
    }
}
