/*
 * Supplies a ViewPager2 with six page fragments and keeps a title for each page. Titles are stored
 * by index through set_titles and read back through get_titles or getPageTitle. The page count
 * comes from the title array's length, so it stays six even when no title has been set.
 * createFragment builds a new fragment for each position, using a December check to pick the page
 * order.
 */
package org.valvovo.facepainting123;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

class ViewPagerFragmentAdapter
        extends FragmentStateAdapter {

    /**
     * Fixed at six slots, so any index outside 0 to 5 throws ArrayIndexOutOfBoundsException in the
     * accessors.
     */
    String[] TITLES = new String[6];

    public ViewPagerFragmentAdapter(
            @NonNull FragmentManager fragmentManager,
            @NonNull Lifecycle lifecycle)
    {
        super(fragmentManager, lifecycle);
    }

    public void set_titles (int index, String string) {
        TITLES[index] = string;
    }

    public String get_titles (int index) {
        return TITLES[index];
    }

    public CharSequence getPageTitle(int position)
    {
        return TITLES[position];
    }

    @NonNull
    @Override
    public Fragment createFragment(int position)
    {
        // Read afresh on every call rather than cached in the adapter.
        boolean is_it_dec = Utils.is_it_december();

        // In December the Christmas page moves right after the lucky wheel
        if (position == 0)
            return new Main_f0_luckywheel();
        else if (position == 1)
            return is_it_dec ? new Main_f5_xmas() : new Main_f1_animals();
        else if (position == 2)
            return is_it_dec ? new Main_f1_animals() : new Main_f2_heroes();
        else if (position == 3)
            return is_it_dec ? new Main_f2_heroes() : new Main_f3_cartoon();
        else if (position == 4)
            return is_it_dec ? new Main_f3_cartoon() : new Main_f4_misc();
        else if (position == 5)
            return is_it_dec ? new Main_f4_misc() : new Main_f5_xmas();

        // Reached only for positions outside 0 to 5.
        return null;
    }

    @Override
    public int getItemCount()
    {
        // Always six, the array size, regardless of which titles are filled.
        return TITLES.length;
    }
}
