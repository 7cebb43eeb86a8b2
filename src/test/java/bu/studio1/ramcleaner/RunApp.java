/*
 * Has no assertions. It reads the host's real available memory from /proc/meminfo, hands it to the
 * shadow activity manager, and launches the tab activity through TabManagerActivityTest.launch. It
 * then switches to each tab, idles the looper, prints the visible texts and draws the window into
 * a PNG. It needs a host that has /proc/meminfo and a writable target folder.
 */
package bu.studio1.ramcleaner;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.TabActivity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app under Robolectric as the launcher does, with this machine's memory figures, and
 * shows each tab in turn: it prints the tab's texts and saves a screenshot as target/tab-N.png.
 * Run it with: mvn -q test -Dtest=RunApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RunApp {

    @Test
    public void run() throws Exception {
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        // MemAvailable is given in kB. For a line reading MemAvailable: 8000000 kB, the second
        // field times 1024 gives 8192000000 bytes. If no such line is found, availMem stays 0.
        for (String line : Files.readAllLines(Paths.get("/proc/meminfo"))) {
            if (line.startsWith("MemAvailable:"))
                memoryInfo.availMem = Long.parseLong(line.split("\\s+")[1]) * 1024L;
        }
        Context context = RuntimeEnvironment.getApplication();
        shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memoryInfo);
        // launch sets the inline executor and idles the looper, so the first tab's data is loaded
        // when it returns.
        TabActivity tabs = TabManagerActivityTest.launch();
        for (int i = 0; i < tabs.getTabWidget().getTabCount(); i++) {
            tabs.getTabHost().setCurrentTab(i);
            // Idling after each switch lets the tab's activity finish loading before its texts are
            // printed and drawn.
            shadowOf(Looper.getMainLooper()).idle();
            System.out.println("Tab " + (i + 1) + ": " + tabs.getTabHost().getCurrentTabTag() + " ("
                    + tabs.getLocalActivityManager().getCurrentActivity().getClass().getSimpleName() + ")");
            printTexts(tabs.getTabHost().getCurrentView());
            View screen = tabs.getWindow().getDecorView();
            // Native graphics mode makes draw produce real pixels. The bitmap takes the decor
            // view's size after layout.
            Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            screen.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream("target/tab-" + (i + 1) + ".png")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
        // The message assumes three tabs, the count that TabManagerActivityTest checks.
        System.out.println("Screenshots: target/tab-1.png to target/tab-3.png");
    }

    private static void printTexts(View view) {
        // Only visible TextViews are printed. The walk is depth-first in child order, so the
        // output follows the layout tree.
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE)
            System.out.println("    " + ((TextView) view).getText());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                printTexts(((ViewGroup) view).getChildAt(i));
    }
}
