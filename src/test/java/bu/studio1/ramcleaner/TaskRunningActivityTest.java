/*
 * Checks that TaskRunningActivity lists only the user apps that are running. The test installs
 * three packages in Robolectric's package manager, builds the activity, runs its AsyncTask work
 * inline, drains the main looper, and then reads the list's adapter.
 */
package bu.studio1.ramcleaner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.widget.ListAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.InlineExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class TaskRunningActivityTest {

    /** Installs an app named after its package, with the given ApplicationInfo flags. */
    static void install(String packageName, int flags) {
        PackageInfo packageInfo = new PackageInfo();
        packageInfo.packageName = packageName;
        packageInfo.applicationInfo = new ApplicationInfo();
        packageInfo.applicationInfo.packageName = packageName;
        // Setting the label to the package name means the app's name equals its package, whichever
        // of the two the activity shows.
        packageInfo.applicationInfo.nonLocalizedLabel = packageName;
        packageInfo.applicationInfo.flags = flags;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(packageInfo);
    }

    @Test
    public void listsTheRunningUserAppsOnly() {
        install("com.example.running", 0);
        install("com.example.stopped", ApplicationInfo.FLAG_STOPPED);
        install("com.example.system", ApplicationInfo.FLAG_SYSTEM);
        // The executor must be overridden before the activity is built, because setup() runs the
        // lifecycle that may start the task. Inline, doInBackground runs on this thread, but the
        // result is still posted to the main looper.
        ShadowPausedAsyncTask.overrideExecutor(new InlineExecutorService());
        TaskRunningActivity activity = Robolectric.buildActivity(TaskRunningActivity.class).setup().get();
        // This drains that posted onPostExecute, so the adapter is filled before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        ListAdapter adapter = activity.taskListView.getAdapter();
        // Of the three installs, FLAG_STOPPED excludes the second and FLAG_SYSTEM excludes the
        // third, which leaves one entry.
        assertEquals(1, adapter.getCount());
        assertEquals("com.example.running", adapter.getItem(0));
    }
}
