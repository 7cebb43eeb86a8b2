/*
 * Process list tab used below API 22. onCreate starts a ProcessLoader to fill taskListView. The
 * kill button records free memory in memBefore and then starts ProcessKiller. showFreedDialog
 * reuses the result_dialog layout with its third line hidden, and isSystemProcess lists process
 * names to spare. selectedCount is a public static counter shared by all instances and open to any
 * class.
 */
package bu.studio1.ramcleaner;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.bth.studio.BroadcastProcess;

import unnamed.TaskList;

public class StopTaksActivity extends Activity implements android.view.View.OnClickListener
{

    ListView taskListView;
	TaskList taskList = null;
	private Button killButton;
	ProgressDialog progressDialog = null;
	ProgressDialog loadingDialog = null;	
	ActivityManager activityManager = null;
	public static int selectedCount = 0;
	/**
	 * Uses the same layout as BoostActivity's result dialog, but the cache line is set to GONE so
	 * only the killed count and the freed amount show.
	 */
	final void showFreedDialog(String killed, String freed)
	{
		Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.result_dialog);
		TextView killedText = (TextView)dialog.findViewById(R.id.result_line1);
		TextView freedText = (TextView)dialog.findViewById(R.id.result_line2);
		TextView cacheText = (TextView)dialog.findViewById(R.id.result_line3);
		cacheText.setVisibility(View.GONE);
		Button button = (Button)dialog.findViewById(R.id.button_result_ok);
		String killedLabel = getResources().getString(R.string.result_killed);
		String freedLabel = getResources().getString(R.string.result_freed);
		killedText.setText(killedLabel + killed);
		freedText.setText(freedLabel + freed);
		button.setOnClickListener(new TaskDialogDismissListener(this,dialog));
		dialog.show();
	}

	/**
	 * Matches exact, case-sensitive names only; a process whose name merely starts with one of
	 * these is not covered.
	 */
	final boolean isSystemProcess(String s)
	{
		return s.equals("android") || s.equals("android.process.acore") || s.equals("system") || s.equals("com.android.phone") || s.equals("com.android.systemui") || s.equals("com.android.launcher");
	}

	long memBefore;
	long memAfter;
	int freedMemory;
	int killedCount;
	/**
	 * Finishes the activity explicitly after the default back handling.
	 */
	public void onBackPressed()
	{
		super.onBackPressed();
		finish();
	}

	public void onClick(View view)
	{
		android.app.ActivityManager.MemoryInfo memoryinfo = new android.app.ActivityManager.MemoryInfo();
		activityManager.getMemoryInfo(memoryinfo);
		// Takes the free memory before the kill task starts, so the figure from before killing is
		// kept in memBefore.
		memBefore = memoryinfo.availMem;
		new ProcessKiller(this).execute(new Void[0]);
	}


	@SuppressLint("NewApi")
	protected void onCreate(Bundle bundle)
	{
		super.onCreate(bundle);
		setContentView(R.layout.stop_tasks);
		BroadcastProcess.showBanner(this, findViewById(R.id.main_ad_view), "YOUR_FB_BANNER_PLACEMENT_ID", "YOUR_ADMOB_BANNER_ID" );
		taskListView = (ListView)findViewById(R.id.process_list);
		killButton = (Button)findViewById(R.id.button_kill);
		killButton.setOnClickListener(this);
		(new ProcessLoader(this, this)).execute(new Void[0]);
		// activityManager is assigned after the loader starts. onClick needs it, and click events
		// are only dispatched after onCreate has returned.
		activityManager = (ActivityManager)getSystemService(ACTIVITY_SERVICE);
	}

	protected void onDestroy()
	{
		super.onDestroy();
		return;
	}

}
