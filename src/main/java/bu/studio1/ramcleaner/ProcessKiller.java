/*
 * Before execute, the activity's taskList, activityManager and memBefore must already be set. The
 * task writes killedCount, memAfter and freedMemory back onto the activity. The dialog opened in
 * onPreExecute is dismissed in onPostExecute, and a fresh ProcessLoader then rebuilds the list.
 */
package bu.studio1.ramcleaner;

import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.os.AsyncTask;

import java.util.List;

/**
 * Kills the packages of the selected processes, shows how many and how much memory was freed,
 * then lists the processes again. A drop in available memory counts as 0, as in CleanResultTask.
 */
class ProcessKiller extends AsyncTask<Void, Void, Void> {

	final StopTaksActivity stopTaksActivity;

	ProcessKiller(StopTaksActivity activity) {
		this.stopTaksActivity = activity;
	}

	protected void onPreExecute() {
		// The dialog is not cancelable, so it cannot be dismissed by the user while the kills run.
		stopTaksActivity.progressDialog = new ProgressDialog(stopTaksActivity);
		stopTaksActivity.progressDialog.setMessage("please wait...");
		stopTaksActivity.progressDialog.setCancelable(false);
		stopTaksActivity.progressDialog.show();
	}

	protected Void doInBackground(Void avoid[]) {
		// selected holds process names. When a running process's name is among them, every package
		// that process hosts is passed to killBackgroundProcesses.
		List selected = stopTaksActivity.taskList.getSelected();
		List list = stopTaksActivity.activityManager.getRunningAppProcesses();
		for(int i = 0; i < list.size(); i++)
			if(selected.contains(((ActivityManager.RunningAppProcessInfo)list.get(i)).processName))
				for(String packageName : ((ActivityManager.RunningAppProcessInfo)list.get(i)).pkgList)
					stopTaksActivity.activityManager.killBackgroundProcesses(packageName);
		// This is the number of selected names, whether or not each one was still running.
		stopTaksActivity.killedCount = selected.size();
		return null;
	}

	protected void onPostExecute(Void void1) {
		stopTaksActivity.progressDialog.dismiss();
		ActivityManager.MemoryInfo memoryinfo = new ActivityManager.MemoryInfo();
		stopTaksActivity.activityManager.getMemoryInfo(memoryinfo);
		// Example: 1000 MiB available before and 1200 MiB after gives 200 MiB freed, the figure
		// StopTaksActivityTest expects.
		stopTaksActivity.memAfter = memoryinfo.availMem;
		if(stopTaksActivity.memAfter > stopTaksActivity.memBefore)
			stopTaksActivity.freedMemory = (int)(stopTaksActivity.memAfter - stopTaksActivity.memBefore);
		else
			stopTaksActivity.freedMemory = 0;
		stopTaksActivity.showFreedDialog(String.valueOf(stopTaksActivity.killedCount), BoostActivity.formatBytes(stopTaksActivity.freedMemory, 0));
		// Reloading makes a new TaskList, whose constructor sets selectedCount back to 0.
		new ProcessLoader(stopTaksActivity, stopTaksActivity).execute(new Void[0]);
	}
}
