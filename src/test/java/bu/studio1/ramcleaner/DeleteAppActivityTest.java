/*
 * Installs one user app and one system app, then starts DeleteAppActivity with inline AsyncTasks.
 * The test checks the rows, the uninstall intent a row sends, and how the list reacts to a
 * cancelled and then a successful result.
 */
package bu.studio1.ramcleaner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.util.concurrent.InlineExecutorService;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class DeleteAppActivityTest {

    @Test
    public void listsUserAppsAndARowUninstallsItsApp() {
        // install is a helper from TaskRunningActivityTest that takes a package name and
        // application flags.
        TaskRunningActivityTest.install("com.example.game", 0);
        TaskRunningActivityTest.install("com.example.system", ApplicationInfo.FLAG_SYSTEM);
        ShadowPausedAsyncTask.overrideExecutor(new InlineExecutorService());
        DeleteAppActivity activity = Robolectric.buildActivity(DeleteAppActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // There are two rows because this app itself is a user app and is listed alongside the
        // game.
        assertEquals(2, activity.appAdapter.getCount());
        // Row order follows the package manager, so the game's row is looked up rather than
        // assumed.
        int row = ((PackageInfo) activity.appAdapter.getItem(0)).packageName.equals("com.example.game") ? 0 : 1;
        TextView view = (TextView) activity.appAdapter.getView(row, null, activity.appListView);
        assertEquals("com.example.game", view.getText().toString());

        view.performClick();
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_DELETE, started.intent.getAction());
        assertEquals("package:com.example.game", started.intent.getDataString());
        assertEquals(activity.requestCode, started.requestCode);
        // A cancelled result leaves both rows in place.
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_CANCELED, null);
        assertEquals(2, activity.appAdapter.getCount());

        // Once the package is deleted and an OK result arrives, the pruned list holds only this
        // app.
        shadowOf(activity.getPackageManager()).deletePackage("com.example.game");
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, null);
        assertEquals(1, activity.appAdapter.getCount());
        assertEquals(activity.getPackageName(), ((PackageInfo) activity.appAdapter.getItem(0)).packageName);
    }
}
