/*
 * Drives the step-by-step screen of one figure through its counter, its previous and next buttons,
 * and the press-and-hold preview on the picture. The number of steps is taken from the figure's
 * non-null picture names. Each check reads the counter text as "k / n". One test walks forward to
 * the end and back, rotates, and leaves through the home item. The other checks that holding the
 * picture on the first step changes nothing.
 */
package org.valvovo.facepainting123;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.TransitionDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Job 16: the steps screen of one figure. */
@RunWith(RobolectricTestRunner.class)
public class StepsScreenTest {

    /**
     * Set by each test before the helpers below are used; every helper looks its views up on this
     * activity.
     */
    private My_fragment activity;

    @Test
    public void counterNextPreviousHoldRotationAndUp() {
        int figure = Utils.hoember_c;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), My_fragment.class).putExtra("figura_id", figure);
        ActivityController<My_fragment> controller = Robolectric.buildActivity(My_fragment.class, intent).setup();
        activity = controller.get();
        // The step count n is the number of non-null picture names; null entries are not steps.
        int n = 0;
        for (String name : Res_manager.get_picture_resource_names(activity, figure)) {
            n += name == null ? 0 : 1;
        }
        // At least three steps are needed so that the hold preview and stepping back after
        // rotation both have a step to move to.
        assertTrue(n > 2);

        assertEquals(activity.getString(R.string.hoember_header), activity.getActionBar().getTitle().toString());
        assertStep(1, n);
        // On step 1 the previous button is hidden, but it keeps its space in the layout.
        assertEquals(View.INVISIBLE, view(R.id.imageButton_previous).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.imageButton_next).getVisibility());

        click(R.id.imageButton_next);
        assertStep(2, n);
        assertTrue(((ImageView) view(R.id.picture)).getDrawable() instanceof TransitionDrawable);
        assertEquals(View.VISIBLE, view(R.id.imageButton_previous).getVisibility());

        // Holding the picture previews the previous step; releasing restores the current one.
        touch(MotionEvent.ACTION_DOWN);
        assertStep(1, n);
        touch(MotionEvent.ACTION_UP);
        assertStep(2, n);

        // Walks to the last step; the next button hides only once k reaches n.
        for (int k = 3; k <= n; k++) {
            click(R.id.imageButton_next);
            assertStep(k, n);
            assertEquals(k < n ? View.VISIBLE : View.INVISIBLE, view(R.id.imageButton_next).getVisibility());
        }
        // A further next on the last step leaves the counter at n.
        click(R.id.imageButton_next);
        assertStep(n, n);
        click(R.id.imageButton_previous);
        assertStep(n - 1, n);
        assertEquals(View.VISIBLE, view(R.id.imageButton_next).getVisibility());

        // Rotation keeps the step, and the new views still work.
        Configuration land = new Configuration(activity.getResources().getConfiguration());
        land.orientation = Configuration.ORIENTATION_LANDSCAPE;
        controller.configurationChange(land);
        // The controller still holds the same instance, so the activity was not recreated by the
        // rotation.
        assertEquals(activity, controller.get());
        assertStep(n - 1, n);
        click(R.id.imageButton_previous);
        assertStep(n - 2, n);

        assertFalse(activity.isFinishing());
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void firstStepHoldChangesNothing() {
        // This figure has 5 steps, so the counter reads "1 / 5".
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), My_fragment.class).putExtra("figura_id", Utils.tigris_lany_c);
        activity = Robolectric.buildActivity(My_fragment.class, intent).setup().get();
        touch(MotionEvent.ACTION_DOWN);
        assertStep(1, 5);
        touch(MotionEvent.ACTION_UP);
        assertStep(1, 5);
    }

    private void assertStep(int k, int n) {
        // Whitespace runs are collapsed to single spaces, so a counter laid out as "2\n/  7" still
        // compares equal to "2 / 7".
        String shown = ((TextView) view(R.id.counter_textView)).getText().toString().replaceAll("\\s+", " ");
        assertEquals(k + " / " + n, shown);
    }

    private View view(int id) {
        return activity.findViewById(id);
    }

    private void click(int id) {
        view(id).performClick();
    }

    private void touch(int action) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are both now, the point (10, 10) lies inside the picture, and
        // no meta keys are pressed.
        MotionEvent event = MotionEvent.obtain(now, now, action, 10f, 10f, 0);
        view(R.id.picture).dispatchTouchEvent(event);
        // Returns the event to the pool once it has been delivered.
        event.recycle();
    }
}
