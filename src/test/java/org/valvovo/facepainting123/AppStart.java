/*
 * Drives a full cold start under Robolectric and prints what a user would see instead of asserting
 * it. The launcher activity is looked up through the package manager, so the manifest decides
 * which class runs, and the cast requires it to be SplashActivity. After two seconds of idling,
 * the intent the splash started is used to build Main. After one more second, Main's tab titles,
 * selected tab, drawer, banner and pager padding are printed, and its decor view is drawn into a
 * PNG. NATIVE graphics mode makes that drawing produce real pixels.
 */
package org.valvovo.facepainting123;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/**
 * Starts the app the way a user opens it, under Robolectric: the launcher activity (the splash)
 * runs until its own timer hands over to Main; then it prints what Main shows and saves a
 * screenshot to target/start-main.png. Run by the README's start command, not by the test suite.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends android.app.Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(android.app.Activity.class);
        SplashActivity splash = (SplashActivity) Robolectric.buildActivity(launcher, launch).setup().get();
        System.out.println("Splash: " + splash.getClass().getSimpleName());

        // Advances virtual time by two seconds; the splash must hand over within that time, or
        // next is null and the print below throws.
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        Intent next = shadowOf(app).getNextStartedActivity();
        System.out.println("Splash finished: " + splash.isFinishing() + ", opens " + next.getComponent().getShortClassName());

        // Building Main from the splash's own intent keeps any extras the splash put on it.
        Main main = Robolectric.buildActivity(Main.class, next).setup().get();
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);

        TabLayout tabs = main.findViewById(R.id.tab_layout);
        ViewPager2 pager = main.findViewById(R.id.pager);
        StringBuilder titles = new StringBuilder();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            titles.append(i == 0 ? "" : " | ").append(tabs.getTabAt(i).getText());
        }
        ViewGroup content = main.findViewById(R.id.relativelayout);
        String banner = "none";
        for (int i = 0; i < content.getChildCount(); i++) {
            String name = content.getChildAt(i).getClass().getName();
            // Matches both the Google AdView and the Huawei BannerView by package; if several
            // children matched, only the last one would be reported.
            if (name.contains(".ads.")) {
                banner = name + " " + content.getChildAt(i).getHeight() + " px";
            }
        }
        System.out.println("Action bar title: " + main.getActionBar().getTitle());
        System.out.println("Tabs: " + titles);
        System.out.println("Selected tab: " + tabs.getSelectedTabPosition() + " (" + tabs.getTabAt(tabs.getSelectedTabPosition()).getText() + ")");
        System.out.println("Drawer: " + (main.findViewById(R.id.drawer_layout) instanceof DrawerLayout));
        System.out.println("Banner: " + banner + ", pager bottom padding " + pager.getPaddingBottom() + " px");

        View root = main.getWindow().getDecorView();
        // The decor view has its laid-out size after setup(), and that size sets the bitmap's; a
        // zero width or height would make createBitmap throw.
        Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        // The path is relative to the working directory; the target folder must exist, or
        // FileOutputStream throws.
        File file = new File("target/start-main.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value 100 has no effect.
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + file.getPath());
    }
}
