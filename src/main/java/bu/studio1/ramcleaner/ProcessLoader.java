/*
 * onPreExecute opens loadingDialog, doInBackground returns the filtered names, and onPostExecute
 * closes the dialog and installs a new TaskList over those names. ProcessKiller starts one of
 * these after each kill, so the list shows what is left running.
 */
package bu.studio1.ramcleaner;

import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.List;

import unnamed.TaskList;

/**
 * Lists the running processes that are not system processes in StopTaksActivity's list. It gets
 * the activity manager itself, since the activity sets its own only after execute.
 */
class ProcessLoader extends AsyncTask<Void, Void, List> {

	private final Context context;
	final StopTaksActivity stopTaksActivity;

	ProcessLoader(Context context, StopTaksActivity activity) {
		this.context = context;
		this.stopTaksActivity = activity;
	}

	protected void onPreExecute() {
		stopTaksActivity.loadingDialog = new ProgressDialog(stopTaksActivity);
		stopTaksActivity.loadingDialog.setMessage("loading...");
		stopTaksActivity.loadingDialog.show();
	}

	protected List doInBackground(Void avoid[]) {
		// Each name is checked with the activity's isSystemProcess, which the tests show matches
		// exact, case-sensitive names such as system.
		List list = ((ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE)).getRunningAppProcesses();
		List names = new ArrayList();
		for(int i = 0; i < list.size(); i++) {
			String processName = ((ActivityManager.RunningAppProcessInfo)list.get(i)).processName;
			if(!stopTaksActivity.isSystemProcess(processName))
				names.add(processName);
		}
		return names;
	}

	protected void onPostExecute(List names) {
		stopTaksActivity.loadingDialog.dismiss();
		// Selection state lives inside TaskList, so building a new one starts every row unchecked.
		stopTaksActivity.taskList = new TaskList(context, names);
		stopTaksActivity.taskListView.setAdapter(stopTaksActivity.taskList);
	}
}
