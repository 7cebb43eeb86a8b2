/*
 * launch starts the app the way the launcher does: it resolves the package's launch intent to a
 * class and builds that class through Robolectric. The test then checks that the three tabs host
 * BoostActivity, TaskRunningActivity and DeleteAppActivity, each showing its key view.
 */
package bu.studio1.ramcleaner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.InlineExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class TabManagerActivityTest {

    /** Starts the app as the launcher does, through its launch intent. */
    static TabActivity launch() throws Exception {
        // Inline AsyncTasks let each tab's loading finish whenever the looper idles.
        ShadowPausedAsyncTask.overrideExecutor(new InlineExecutorService());
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // The class comes from the manifest's launch intent, so the test follows any change of
        // launcher activity.
        Class<? extends Activity> launcher = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // The cast needs the launcher to be a TabActivity; any other class makes launch throw
        // ClassCastException.
        TabActivity tabs = (TabActivity) Robolectric.buildActivity(launcher, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return tabs;
    }

    @Test
    public void launchOpensThreeTabsEachFromItsOwnActivity() throws Exception {
        TabActivity tabs = launch();
        assertEquals(3, tabs.getTabWidget().getTabCount());
        Class<?>[] screens = {BoostActivity.class, TaskRunningActivity.class, DeleteAppActivity.class};
        int[] views = {R.id.button_clean, R.id.task_list_view_id, R.id.app_list};
        for (int i = 0; i < 3; i++) {
            // Switching tabs starts that tab's activity through the LocalActivityManager; idling
            // lets its tasks finish.
            tabs.getTabHost().setCurrentTab(i);
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(screens[i].isInstance(tabs.getLocalActivityManager().getCurrentActivity()));
            // Each tab must contain its screen's key view: the clean button, the task list or the
            // app list.
            assertNotNull(tabs.getTabHost().getCurrentView().findViewById(views[i]));
        }
    }
}
