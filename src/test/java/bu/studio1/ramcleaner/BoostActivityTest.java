/*
 * Robolectric tests for the boost screen. setUp makes AsyncTasks run inline and fixes available
 * memory at 1 GiB, then each test starts BoostActivity through its whole lifecycle. The static
 * helpers feed fake memory and process lists into the shadow activity manager and read view text;
 * the other test classes import them. The tests drive the main looper by hand to run posted work
 * and timed refreshes.
 */
package bu.studio1.ramcleaner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.ApplicationPackageManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.text.format.Formatter;
import android.view.View;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.android.util.concurrent.InlineExecutorService;
import org.robolectric.shadows.ShadowActivityManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowApplicationPackageManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BoostActivityTest {

    private static final String STORE = "https://play.google.com/store/apps/details?id=bu.studio1.ramcleaner";
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * The shadow wraps the application's activity manager, the same one the activity reads, so
     * values set on it reach the screen.
     */
    private final ShadowActivityManager activityManager = activityManager();

    @Before
    public void setUp() {
        // The inline executor runs each AsyncTask's background step at once on the calling thread,
        // so results are ready once the looper idles.
        ShadowPausedAsyncTask.overrideExecutor(new InlineExecutorService());
        // 1L << 30 is 1 GiB, the free-memory figure the first test expects.
        setAvailableMemory(1L << 30);
    }

    static ShadowActivityManager activityManager() {
        return shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE));
    }

    static void setAvailableMemory(long bytes) {
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        memoryInfo.availMem = bytes;
        activityManager().setMemoryInfo(memoryInfo);
    }

    static void setProcesses(String... names) {
        List<ActivityManager.RunningAppProcessInfo> processes = new ArrayList<>();
        for (String name : names) {
            ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo();
            process.processName = name;
            // Each fake process hosts a single package of the same name, so a kill by package name
            // can be checked against the process list.
            process.pkgList = new String[] {name};
            processes.add(process);
        }
        activityManager().setProcesses(processes);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private BoostActivity start() {
        // setup takes the activity through create, start and resume, so timers and dialogs set up
        // on resume are in place.
        return Robolectric.buildActivity(BoostActivity.class).setup().get();
    }

    @Test
    public void showsRamFiguresAndRefreshesThemEveryFiveSecondsWhileResumed() {
        BoostActivity activity = start();
        View screen = activity.getWindow().getDecorView();
        // The total is read from the activity itself, so the expected used and total figures match
        // whatever total it reports.
        long total = activity.readTotalMemory();
        assertEquals(BoostActivity.formatBytes(1L << 30, 0), text(screen, R.id.free_memory));
        assertEquals(BoostActivity.formatBytes(total - (1L << 30), 0), text(screen, R.id.used_memory));
        assertEquals(BoostActivity.formatBytes(total, 0), text(screen, R.id.total_memory));
        // Used percent is 100 minus the truncated free share. Example: 1 GiB free of 4 GiB total
        // gives 25, so the text is 75%.
        assertEquals((100 - (int) ((float) (1L << 30) / total * 100F)) + "%", text(screen, R.id.used_percent));
        setAvailableMemory(2L << 30);
        // Advancing the main looper five seconds runs one refresh, which picks up the 2 GiB now
        // set.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(BoostActivity.formatBytes(2L << 30, 0), text(screen, R.id.free_memory));
        // After pause, ten more seconds with 3 GiB set still show 2 GiB, which checks that the
        // refresh has stopped.
        activity.onPause();
        setAvailableMemory(3L << 30);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(BoostActivity.formatBytes(2L << 30, 0), text(screen, R.id.free_memory));
    }

    @Test
    public void showsCacheFiguresFromTheCacheFolder() throws Exception {
        // One 3000-byte file is written into the cache folder before start, so CacheInfo finds one
        // item of 3000 bytes.
        try (FileOutputStream out = new FileOutputStream(context.getCacheDir() + "/a")) {
            out.write(new byte[3000]);
        }
        View screen = start().getWindow().getDecorView();
        assertEquals("1", text(screen, R.id.cache_count));
        assertEquals(Formatter.formatFileSize(context, 3000), text(screen, R.id.cache_used));
        // The cache size line shows the total space of the cache folder's partition, formatted by
        // the platform Formatter.
        assertEquals(Formatter.formatFileSize(context, context.getCacheDir().getTotalSpace()), text(screen, R.id.cache_size));
    }

    /** Records the space asked of freeStorage, which Robolectric's package manager ignores. */
    @Implements(value = ApplicationPackageManager.class, isInAndroidSdk = false)
    public static class Storage extends ShadowApplicationPackageManager {
        static long asked;

        @Implementation
        protected void freeStorage(long size, IntentSender sender) {
            asked = size;
        }
    }

    @Test
    @Config(shadows = Storage.class)
    public void cleanFreesStorageKillsUnprotectedProcessesAndShowsTheResultThenThrottles() {
        // One user process and one process the activity treats as protected, so only the first
        // should be killed.
        setProcesses("com.example.game", "com.android.systemui");
        BoostActivity activity = start();
        activity.findViewById(R.id.button_clean).performClick();
        // Idling runs the tasks' posted results, which closes cleanDialog and shows the result
        // dialog.
        shadowOf(Looper.getMainLooper()).idle();
        // getBackgroundPackage gives the last package passed to killBackgroundProcesses. Since the
        // game comes first in the list, this also shows the second process was not killed after
        // it.
        assertEquals("com.example.game", activityManager.getBackgroundPackage());
        // Clean passes Long.MAX_VALUE to freeStorage.
        assertEquals(Long.MAX_VALUE, Storage.asked);
        assertFalse(activity.cleanDialog.isShowing());
        Dialog result = ShadowDialog.getLatestDialog();
        View screen = result.getWindow().getDecorView();
        assertEquals("Processes killed: 0", text(screen, R.id.result_line1));
        // Available memory stays at the fixed 1 GiB, so the RAM line shows 0 B.
        assertEquals("RAM freed: 0 B", text(screen, R.id.result_line2));
        // The cache line formats activity.cacheSize with the same formatBytes call.
        assertEquals("Cache: " + BoostActivity.formatBytes(activity.cacheSize, 0), text(screen, R.id.result_line3));
        result.findViewById(R.id.button_result_ok).performClick();
        assertFalse(result.isShowing());

        // A second clean right after the first is refused with the too-soon toast and opens no new
        // dialog.
        activity.findViewById(R.id.button_clean).performClick();
        assertEquals(activity.getString(R.string.clean_too_soon), ShadowToast.getTextOfLatestToast());
        assertEquals(result, ShadowDialog.getLatestDialog());
    }

    @Test
    public void shareSendsTheStoreLinkToTheFirstInstalledAppElseOpensTheWebSharer() {
        BoostActivity activity = start();
        // With no app registered for ACTION_SEND of text/plain, share falls back to a web sharer
        // link that wraps the store URL.
        activity.findViewById(R.id.button_share).performClick();
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals("https://www.facebook.com/sharer/sharer.php?u=" + STORE, web.getDataString());

        // Registers two apps for text/plain sends; the assertion below expects the one registered
        // second.
        for (String app : new String[] {"com.twitter.android", "com.instagram.android"}) {
            ResolveInfo info = new ResolveInfo();
            info.activityInfo = new android.content.pm.ActivityInfo();
            info.activityInfo.packageName = app;
            shadowOf(context.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("text/plain"), info);
        }
        activity.findViewById(R.id.button_share).performClick();
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.instagram.android", sent.getPackage());
        // The shared text is the store link alone.
        assertEquals(STORE, sent.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void ratingDialogShowsOnTheFifthAndThirtiethStart() {
        // The counter under key rate in prefs rate1 is set to 4, so this start is the fifth and
        // shows the rating dialog.
        context.getSharedPreferences("rate1", 0).edit().putInt("rate", 4).commit();
        BoostActivity activity = start();
        AlertDialog rating = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(rating.isShowing());
        // Rate opens the store link and closes the dialog.
        rating.findViewById(R.id.button_rate).performClick();
        assertEquals(STORE, shadowOf(activity).getNextStartedActivity().getDataString());
        assertFalse(rating.isShowing());

        // A sixth start shows no rating dialog, so the latest one is still the earlier instance.
        start();
        assertEquals(rating, ShadowAlertDialog.getLatestAlertDialog());

        // 29 makes the next start the thirtieth, which shows the dialog again.
        context.getSharedPreferences("rate1", 0).edit().putInt("rate", 29).commit();
        activity = start();
        rating = ShadowAlertDialog.getLatestAlertDialog();
        // Later only closes the dialog and starts nothing.
        rating.findViewById(R.id.button_later).performClick();
        assertFalse(rating.isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void formatBytesPicksTheUnitByPowersOf1024() {
        // Below 1024 the value stays in bytes with no decimals, whatever the second argument.
        assertEquals("1023 B", BoostActivity.formatBytes(1023, 1));
        // 1536 / 1024 = 1.5, shown with one decimal.
        assertEquals("1.5 KB", BoostActivity.formatBytes(1536, 1));
        assertEquals("1 MB", BoostActivity.formatBytes(1048576, 0));
        // 1072693248 is 1023 × 1048576, so it stays in MB and shows as 1023.0.
        assertEquals("1023.0 MB", BoostActivity.formatBytes(1072693248, 1));
        // 3221225472 is 3 × 1024³; the test expects two decimals for GB even when 0 is asked.
        assertEquals("3.00 GB", BoostActivity.formatBytes(3221225472L, 0));
    }
}
