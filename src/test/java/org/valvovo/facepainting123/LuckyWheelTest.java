/*
 * Robolectric tests of the lucky wheel fragment inside Main's pager at position 0. The wheel works
 * in two stages: the first wheel shows the five chapter titles, and a spin picks one; the button
 * then loads that chapter's figures, filtered by the selected gender; a second spin picks a
 * figure, and the button opens My_fragment with its steps. The helpers read wheel.data and
 * lucky_index directly, and loadMisc overwrites lucky_index, so the chapter checked does not
 * depend on where the random spin lands. Every click idles the main looper, so posted work is done
 * before the next assertion.
 */
package org.valvovo.facepainting123;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import rubikstudio.library.model.LuckyItem;

/** Job 14: the lucky wheel tab, hosted by Main's pager as the app hosts it. */
@RunWith(RobolectricTestRunner.class)
public class LuckyWheelTest {

    // Misc figures: all 11; girls lose kamion (43) and spaceman (53); boys lose the _lany ones.
    private static final List<Integer> MISC_ALL = Arrays.asList(55, 42, 43, 22, 23, 15, 25, 24, 26, 44, 53);
    /**
     * MISC_ALL without 43 and 53.
     */
    private static final List<Integer> MISC_GIRLS = Arrays.asList(55, 42, 22, 23, 15, 25, 24, 26, 44);
    /**
     * MISC_ALL without 22, 25 and 26, matching the boys' rule in RulesTest.
     */
    private static final List<Integer> MISC_BOYS = Arrays.asList(55, 42, 43, 23, 15, 24, 44, 53);

    private ActivityController<Main> controller;
    private Main main;
    private Main_f0_luckywheel wheel;

    @Before
    public void openWheelTab() {
        controller = Robolectric.buildActivity(Main.class).setup();
        main = controller.get();
        // Lets the pager create its pages before it is moved to the wheel tab.
        idle(1);
        ((ViewPager2) main.findViewById(R.id.pager)).setCurrentItem(0, false);
        // Idles again, so the page at position 0 exists before it is looked up by tag.
        idle(1);
        // "f0" is the tag the pager's fragment adapter gives the page at position 0.
        wheel = (Main_f0_luckywheel) main.getSupportFragmentManager().findFragmentByTag("f0");
    }

    @Test
    public void spinChapterFigureStepsAndBack() {
        assertFirstWheel();

        // First spin picks a category; the button then loads that chapter.
        assertTrue(tabTitles().contains(spin()));
        // After the first spin only the selected gender's button is still visible; with "all"
        // selected, the girls button is GONE.
        assertEquals(View.GONE, view(R.id.gend_girlz).getVisibility());
        assertEquals(MISC_ALL, loadMisc());
        assertEquals(str(R.string.wheel_spin), text(R.id.spin_button));

        // Tapping the chosen gender button (the only one left) keeps the chapter on the wheel.
        click(R.id.gend_all);
        // Second spin picks a figure; the button opens its steps.
        String figure = spin();
        // lucky_index is the slot the spin landed on; the button shows that slot's secondaryText.
        LuckyItem chosen = wheel.data.get(wheel.lucky_index);
        assertEquals(chosen.secondaryText, figure);
        assertEquals(View.VISIBLE, view(R.id.reset_button).getVisibility());
        // Once a figure is picked, the gender toggles are hidden until the wheel returns to
        // chapters.
        assertEquals(View.INVISIBLE, view(R.id.gender_toggle_select).getVisibility());
        click(R.id.spin_button);
        // The steps screen is started for a result, and its intent carries the figure's title_id
        // as "figura_id".
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(My_fragment.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(chosen.title_id, started.intent.getIntExtra("figura_id", -1));
        // Building My_fragment from the same intent checks that the steps screen shows the
        // figure's name as its title.
        My_fragment steps = Robolectric.buildActivity(My_fragment.class, started.intent).setup().get();
        assertEquals(figure, steps.getActionBar().getTitle().toString());

        // Coming back from the steps screen (request code 1) returns to the first wheel, "all" on.
        shadowOf(main).receiveResult(started.intent, Activity.RESULT_FIRST_USER, null);
        assertFirstWheel();
        spin();
        // After returning, the gender is "all" again, so Misc loads all 11 figures.
        assertEquals(MISC_ALL, loadMisc());

        // Reset also returns to the first wheel with "all" selected.
        spin();
        // Reset is pressed while a chapter's wheel is up.
        click(R.id.reset_button);
        assertFirstWheel();
        assertEquals(View.INVISIBLE, view(R.id.reset_button).getVisibility());
        spin();
        assertEquals(MISC_ALL, loadMisc());
    }

    @Test
    public void genderButtonsRebuildTheFirstWheelAndFilterTheChapter() {
        click(R.id.gend_girlz);
        // The girls' first wheel drops the heroes chapter, leaving four titles.
        assertEquals(Arrays.asList(str(R.string.main_tab_animals), str(R.string.main_tab_cartoon),
                str(R.string.main_tab_misc), str(R.string.main_tab_xmas)), topTexts());
        spin();
        assertEquals(View.VISIBLE, view(R.id.gend_girlz).getVisibility());
        // The girls button stays and the "all" button is gone after the spin.
        assertEquals(View.GONE, view(R.id.gend_all).getVisibility());
        assertEquals(MISC_GIRLS, loadMisc());

        click(R.id.reset_button);
        // Boys get all five chapters back on the first wheel.
        click(R.id.gend_boyz);
        assertEquals(tabTitles(), topTexts());
        spin();
        assertEquals(MISC_BOYS, loadMisc());

        click(R.id.reset_button);
        click(R.id.gend_girlz);
        // Picking girls and then "all" restores the full Misc list.
        click(R.id.gend_all);
        spin();
        assertEquals(MISC_ALL, loadMisc());
    }

    @Test
    public void turningToLandscapeShowsHintAndDropsARunningSpin() {
        // In portrait, the rotate hint and its support view are hidden.
        assertEquals(View.INVISIBLE, view(R.id.wheel_support).getVisibility());
        assertEquals(View.INVISIBLE, view(R.id.mobile_rotate).getVisibility());
        // Turned while a chapter's wheel spins: the screen starts over at the first wheel.
        spin();
        loadMisc();
        // The qualifiers switch the resources to landscape; Main's onConfigurationChanged is then
        // called directly with a landscape copy of the configuration.
        RuntimeEnvironment.setQualifiers("+land");
        Configuration land = new Configuration(main.getResources().getConfiguration());
        land.orientation = Configuration.ORIENTATION_LANDSCAPE;
        // Starts the chapter spin without idling, so the change below arrives before the spin has
        // advanced.
        assertTrue(view(R.id.spin_button).performClick());
        // As a device turns: the spin has not yet drawn a frame when the change arrives.
        main.onConfigurationChanged(land);
        idle(5);
        assertEquals(View.VISIBLE, view(R.id.wheel_support).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.mobile_rotate).getVisibility());
        assertFirstWheel();
    }

    /**
     * Checks the start state: the five chapter titles, "all" selected, the gender toggles visible
     * and the button reading spin.
     */
    private void assertFirstWheel() {
        assertEquals(tabTitles(), topTexts());
        assertTrue(view(R.id.gend_all).isSelected());
        assertEquals(View.VISIBLE, view(R.id.gender_toggle_select).getVisibility());
        assertEquals(str(R.string.wheel_spin), text(R.id.spin_button));
    }

    /** After a first spin: points the result at Misc, presses the button, returns the figure ids. */
    private List<Integer> loadMisc() {
        // Needs a first spin already done, so that the button loads a chapter; pointing the result
        // at Misc makes the load independent of where the spin landed.
        wheel.lucky_index = topTexts().indexOf(str(R.string.main_tab_misc));
        click(R.id.spin_button);
        List<Integer> ids = new ArrayList<>();
        for (LuckyItem item : wheel.data) {
            ids.add(item.title_id);
        }
        return ids;
    }

    /**
     * Five seconds let the wheel stop; the button then shows the label of the slot it landed on.
     */
    private String spin() {
        click(R.id.spin_button);
        idle(5);
        return text(R.id.spin_button);
    }

    private List<String> topTexts() {
        List<String> texts = new ArrayList<>();
        for (LuckyItem item : wheel.data) {
            texts.add(item.topText);
        }
        return texts;
    }

    private List<String> tabTitles() {
        return Arrays.asList(str(R.string.main_tab_animals), str(R.string.main_tab_heroes),
                str(R.string.main_tab_cartoon), str(R.string.main_tab_misc), str(R.string.main_tab_xmas));
    }

    private View view(int id) {
        return wheel.getView().findViewById(id);
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    /**
     * performClick returns true only when a click listener ran, so a button with no listener fails
     * here.
     */
    private void click(int id) {
        assertTrue(view(id).performClick());
        idle(0);
    }

    private String str(int id) {
        return main.getString(id);
    }

    private static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }
}
