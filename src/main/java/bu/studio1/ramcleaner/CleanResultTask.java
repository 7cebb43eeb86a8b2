/*
 * Shows the result of a clean after a pause. onPreExecute puts up a non-cancelable progress dialog
 * on the UI thread, and doInBackground sleeps 1500 ms off the UI thread. onPostExecute then
 * dismisses the dialog, refreshes the memory views and shows the result dialog.
 */
package bu.studio1.ramcleaner;

import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

class CleanResultTask extends AsyncTask<Void, Void, Void> {

	final BoostActivity boostActivity;

	CleanResultTask(BoostActivity activity) {
		super();
		boostActivity = activity;
	}

	protected Void waitBeforeResult(Void[] params) {
		try
		{
			Thread.sleep(1500L);
		}
		catch(InterruptedException interruptedexception)
		{
			interruptedexception.printStackTrace();
		}
		return null;
	}

	/**
	 * freedMemory is memAfter minus memBefore, or 0 if free memory did not rise. For example,
	 * 800000000 before and 950000000 after give 150000000, which formatBytes shows as "143 MB".
	 */
	protected void showCleanResult(Void void1) {
		if(boostActivity.cleanDialog != null)
			boostActivity.cleanDialog.dismiss();
		boostActivity.updateMemoryInfo();
		ActivityManager activitymanager = (ActivityManager)boostActivity.getSystemService(Context.ACTIVITY_SERVICE);
		android.app.ActivityManager.MemoryInfo memoryinfo = new android.app.ActivityManager.MemoryInfo();
		activitymanager.getMemoryInfo(memoryinfo);
		boostActivity.memAfter = memoryinfo.availMem;
		if(boostActivity.memAfter > boostActivity.memBefore)
			boostActivity.freedMemory = (int)(boostActivity.memAfter - boostActivity.memBefore);
		else
			boostActivity.freedMemory = 0;
		boostActivity.showResultDialog(String.valueOf(boostActivity.killedCount), BoostActivity.formatBytes(boostActivity.freedMemory, 0), BoostActivity.formatBytes(boostActivity.cacheSize, 0));
	}

	protected Void doInBackground(Void avoid[]) {
		return waitBeforeResult(avoid);
	}

	protected void onPostExecute(Void void1) {
		showCleanResult(void1);
	}

	protected void onPreExecute() {
		boostActivity.cleanDialog = new ProgressDialog(boostActivity);
		boostActivity.cleanDialog.setMessage("please wait...");
		boostActivity.cleanDialog.setCancelable(false);
		boostActivity.cleanDialog.show();
	}
}
