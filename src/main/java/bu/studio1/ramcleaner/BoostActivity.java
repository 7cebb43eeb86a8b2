/*
 * Home tab that shows RAM figures and runs a timed clean. onCreate reads total memory from
 * /proc/meminfo and fills the views. While the activity is resumed, refreshTask (an
 * UpdateRunnable) reposts updateMemoryInfo every 5000 ms. Pressing clean goes through
 * BroadcastProcess.showInterstitial to CleanClickCallback, which calls cleanMemory; after a clean,
 * CleanResultTask compares memBefore with the memory free afterwards and calls showResultDialog.
 * Fields such as memBefore, killedCount, cacheSize, freedMemory and cleanDialog are
 * package-visible because those helper classes read and write them directly.
 */
package bu.studio1.ramcleaner;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.text.format.Formatter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.bth.studio.BroadcastProcess;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

import unnamed.CacheInfo;

public class BoostActivity extends Activity implements View.OnClickListener {

    private TextView percentText;
    private TextView freeMemoryText;
    private TextView usedMemoryText;
    private TextView totalMemoryText;
    private Button cleanButton;
    private Button shareButton;
    private TextView cacheCleanedText;
    private TextView ramFreedText;
    private TextView processKilledText;
    /**
     * Free memory (availMem, in bytes) captured by cleanMemory after the cache clear and before
     * any process is killed; CleanResultTask subtracts it from memAfter.
     */
    long memBefore;
    long memAfter;
    /**
     * Bytes freed, set by CleanResultTask to memAfter minus memBefore, or 0 when free memory did
     * not grow.
     */
    int freedMemory;
    private TextView cacheSizeText;
    private TextView cacheUsedText;
    private TextView cacheCountText;
    Handler handler = null;
    ProgressDialog cleanDialog;
    AlertDialog ratingDialog;
    /**
     * Number of running processes before the kill loop minus the number after it, as set by
     * cleanMemory.
     */
    int killedCount;
    /**
     * Value shown as cache cleaned; it comes from the random draw in cleanMemory, not from a
     * measured size.
     */
    int cacheSize;
    /**
     * Names of processes sent to the kill loop; created in onCreate and appended to on each clean,
     * and nothing here clears it.
     */
    private ArrayList killedNames = null;
    private Toast toast = null;
    /**
     * Polling task started by onResume and removed by onPause and onDestroy; it reposts itself
     * every 5000 ms.
     */
    Runnable refreshTask = new UpdateRunnable(this);

    /**
     * Total RAM in bytes from readTotalMemory; updateMemoryInfo divides by it, so it has to be set
     * before that call.
     */
    private long totalMemory;

    /**
     * Picks the largest binary unit that stays below the value: under 1024 it prints plain bytes,
     * then KB, MB and GB. For example, 1572864 with amountDecimal 1 gives 1572864 / 1048576 = 1.5,
     * so the result is "1.5 MB". The GB branch always prints two decimals and ignores
     * amountDecimal. String.format uses the default locale, so the decimal separator can be a
     * comma.
     */
    public static String formatBytes(long bytes, int amountDecimal) {
        if(1024L > bytes) {
            return bytes + " B";
        }
        if(1048576L > bytes) {
            return String.format("%." + amountDecimal + "f", (float)bytes / 1024F) + " KB";
        }
        if(1073741824L > bytes) {
            return String.format("%." + amountDecimal + "f", (float)bytes / 1048576F) + " MB";
        } else {
            return String.format("%.2f", (float)bytes / 1.073742E9F) + " GB";
        }
    }

    /**
     * Shows the no-title result_dialog with each label resource followed directly by its value, so
     * the labels must carry their own separator; the OK button only dismisses it.
     */
    final void showResultDialog(String killed, String freed, String cache) {
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.result_dialog);
        TextView killedText = (TextView)dialog.findViewById(R.id.result_line1);
        TextView freedText = (TextView)dialog.findViewById(R.id.result_line2);
        TextView cacheText = (TextView)dialog.findViewById(R.id.result_line3);
        Button button = (Button)dialog.findViewById(R.id.button_result_ok);
        String killedLabel = getResources().getString(R.string.result_killed);
        String freedLabel = getResources().getString(R.string.result_freed);
        String cacheLabel = getResources().getString(R.string.result_cache);
        killedText.setText(killedLabel + killed);
        freedText.setText(freedLabel + freed);
        cacheText.setText(cacheLabel + cache);
        button.setOnClickListener(new DismissDialogListener(this,dialog));
        dialog.show();
    }

    /**
     * Builds the rating prompt as a non-cancelable AlertDialog, so back presses and outside taps
     * do not close it and only the two buttons act. The dialog is kept in ratingDialog because
     * DismissRatingListener dismisses it through that field.
     */
    private void showRatingDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.rating_dialog, null);
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
        builder.setCancelable(false);
        Button button = (Button)view.findViewById(R.id.button_rate);
        Button button1 = (Button)view.findViewById(R.id.button_later);
        ((RatingBar)view.findViewById(R.id.rating_bar)).setProgress(10);
        button.setOnClickListener(new RateClickListener(this));
        button1.setOnClickListener(new DismissRatingListener(this));
        builder.setView(view);
        ratingDialog = builder.create();
        ratingDialog.show();
    }

    /**
     * Fills the cache views from CacheInfo's static getters after constructing a CacheInfo with
     * this activity. The used share is a float percentage truncated to an int: for example, 300 MB
     * used of 1200 MB gives 25.
     */
    private void updateCacheInfo() {
        new CacheInfo(this);
        String s = Formatter.formatFileSize(this, CacheInfo.getTotalSize());
        String s1 = Formatter.formatFileSize(this, CacheInfo.getUsedSize());
        int i = (int)(((float)CacheInfo.getUsedSize() / (float)CacheInfo.getTotalSize()) * 100F);
        cacheSizeText.setText((new StringBuilder()).append(s).toString());
        cacheUsedText.setText((new StringBuilder()).append(s1).toString());
        cacheCountText.setText((new StringBuilder()).append(CacheInfo.getItemCount()).toString());
        computeProgressAngle(i);
        String as[] = CacheInfo.getPaths();
        for(int j = 0; j < as.length; j++) {
            if(!TextUtils.isEmpty(as[j])) {
                File file = new File(as[j]);
                if(file.exists()) {
                    long l = file.length();
                }
            }
        }

    }

    /**
     * Reads availMem and works out the free percentage against totalMemory; the percentage shown
     * is 100 minus that, the used share. For example, 1.5 GB free of 3 GB gives i = 50, so 50% is
     * shown and used memory is 1.5 GB. When the free share truncates to 0, the views keep their
     * previous text.
     */
    final void updateMemoryInfo() {
        android.app.ActivityManager.MemoryInfo memoryinfo = new android.app.ActivityManager.MemoryInfo();
        ((ActivityManager)getSystemService(ACTIVITY_SERVICE)).getMemoryInfo(memoryinfo);
        long l = memoryinfo.availMem;
        int i = (int)((float)l / (float)totalMemory * 100F);
        if(i != 0) {
            String s = formatBytes(l, 0);
            freeMemoryText.setText(s);
            String s2 = formatBytes(totalMemory, 0);
            totalMemoryText.setText(s2);
            String s1 = formatBytes(totalMemory - l, 0);
            usedMemoryText.setText(s1);
            setPercentText(100 - i);
        }
    }

    /**
     * Runs a clean at most once per interval and returns whether it ran. It stores the current
     * time under date_last in the CACHE preferences, then clears app caches and records memBefore.
     * Next it kills background packages for each running process not on the skip list, and finally
     * sets killedCount and cacheSize. A false result means nothing was done and those fields keep
     * their old values.
     */
    final boolean cleanMemory() {
        int i = 0;
        PackageManager packagemanager = getPackageManager();
        SharedPreferences sharedpreferences = getSharedPreferences("CACHE", MODE_PRIVATE);
        long l1 = sharedpreferences.getLong("date_last", 0L);
        long l2 = System.currentTimeMillis() - l1;
        // Only a gap of more than 600000 ms (ten minutes) since date_last lets the clean run,
        // because any gap over 7200000 is also over 600000. A missing key reads as 0, so the first
        // run always passes.
        if(l2 > 600000L || l2 > 7200000L) {
            long l4 = System.currentTimeMillis();
            android.content.SharedPreferences.Editor editor = sharedpreferences.edit();
            editor.putLong("date_last", l4);
            editor.commit();
            // cacheSize derivation: the gap is capped at one day and turned into seconds k. k is
            // then multiplied by k / 360 when that is positive, and the result is drawn uniformly
            // from k to 15k. For example, a one-hour gap gives k = 3600 and a factor of 10, so k =
            // 36000 and the value lies between 36000 and 540000. At the one-day cap k becomes
            // 20736000, and 15k still fits in an int.
            long l5 = l2 > DateUtils.DAY_IN_MILLIS ? DateUtils.DAY_IN_MILLIS : l2;
            int k = (int)(l5 / 1000L);
            int i1 = k / 360;
            Random random = new Random();
            if(i1 > 0)
                k *= i1;
            int j1 = random.nextInt(k * 15 - k + 1) + k;
            // Reflectively invokes PackageManager's hidden freeStorage(long, IntentSender), which
            // clears app caches until the asked-for space is free; Long.MAX_VALUE asks for all
            try {
                Method method = packagemanager.getClass().getMethod("freeStorage", Long.TYPE, IntentSender.class);
                method.invoke(packagemanager, Long.MAX_VALUE, null);
            } catch(Exception exception) {
                exception.printStackTrace();
            }
            ActivityManager activitymanager = (ActivityManager)getSystemService(ACTIVITY_SERVICE);
            android.app.ActivityManager.MemoryInfo memoryinfo = new android.app.ActivityManager.MemoryInfo();
            activitymanager.getMemoryInfo(memoryinfo);
            // Baseline for the freed-memory figure, taken after the cache clear and before
            // killing.
            memBefore = memoryinfo.availMem;
            List list = activitymanager.getRunningAppProcesses();
            // The before count is kept in l so that killedCount can compare it with the count
            // after killing.
            int l = list.size();
            for(int k1 = 0; k1 < list.size(); k1++) {
                String s1 = ((android.app.ActivityManager.RunningAppProcessInfo)list.get(k1)).processName;
                int j3 = ((android.app.ActivityManager.RunningAppProcessInfo)list.get(k1)).pid;
                int k3 = ((android.app.ActivityManager.RunningAppProcessInfo)list.get(k1)).importance;
                int i5 = ((android.app.ActivityManager.RunningAppProcessInfo)list.get(k1)).importanceReasonCode;
                Log.v((new StringBuilder("process: ")).append(k1).toString(), (new StringBuilder(String.valueOf(s1))).append(" pid: ").append(j3).append(" importance: ").append(k3).append(" reason: ").append(i5).toString());
            }

            for(int i2 = 0; i2 < list.size(); i2++) {
                int j2 = ((android.app.ActivityManager.RunningAppProcessInfo)list.get(i2)).importance;
                int k2 = ((android.app.ActivityManager.RunningAppProcessInfo)list.get(i2)).pid;
                String s = ((android.app.ActivityManager.RunningAppProcessInfo)list.get(i2)).processName;
                s.equals("com.example.booster");
                // Processes on this list are skipped. Every other one, including this app's own,
                // has its packages passed to killBackgroundProcesses. StopTaksActivity.isSystemProcess
                // has no bluetooth entry.
                if(s.equals("android") || s.equals("com.android.bluetooth") || s.equals("android.process.acore") || s.equals("system") || s.equals("com.android.phone") || s.equals("com.android.systemui") || s.equals("com.android.launcher")) {
                    continue;
                }
                Log.v("manager", (new StringBuilder("task ")).append(s).append(" pid: ").append(k2).append(" has importance: ").append(j2).append(" WILL KILL").toString());
                killedNames.add(s);
                // Every package of the process is passed to killBackgroundProcesses three times in
                // a row.
                for(int m2 = 0; m2 < 3; m2++)
                    for(String s3 : ((android.app.ActivityManager.RunningAppProcessInfo)list.get(i2)).pkgList)
                        activitymanager.killBackgroundProcesses(s3);

            }

            // A fresh list is taken after the kills; its size i3 is the after count for
            // killedCount, which is negative if more processes are running now than before.
            List list1 = activitymanager.getRunningAppProcesses();
            int i3 = list1.size();
            for(int l3 = 0; l3 < list1.size(); l3++) {
                String s2 = ((android.app.ActivityManager.RunningAppProcessInfo)list1.get(l3)).processName;
                int m4 = ((android.app.ActivityManager.RunningAppProcessInfo)list1.get(l3)).pid;
                int i6 = ((android.app.ActivityManager.RunningAppProcessInfo)list1.get(l3)).importance;
                int j6 = ((android.app.ActivityManager.RunningAppProcessInfo)list1.get(l3)).importanceReasonCode;
                Log.v((new StringBuilder("proces after killings: ")).append(l3).toString(), (new StringBuilder(String.valueOf(s2))).append(" pid:").append(m4).append(" importance: ").append(i6).append(" reason: ").append(j6).toString());
            }

            killedCount = l - i3;
            cacheSize = j1;
            i = 1;
        }
        return i != 0;
    }

    /**
     * Returns total RAM in bytes from the first two lines of /proc/meminfo, whose values are in
     * kB. The lines are joined after the word tag and split on whitespace, so for "MemTotal:
     * 2048000 kB" index 2 holds 2048000 and the result is 2097152000. An IOException is logged and
     * 0 is returned. The joined string is also used as the log tag for each token.
     */
    public long readTotalMemory() {
        String s = "tag";
        long l = 0L;
        long l1 = 0L;
        try {
            FileReader filereader = new FileReader("/proc/meminfo");
            BufferedReader bufferedreader = new BufferedReader(filereader, 8192);
            for(int i = 0; i < 2; i++) {
                s = (new StringBuilder(String.valueOf(s))).append(" ").append(bufferedreader.readLine()).toString();
            }

            String as[] = s.split("\\s+");
            int k = as.length;
            int l2 = 0;
            while(l2 < k) {
                String s1 = as[l2];
                Log.i(s, (new StringBuilder(String.valueOf(s1))).append("\t").toString());
                l2++;
            }
            l = Integer.valueOf(as[2]).intValue();
            l1 = Integer.valueOf(as[5]).intValue();
            bufferedreader.close();
        } catch(IOException ioexception) {
            ioexception.printStackTrace();
        }
        return l * 1024L;
    }

    public void computeProgressAngle(int i) {

        String s = (new StringBuilder()).append(i).append("%").toString();
        int j = (int)(i * 3.6);
    }

    /**
     * Cancels the previous toast first, so rapid calls replace the message instead of queuing up.
     */
    public final void showToast(String s) {
        if(toast != null)
            toast.cancel();
        toast = Toast.makeText(getApplicationContext(), s, Toast.LENGTH_SHORT);
        toast.show();
    }

    /**
     * Shows the value with a % suffix; for example, 42 becomes "42%".
     */
    public void setPercentText(int i) {

        String s = (new StringBuilder()).append(i).append("%").toString();
        percentText.setText(s);
        int j = (int)(i * 3.6);
    }

    /**
     * Shares text through ACTION_SEND by trying four specific package names, one after another in
     * a fixed order, and sending to the first that has a matching activity. If none of them
     * matches, it opens a web share page in an ACTION_VIEW intent, with the text appended to the
     * URL.
     */
    public final void shareText(String s) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, s);
        PackageManager packagemanager = getPackageManager();
        List list = packagemanager.queryIntentActivities(intent, 0);
        Iterator iterator = list.iterator();
        do {
            if(!iterator.hasNext())
                break;
            android.content.pm.ResolveInfo resolveinfo3 = (android.content.pm.ResolveInfo)iterator.next();
            if(resolveinfo3.activityInfo.packageName.equals("com.facebook.katana")) {
                intent.setPackage(resolveinfo3.activityInfo.packageName);
                startActivity(intent);
                return;
            }
        } while(true);
        Iterator iterator1 = list.iterator();
        do {
            if(!iterator1.hasNext())
                break;
            android.content.pm.ResolveInfo resolveinfo2 = (android.content.pm.ResolveInfo)iterator1.next();
            if(resolveinfo2.activityInfo.packageName.equals("com.google.android.apps.plus")) {
                intent.setPackage(resolveinfo2.activityInfo.packageName);
                startActivity(intent);
                return;
            }
        } while(true);
        Iterator iterator2 = list.iterator();
        do {
            if(!iterator2.hasNext())
                break;
            android.content.pm.ResolveInfo resolveinfo1 = (android.content.pm.ResolveInfo)iterator2.next();
            if(resolveinfo1.activityInfo.packageName.equals("com.instagram.android")) {
                intent.setPackage(resolveinfo1.activityInfo.packageName);
                startActivity(intent);
                return;
            }
        } while(true);
        Iterator iterator3 = list.iterator();
        do {
            if(!iterator3.hasNext())
                break;
            android.content.pm.ResolveInfo resolveinfo = (android.content.pm.ResolveInfo)iterator3.next();
            if(resolveinfo.activityInfo.packageName.equals("com.twitter.android")) {
                intent.setPackage(resolveinfo.activityInfo.packageName);
                startActivity(intent);
                return;
            }
        } while(true);
        String s1 = (new StringBuilder("https://www.facebook.com/sharer/sharer.php?u=")).append(s).toString();
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(s1)));
    }

    @Override
    public void onClick(final View view) {
        // Clean is routed through BroadcastProcess.showInterstitial, and cleaning starts only from
        // CleanClickCallback.onAction. Share sends a link to this app's store page, built from
        // getPackageName.
        switch(view.getId()) {
            case R.id.button_clean:
                BroadcastProcess.showInterstitial(new CleanClickCallback(this));
                break;
            case R.id.button_share:
                shareText((new StringBuilder("https://play.google.com/store/apps/details?id=")).append(getPackageName()).toString());
                break;

            default:
                break;
        }
    }

    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home);
        BroadcastProcess.showBanner(this, findViewById(R.id.main_ad_view), "YOUR_ADMOB_BANNER_ID", "YOUR_FB_BANNER_PLACEMENT_ID");
        BroadcastProcess.loadInterstitial(this, "YOUR_FB_INTERSTITIAL_PLACEMENT_ID", "YOUR_ADMOB_INTERSTITIAL_ID");
        freeMemoryText = (TextView)findViewById(R.id.free_memory);
        usedMemoryText = (TextView)findViewById(R.id.used_memory);
        totalMemoryText = (TextView)findViewById(R.id.total_memory);
        cacheSizeText = (TextView)findViewById(R.id.cache_size);
        cacheCountText = (TextView)findViewById(R.id.cache_count);
        cacheUsedText = (TextView)findViewById(R.id.cache_used);
        percentText = (TextView)findViewById(R.id.used_percent);
        cacheCleanedText = (TextView)findViewById(R.id.cache_cleaned);
        ramFreedText = (TextView)findViewById(R.id.ram_freed);
        processKilledText = (TextView)findViewById(R.id.processes_killed);
        shareButton = (Button)findViewById(R.id.button_share);
        shareButton.setOnClickListener(this);
        // The list must exist before any clean, since cleanMemory appends to it.
        killedNames = new ArrayList();
        // totalMemory is read before updateMemoryInfo because that call divides by it.
        totalMemory = readTotalMemory();
        updateMemoryInfo();
        // The handler is created here, before onResume posts refreshTask to it.
        handler = new Handler();
        updateCacheInfo();
        // Counts activity creations in the rate1 preferences; the rating prompt appears only on
        // the 5th and the 30th.
        SharedPreferences sharedpreferences = getSharedPreferences("rate1", MODE_PRIVATE);
        android.content.SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putInt("rate", 1 + sharedpreferences.getInt("rate", 0));
        editor.commit();
        if(sharedpreferences.getInt("rate", 0) == 5 || sharedpreferences.getInt("rate", 0) == 30)
            showRatingDialog();
        cleanButton = (Button)findViewById(R.id.button_clean);


        cleanButton.setOnClickListener(this);
        // Placeholder totals while the summary views are still empty.
        if(cacheCleanedText.getText().length() == 0) {
            cacheCleanedText.setText("0 MB");
            ramFreedText.setText("0 MB");
            processKilledText.setText("0");
        }
    }

    public void onDestroy() {
        super.onDestroy();
        // Stops the refresh loop so it stops posting after the activity is gone.
        handler.removeCallbacks(refreshTask);
    }

    public void onPause() {
        super.onPause();
        // Pausing stops the refresh loop; onResume starts it again.
        handler.removeCallbacks(refreshTask);
    }

    public void onResume() {
        super.onResume();
        // A zero delay runs the first refresh at once; UpdateRunnable then reschedules itself.
        handler.postDelayed(refreshTask, 0L);
    }

}
