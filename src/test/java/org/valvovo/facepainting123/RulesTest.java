/*
 * Robolectric tests of the rules the app's resources must keep. The figures reachable from the
 * category tabs must equal those on the wheel's chapters, and each must have step drawables with
 * no gaps. The tests also cover the per-gender chapter filters, how the stored "theme" pref maps
 * to window and splash themes, the wheel border and the tab colours, and the three-colour wheel
 * cycle. A plain Activity that is built but never created serves as the context, and private wheel
 * fields are read with ReflectionHelpers.
 */
package org.valvovo.facepainting123;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.preference.PreferenceManager;
import android.view.ContextThemeWrapper;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import rubikstudio.library.LuckyWheelView;

/** The rules the jobs rest on that need the app's resources. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    /**
     * Built but not created: it only provides resources and the default prefs.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).get();

    private static final int[] CHAPTERS = {R.string.main_tab_animals, R.string.main_tab_heroes,
            R.string.main_tab_cartoon, R.string.main_tab_misc, R.string.main_tab_xmas};

    @Test
    public void everyOpenedFigureHasStepPicturesThatExist() {
        Set<Integer> tabs = new TreeSet<>();
        // Collects, from CategoryTabsTest's button map, the figure ids each fragment class shows.
        for (Class<?> fragment : CategoryTabsTest.BUTTONS.keySet()) {
            tabs.addAll(CategoryTabsTest.buttons(fragment).values());
        }
        Set<Integer> wheel = new TreeSet<>();
        for (int chapter : CHAPTERS) {
            // Gender 1 gives each chapter's full list; the TreeSets make the comparison ignore
            // order and duplicates.
            wheel.addAll(ids(chapter, 1));
        }
        assertEquals("the wheel's chapters offer the tabs' figures", tabs, wheel);

        for (int id : tabs) {
            String[] names = Res_manager.get_picture_resource_names(activity, id);
            // The name array always has max_resource slots, with unused slots left null.
            assertEquals(Res_manager.max_resource, names.length);
            assertNotNull("figure " + id + " has no steps", names[0]);
            // Once a null is seen, no later name may follow, so steps form an unbroken run from
            // the first slot.
            boolean ended = false;
            for (String name : names) {
                if (name == null) {
                    ended = true;
                } else {
                    assertTrue("gap before " + name, !ended);
                    // getIdentifier returns 0 when no drawable has that name.
                    assertNotEquals("no drawable " + name, 0,
                            activity.getResources().getIdentifier(name, "drawable", activity.getPackageName()));
                }
            }
        }
    }

    @Test
    public void chapterFiguresByGender() {
        // {chapter, dropped for girls (0), dropped for boys (2)}; "all" (1) keeps everything.
        Object[][] rules = {
                {R.string.main_tab_animals, ints(), ints(3, 9, 13, 19)},
                {R.string.main_tab_heroes, ints(), ints()},
                {R.string.main_tab_cartoon, ints(), ints(7)},
                {R.string.main_tab_misc, ints(43, 53), ints(22, 25, 26)},
                {R.string.main_tab_xmas, ints(), ints(32, 36)}};
        for (Object[] rule : rules) {
            int chapter = (Integer) rule[0];
            List<Integer> all = ids(chapter, 1);
            // Each chapter must offer at least six figures with "all".
            assertTrue(all.size() >= 6);
            // without() also checks that every dropped id was really in the list, so a wrong id
            // fails instead of passing silently.
            assertEquals(without(all, (List<?>) rule[1]), ids(chapter, 0));
            assertEquals(without(all, (List<?>) rule[2]), ids(chapter, 2));
        }
        assertEquals(11, ids(R.string.main_tab_misc, 1).size());
        for (int gender = 0; gender <= 2; gender++) {
            // An unknown chapter title gives an empty list for all three gender values.
            assertTrue(Utils.get_title_icons_for_chapter("Dinosaurs", gender, activity).isEmpty());
        }
    }

    @Test
    public void themeSwitchesFollowTheStoredTheme() {
        // theme, window theme, splash theme, wheel border, tab background, tab text, selected tab text
        Object[][] rows = {
                {"light", android.R.style.Theme_Holo_Light, android.R.style.Theme_Holo_Light_NoActionBar_Fullscreen,
                        R.color.orange, R.color.White, R.color.Black, R.color.Green},
                {"pink", R.style.AppTheme_Pink, R.style.Splash_Pink,
                        R.color.HotPink, R.color.Pink, R.color.HotPink, R.color.DeepPink},
                {"blue", R.style.AppTheme_Blue, R.style.Splash_blue,
                        R.color.main_blue_color, R.color.LightSkyBlue, R.color.MediumBlue, R.color.DarkBlue},
                {"black", android.R.style.Theme_Holo, android.R.style.Theme_Holo_NoActionBar_Fullscreen,
                        R.color.orange, R.color.DarkSlateGray, R.color.White, R.color.DarkBlue}};
        // Each row stores its theme and then builds fresh activities, because the theme is applied
        // to a single activity.
        for (Object[] row : rows) {
            store((String) row[0]);
            Activity window = Robolectric.buildActivity(Activity.class).get();
            Utils.set_theme(window);
            // callGetThemeResId returns the theme id the activity was given through setTheme.
            assertEquals(row[0] + " window", row[1], shadowOf(window).callGetThemeResId());
            Activity splash = Robolectric.buildActivity(Activity.class).get();
            Utils.set_theme_for_splash(splash);
            assertEquals(row[0] + " splash", row[2], shadowOf(splash).callGetThemeResId());
            // border() zeroes the field before the call, so any colour read back came from
            // set_wheel_colors.
            assertEquals(row[0] + " wheel", color((Integer) row[3]), border());
            TabLayout tabs = tabs();
            assertEquals(row[0] + " tabs", color((Integer) row[4]), ((ColorDrawable) tabs.getBackground()).getColor());
            ColorStateList text = tabs.getTabTextColors();
            assertEquals(row[0] + " tab text", color((Integer) row[5]), text.getDefaultColor());
            assertEquals(row[0] + " selected tab", color((Integer) row[6]),
                    text.getColorForState(new int[]{android.R.attr.state_selected}, 0));
        }

        // Nothing stored counts as light; an unknown stored value changes nothing.
        PreferenceManager.getDefaultSharedPreferences(activity).edit().remove("theme").commit();
        Activity fresh = Robolectric.buildActivity(Activity.class).get();
        Utils.set_theme(fresh);
        assertEquals(Integer.valueOf(android.R.style.Theme_Holo_Light), shadowOf(fresh).callGetThemeResId());
        // "green" is no known theme: the theme id stays as it was, the border stays 0, and the
        // tabs keep the same colour objects.
        store("green");
        Activity window = Robolectric.buildActivity(Activity.class).get();
        Integer before = shadowOf(window).callGetThemeResId();
        Utils.set_theme(window);
        Utils.set_theme_for_splash(window);
        assertEquals(before, shadowOf(window).callGetThemeResId());
        assertEquals(0, border());
        TabLayout tabs = new TabLayout(new ContextThemeWrapper(activity, R.style.Theme_MaterialComponents_Light));
        ColorStateList text = tabs.getTabTextColors();
        Object background = tabs.getBackground();
        Utils.set_tablayout_theme_color(activity, tabs);
        // assertSame shows the call set no new text colours or background at all.
        assertSame(text, tabs.getTabTextColors());
        assertSame(background, tabs.getBackground());
    }

    @Test
    public void wheelColoursCycleEveryThreeSlots() {
        int[] colours = {color(R.color.wheel1), color(R.color.wheel2), color(R.color.wheel3)};
        // Three distinct colours mean a wrong index would show up as a mismatch.
        assertEquals(3, new HashSet<>(Arrays.asList(colours[0], colours[1], colours[2])).size());
        for (int i = -1; i <= 7; i++) {
            // floorMod maps -1 to 2, so slot -1 takes wheel3 and slot 7 (7 mod 3 = 1) takes
            // wheel2.
            assertEquals("slot " + i, colours[Math.floorMod(i, 3)], Utils.wheel_get_color(activity, i));
        }
    }

    private List<Integer> ids(int chapter, int gender) {
        List<Integer> ids = new ArrayList<>();
        for (Utils.luckywheel item : Utils.get_title_icons_for_chapter(activity.getString(chapter), gender, activity)) {
            ids.add(item.title_id);
        }
        return ids;
    }

    private static List<Integer> ints(Integer... values) {
        return Arrays.asList(values);
    }

    /**
     * removeAll drops every copy of an id; the size check passes only when the net count removed
     * equals the number of dropped ids.
     */
    private static List<Integer> without(List<Integer> all, List<?> dropped) {
        List<Integer> kept = new ArrayList<>(all);
        kept.removeAll(dropped);
        assertEquals(all.size() - dropped.size(), kept.size());
        return kept;
    }

    private void store(String theme) {
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putString("theme", theme).commit();
    }

    private int border() {
        // borderColor is private, so it is set and read through reflection, with 0 as the value
        // that marks "not set".
        LuckyWheelView wheel = new LuckyWheelView(activity);
        ReflectionHelpers.setField(wheel, "borderColor", 0);
        Utils.set_wheel_colors(activity, wheel);
        return ReflectionHelpers.getField(wheel, "borderColor");
    }

    private TabLayout tabs() {
        // TabLayout needs a Material Components theme, so it is built on a themed wrapper of the
        // activity.
        TabLayout tabs = new TabLayout(new ContextThemeWrapper(activity, R.style.Theme_MaterialComponents_Light));
        Utils.set_tablayout_theme_color(activity, tabs);
        return tabs;
    }

    private int color(int id) {
        return activity.getResources().getColor(id);
    }
}
