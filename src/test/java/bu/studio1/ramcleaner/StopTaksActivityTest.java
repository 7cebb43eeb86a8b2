/*
 * Tests the kill screen with four fake processes, one named system, and 1000 MiB available. setUp
 * starts the activity and idles, so ProcessLoader's inline task has filled taskList. kill()
 * presses the button, raises available memory to 1200 MiB before idling so ProcessKiller sees the
 * rise, and picks the freed dialog out of the shown ones.
 */
package bu.studio1.ramcleaner;

import static bu.studio1.ramcleaner.BoostActivityTest.activityManager;
import static bu.studio1.ramcleaner.BoostActivityTest.setAvailableMemory;
import static bu.studio1.ramcleaner.BoostActivityTest.setProcesses;
import static bu.studio1.ramcleaner.BoostActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.util.concurrent.InlineExecutorService;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import unnamed.TaskList;

@RunWith(RobolectricTestRunner.class)
public class StopTaksActivityTest {

    private StopTaksActivity activity;

    @Before
    public void setUp() {
        // isSystemProcess drops system, leaving three rows: a, b and c, in that order.
        setProcesses("com.example.a", "system", "com.example.b", "com.example.c");
        setAvailableMemory(1000L << 20);
        ShadowPausedAsyncTask.overrideExecutor(new InlineExecutorService());
        activity = Robolectric.buildActivity(StopTaksActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Presses kill and returns the freed dialog, shown just before the list's loading dialog. */
    private Dialog kill() {
        activity.findViewById(R.id.button_kill).performClick();
        // The memory is raised after the click but before idle, when onPostExecute reads it; 1200
        // − 1000 gives the 200 MiB reported below.
        setAvailableMemory(1200L << 20);
        shadowOf(Looper.getMainLooper()).idle();
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        // ProcessLoader's loading dialog opens last, so the freed dialog is second to last.
        return shown.get(shown.size() - 2);
    }

    @Test
    public void listsUserProcessesKillsTheSelectedOnesAndReports() {
        TaskList list = activity.taskList;
        assertEquals(3, list.getCount());
        assertEquals("com.example.b", list.getItem(1));
        // Clicking the rows for b and c checks their boxes, which raises selectedCount to 2.
        activity.taskListView.getChildAt(1).performClick();
        activity.taskListView.getChildAt(2).performClick();
        assertEquals(2, StopTaksActivity.selectedCount);

        Dialog freed = kill();
        // c is the last package killed, so both selected entries were killed, in list order.
        assertEquals("com.example.c", activityManager().getBackgroundPackage());
        assertEquals("Processes killed: 2", text(freed.getWindow().getDecorView(), R.id.result_line1));
        assertEquals("RAM freed: 200 MB", text(freed.getWindow().getDecorView(), R.id.result_line2));
        // After the kill, a fresh TaskList has replaced the old one and reset the static count to
        // 0.
        assertNotSame(list, activity.taskList);
        assertEquals(0, StopTaksActivity.selectedCount);
        freed.findViewById(R.id.button_result_ok).performClick();
        assertFalse(freed.isShowing());
    }

    @Test
    public void systemProcessesAreExactNamesAndKillingNothingReportsZero() {
        // isSystemProcess matches exact, case-sensitive names, so System and other com.android
        // packages do not count as system.
        assertTrue(activity.isSystemProcess("system"));
        assertTrue(activity.isSystemProcess("com.android.systemui"));
        assertFalse(activity.isSystemProcess("System"));
        assertFalse(activity.isSystemProcess("com.android.bluetooth"));

        // With nothing selected, kill still shows the dialog, which reports 0, and killedCount is
        // 0.
        Dialog freed = kill();
        assertEquals("Processes killed: 0", text(freed.getWindow().getDecorView(), R.id.result_line1));
        assertEquals(0, activity.killedCount);
    }
}
