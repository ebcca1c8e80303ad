/*
 * Runs a two-stage lucky wheel that picks a face-painting figure and opens it. The first wheel
 * shows category items filtered by the gender toggle. A spin result turns the spin button into a
 * go-to-chapter button, and pressing it reloads data with that category's figures from
 * Utils.get_title_icons_for_chapter. A second spin picks a figure, and the next press starts
 * My_fragment with its title_id. wheel_mode holds the stage, data the items on the wheel and
 * lucky_index the last landed index; the button and the wheel's result listener both read and
 * advance them, and set_basic_wheel resets all three.
 */
package org.valvovo.facepainting123;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.ColorMatrixColorFilter;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.List;

import mehdi.sakout.fancybuttons.FancyButton;

import nl.bryanderidder.themedtogglebuttongroup.ThemedButton;
import nl.bryanderidder.themedtogglebuttongroup.ThemedToggleButtonGroup;

import rubikstudio.library.LuckyWheelView;
import rubikstudio.library.model.LuckyItem;

public class Main_f0_luckywheel extends Fragment {

    // Wheel modes
    public final static int first_spin = 0;
    /**
     * Stage codes kept in wheel_mode, used in the order first_spin (0), go_to_chapter (1),
     * second_spin (2), go_for_painting (3); the code only compares them in switches.
     */
    public final static int second_spin = 2;
    public final static int go_to_chapter = 1;
    public final static int go_for_painting = 3;
    /**
     * Index of the item the wheel last landed on, into data as it was then. go_to_chapter and
     * go_for_painting read it after the spin has ended.
     */
    public int lucky_index = 0;
    // Gender selection
    static final int girlz = 0;
    /**
     * Values stored in selected_gender and passed to Utils.get_title_icons_for_chapter along with
     * the landed category.
     */
    static final int all = 1;
    static final int boyz = 2;

    // Debug tag
    private static final String TAG = "Main";
    LuckyWheelView luckyWheelView;
    /**
     * Items currently on the wheel. The list is cleared and refilled in place on every stage or
     * gender change, then handed to setData again, so indexes from the wheel refer to the latest
     * fill.
     */
    List<LuckyItem> data = new ArrayList<>();
    /**
     * Labels and icons of the five-item 'all' first wheel; set_basic_wheel reads exactly five
     * entries from each.
     */
    String[] toptexts = new String[5];
    int[] icons_all = new int[5];
    FancyButton spin_button, reset_button;
    ThemedToggleButtonGroup gender_toggle;
    ThemedButton gender_girlz_button;
    ThemedButton gender_all_button;
    ThemedButton gender_boyz_button;
    ImageView selected_icon;
    private Animation anim_fadein;
    RelativeLayout relativelayout1, relativelayout2;
    // Mobile services
    boolean is_Google_GMS = false;
    /**
     * Read in onCreate from preferences. In this class only is_Google_GMS affects behaviour: it
     * decides whether a FirebaseAnalytics instance is created.
     */
    boolean is_Huawei_HMS = false;
    boolean force_huawei_services = false;
    private View fragmantview;
    private Context myContext = null;
    private Activity myActivity = null;
    /**
     * Follows the selected gender button: set_basic_wheel selects "all", the select listener the
     * rest.
     */
    int selected_gender;
    private boolean developer_mode = false;
    private int wheel_mode = first_spin; //first spin is default mode
    // Firebase
    private FirebaseAnalytics firebaseAnalytics = null;


    public Main_f0_luckywheel() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Preferences are read here, before any view exists, because onCreateView needs
        // is_Google_GMS.
        myContext = getActivity().getBaseContext();
        myActivity = getActivity();

        //Read Google or Huawei mobile services
        is_Google_GMS = Utils.readPreferences_boolean(myActivity, "is_google_GMS", false);
        is_Huawei_HMS = Utils.readPreferences_boolean(myActivity, "is_Huawei_HMS", false);
        force_huawei_services = Utils.readPreferences_boolean(myActivity, "developer_mode_force_huawei", false);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Language is applied before inflating, so the string lookups in the layout and in
        // set_and_update_screen run after it.
        Utils.set_Language_from_sharedpreference(myActivity, myContext);
        developer_mode = Utils.readPreferences_boolean(myActivity, "developer_mode", false);

        fragmantview = inflater.inflate(R.layout.main_f0_luckywheel, container, false);

        if (is_Google_GMS) {
            firebaseAnalytics = FirebaseAnalytics.getInstance(myActivity);
        }

        set_and_update_screen();

        return fragmantview;
    }

    /**
     * Finds every view in the current fragmantview, sizes the wheel for the screen, builds the
     * first wheel and wires the reset, spin, result and gender listeners. It must run after
     * fragmantview is set, and again after each re-inflate, because all view fields point into
     * that layout.
     */
    private void set_and_update_screen() {
        // Color inversion matrix
        float[] mat_invert = new float[]{
                -1.0f, 0, 0, 0, 255.0f, // Red level
                0, -1.0f, 0, 0, 255.0f, // Green level
                0, 0, -1.0f, 0, 255.0f, // Blue level
                0, 0, 0, 1.0f, 0                    // Alpha
        };

        Display display = myActivity.getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float heightPixels = outMetrics.heightPixels;
        float widthPixels = outMetrics.widthPixels;

        boolean small_screen = false;
        // Small means both sides are under 1024 px: a 720x1280 phone is not small (height 1280), a
        // 600x960 one is.
        if (heightPixels < 1024 && widthPixels < 1024) {
            small_screen = true;
        }

        gender_toggle = fragmantview.findViewById(R.id.gender_toggle_select);
        gender_girlz_button = fragmantview.findViewById(R.id.gend_girlz);
        gender_all_button = fragmantview.findViewById(R.id.gend_all);
        gender_boyz_button = fragmantview.findViewById(R.id.gend_boyz);

        gender_toggle.selectButton(gender_all_button, 1, 1, false);
        luckyWheelView = fragmantview.findViewById(R.id.luckyWheel);
        selected_icon = fragmantview.findViewById(R.id.selected_icon);
        anim_fadein = AnimationUtils.loadAnimation(myActivity, R.anim.anim_fadein);
        spin_button = fragmantview.findViewById(R.id.spin_button);
        reset_button = fragmantview.findViewById(R.id.reset_button);
        relativelayout1 = fragmantview.findViewById(R.id.relativelayout1);
        relativelayout2 = fragmantview.findViewById(R.id.relativelayout2);

        // Only small, non-tablet, portrait screens get a fixed 280 dp wheel and zero margins on
        // both layouts. dp are converted with the display density, e.g. 280 dp at density 2.0
        // gives 560 px.
        if (small_screen && !getResources().getBoolean(R.bool.isTablet) && (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)) {
            //Spin wheel
            ViewGroup.LayoutParams spinWheel = luckyWheelView.getLayoutParams();
            spinWheel.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 280, getResources().getDisplayMetrics());
            spinWheel.width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 280, getResources().getDisplayMetrics());
            luckyWheelView.setLayoutParams(spinWheel);

            //Relative Layout
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) relativelayout1.getLayoutParams();
            params.setMargins(0, 0, 0, 0);
            relativelayout1.setLayoutParams(params);
            RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) relativelayout2.getLayoutParams();
            params2.setMargins(0, 0, 0, 0);
            relativelayout2.setLayoutParams(params2);
        }

        //Rotate to portrait mode info
        TextView wheel_support = fragmantview.findViewById(R.id.wheel_support);
        ImageView mobile_rotate_icon = fragmantview.findViewById(R.id.mobile_rotate);
        wheel_support.setVisibility(View.INVISIBLE);
        mobile_rotate_icon.setVisibility(View.INVISIBLE);

        // On non-tablet devices in landscape a hint asking to rotate is shown; it stays hidden in
        // every other case.
        if (!getResources().getBoolean(R.bool.isTablet) && (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)) {
            String theme = Utils.readPreferences_string(myActivity, "theme", "light");
            if (theme.equalsIgnoreCase("black")) {
                wheel_support.setTextColor(getResources().getColor(R.color.white));
                // mat_invert maps each color channel c to 255 - c and keeps alpha. For example, 200
                // becomes 55, so the icon stays visible on the black theme.
                mobile_rotate_icon.setColorFilter(new ColorMatrixColorFilter(mat_invert));
            }
            wheel_support.setVisibility(View.VISIBLE);
            mobile_rotate_icon.setVisibility(View.VISIBLE);
        }

        Utils.set_wheel_colors(myActivity, luckyWheelView);

        toptexts[0] = this.getResources().getString(R.string.main_tab_animals);
        toptexts[1] = this.getResources().getString(R.string.main_tab_heroes);
        toptexts[2] = this.getResources().getString(R.string.main_tab_cartoon);
        toptexts[3] = this.getResources().getString(R.string.main_tab_misc);
        toptexts[4] = this.getResources().getString(R.string.main_tab_xmas);

        // The girl labels drop the heroes category, leaving four entries that line up by index
        // with icons_girlz.
        String[] girlz_texts = {getResources().getString(R.string.main_tab_animals),
                getResources().getString(R.string.main_tab_cartoon),
                getResources().getString(R.string.main_tab_misc),
                getResources().getString(R.string.main_tab_xmas)};

        //Wheel: main page (5 models)
        icons_all[0] = R.drawable.tigris_lany_luckywheel;
        icons_all[1] = R.drawable.superman_fiu_luckywheel;
        icons_all[2] = R.drawable.angry_lany_luckywheel;
        icons_all[3] = R.drawable.kaloz_fiu_luckywheel;
        icons_all[4] = R.drawable.hoember_luckywheel;

        //Wheel: Girlz (4 models)
        int[] icons_girlz = {R.drawable.tigris_lany_luckywheel,
                R.drawable.angry_lany_luckywheel,
                R.drawable.hercegno1_lany_luckywheel,
                R.drawable.angyalka_luckywheel};

        set_basic_wheel(toptexts, icons_all);

        // Reset returns to the first 'all' wheel from any stage and shows all three gender buttons
        // again.
        reset_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                set_basic_wheel(toptexts, icons_all);
                gender_girlz_button.setVisibility(View.VISIBLE);
                gender_all_button.setVisibility(View.VISIBLE);
                gender_boyz_button.setVisibility(View.VISIBLE);
                reset_button.setVisibility(View.INVISIBLE);
                selected_icon.setVisibility(View.GONE);
            }
        });

        // One button drives all stages, and what it does depends on wheel_mode. The wheel's result
        // listener, not this click, moves first_spin and second_spin forward.
        spin_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The unselected gender buttons are hidden so the choice stays fixed for this
                // round; set_basic_wheel and reset show them again.
                if (gender_girlz_button.isSelected()) {
                    gender_all_button.setVisibility(View.GONE);
                    gender_boyz_button.setVisibility(View.GONE);
                }

                if (gender_all_button.isSelected()) {
                    gender_girlz_button.setVisibility(View.GONE);
                    gender_boyz_button.setVisibility(View.GONE);
                }

                if (gender_boyz_button.isSelected()) {
                    gender_girlz_button.setVisibility(View.GONE);
                    gender_all_button.setVisibility(View.GONE);
                }

                switch (wheel_mode) {
                    case first_spin:
                        luckyWheelView.startLuckyWheelWithRandomTarget();
                        // The bundle names the chosen gender; it is only filled and logged when
                        // analytics exist.
                        Bundle bundle = new Bundle();

                        if (gender_girlz_button.isSelected()) {
                            if (firebaseAnalytics != null) {
                                bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "girlz");
                            }
                        }

                        if (gender_all_button.isSelected()) {
                            if (firebaseAnalytics != null) {
                                bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "all");
                            }
                        }

                        if (gender_boyz_button.isSelected()) {
                            if (firebaseAnalytics != null) {
                                bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "boyz");
                            }
                        }

                        if (firebaseAnalytics != null) {
                            firebaseAnalytics.logEvent("Spin", bundle);
                        }

                        break;

                    case go_to_chapter:
                        // Uses the category label of the item landed on in the first spin, so data
                        // must still hold the first wheel's items here; it is cleared only after
                        // this call.
                        List<Utils.luckywheel> chaptericons = Utils.get_title_icons_for_chapter(data.get(lucky_index).topText,
                                selected_gender,
                                myContext);

                        data.clear();

                        //Prepare shown icons for the new chapter
                        for (int i = 0; i < chaptericons.size(); i++) {
                            LuckyItem luckyItem = new LuckyItem();
                            luckyItem.title_id = chaptericons.get(i).title_id;
                            luckyItem.icon2 = chaptericons.get(i).resource;
                            // Colors come from the item's position i, the same way the first wheel
                            // gets them.
                            luckyItem.color = Utils.wheel_get_color(myActivity, i);
                            luckyItem.secondaryText = chaptericons.get(i).title;
                            data.add(luckyItem);
                        }
                        luckyWheelView.setData(data);
                        spin_button.setText(getResources().getString(R.string.wheel_spin));
                        selected_icon.setVisibility(View.GONE);
                        // No spin happens here: this press only swaps in the chapter wheel and
                        // waits for the next press.
                        wheel_mode = second_spin;
                        break;

                    case second_spin:
                        luckyWheelView.startLuckyWheelWithRandomTarget();
                        break;

                    case go_for_painting:
                        Intent myintent = new Intent(myContext, My_fragment.class);
                        // The title_id of the figure landed on in the second spin tells the
                        // started activity which figure to show. Request code 1 is what
                        // onActivityResult checks to reset the wheel.
                        myintent.putExtra("figura_id", data.get(lucky_index).title_id); //send value

                        startActivityForResult(myintent, 1);
                        break;
                }
            }
        });

        luckyWheelView.setLuckyRoundItemSelectedListener(new LuckyWheelView.LuckyRoundItemSelectedListener() {
            @Override
            public void LuckyRoundItemSelected(int index) {

                // Runs when a spin stops. Only the two spinning stages react; in any other stage a
                // result just updates lucky_index.
                Log.d(TAG, "F0: data size=" + data.size() + " index=" + index);
                lucky_index = index;

                switch (wheel_mode) {
                    case second_spin:
                        selected_icon.setImageResource(data.get(index).icon2);
                        selected_icon.setVisibility(View.VISIBLE);
                        selected_icon.startAnimation(anim_fadein);

                        // The button now shows the figure's title, and in go_for_painting the next
                        // press opens that figure.
                        spin_button.setText(data.get(index).secondaryText);

                        wheel_mode = go_for_painting;
                        reset_button.setVisibility(View.VISIBLE);
                        reset_button.startAnimation(anim_fadein);
                        // The gender toggle is hidden once a figure is chosen; set_basic_wheel
                        // makes it visible again.
                        gender_toggle.setVisibility(View.INVISIBLE);

                        break;

                    case first_spin:
                        // The button shows the landed category; the next press loads that chapter
                        // instead of spinning.
                        spin_button.setText(data.get(index).topText);
                        wheel_mode = go_to_chapter;
                        break;
                }
            }
        });

        int[] icons_boyz = {R.drawable.maci_luckywheel,
                R.drawable.superman_fiu_luckywheel,
                R.drawable.minyon_fiu_luckywheel,
                R.drawable.kaloz_fiu_luckywheel,
                R.drawable.hoember_luckywheel};

        // Rebuilds the first wheel for the selected gender: girls get four items, all and boys
        // five each. Boys reuse the all labels with their own icons, so index i pairs toptexts[i]
        // with icons_boyz[i].
        gender_toggle.setOnSelectListener(button -> {

            if (gender_girlz_button.isSelected()) {
                selected_gender = girlz;
                data.clear();
                for (int i = 0; i < girlz_texts.length; i++) {
                    LuckyItem luckyItem = new LuckyItem();
                    luckyItem.topText = girlz_texts[i];
                    luckyItem.icon = icons_girlz[i];
                    luckyItem.color = Utils.wheel_get_color(myActivity, i);
                    data.add(luckyItem);
                }
                luckyWheelView.setData(data);
            }

            if (gender_all_button.isSelected()) {
                selected_gender = all;
                data.clear();
                for (int i = 0; i < toptexts.length; i++) {
                    LuckyItem luckyItem = new LuckyItem();
                    luckyItem.topText = toptexts[i];
                    luckyItem.icon = icons_all[i];
                    luckyItem.color = Utils.wheel_get_color(myActivity, i);
                    data.add(luckyItem);
                }
                luckyWheelView.setData(data);
            }

            if (gender_boyz_button.isSelected()) {
                selected_gender = boyz;
                data.clear();
                for (int i = 0; i < toptexts.length; i++) {
                    LuckyItem luckyItem = new LuckyItem();
                    luckyItem.topText = toptexts[i];
                    luckyItem.icon = icons_boyz[i];
                    luckyItem.color = Utils.wheel_get_color(myActivity, i);
                    data.add(luckyItem);
                }
                luckyWheelView.setData(data);
            }

            // The listener must return a value, and this code returns null.
            return null;
        });
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Utils.set_Language_from_sharedpreference(myActivity, myContext);

        // Re-inflates and rebuilds the screen here instead of through onCreateView. Because
        // set_basic_wheel runs again, any wheel progress is reset.
        // A spin of the old wheel still running must not report to the new first wheel.
        luckyWheelView.setLuckyRoundItemSelectedListener(null);
        // Inflated without a parent so it can be added by hand below; set_and_update_screen then
        // finds every view field again in this new layout.
        this.fragmantview = ((LayoutInflater) getActivity().getApplicationContext().
                getSystemService(Context.LAYOUT_INFLATER_SERVICE)).
                inflate(R.layout.main_f0_luckywheel, null);

        // getView() is the root returned by onCreateView. Its children are swapped for the new
        // layout, so here it must be a non-null ViewGroup.
        ViewGroup parent = (ViewGroup) getView();

        parent.removeAllViews();
        parent.addView(fragmantview);

        set_and_update_screen();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Returns to the first stage with the given labels and icons, reading exactly five of each, so
     * both arrays need at least five entries. Touch is turned off, so only the spin button starts
     * the wheel. It also selects the all button and sets selected_gender to match.
     */
    public void set_basic_wheel(String[] text_toptexts, int[] toticon) {
        wheel_mode = first_spin;

        data.clear();
        luckyWheelView.setTouchEnabled(false);
        for (int i = 0; i < 5; i++) {
            LuckyItem luckyItem = new LuckyItem();
            luckyItem.topText = text_toptexts[i];
            luckyItem.icon = toticon[i];
            luckyItem.color = Utils.wheel_get_color(myActivity, i);
            data.add(luckyItem);
        }

        luckyWheelView.setData(data);
        luckyWheelView.setRound(3);
        spin_button.setText(this.getResources().getString(R.string.wheel_spin));
        reset_button.setText(this.getResources().getString(R.string.wheel_reset));
        gender_toggle.setVisibility(View.VISIBLE);
        gender_girlz_button.setVisibility(View.VISIBLE);
        gender_all_button.setVisibility(View.VISIBLE);
        gender_boyz_button.setVisibility(View.VISIBLE);
        gender_toggle.selectButton(gender_all_button, 1, 1, false);
        selected_gender = all;
        gender_toggle.setEnabled(true);
        reset_button.setVisibility(View.INVISIBLE);
        selected_icon.setVisibility(View.GONE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // In developer mode each return shows a toast with the request and result codes.
        if (developer_mode) {
            String msg = "LuckyWheel: onActivityResult";
            msg += "\nrequest code: " + requestCode;
            msg += "\nresult code: " + resultCode;
            Toast.makeText(myContext, msg, Toast.LENGTH_SHORT).show();
        }

        // A return with request code 1, whatever the result code, starts a fresh first wheel.
        switch (requestCode) {
            case 1:
                set_basic_wheel(toptexts, icons_all);
                break;
        }

        super.onActivityResult(requestCode, resultCode, data);
    }
}
