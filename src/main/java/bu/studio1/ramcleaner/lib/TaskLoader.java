/*
 * Each execute builds a new list; the loader keeps no state beyond its context and listener.
 */
package bu.studio1.ramcleaner.lib;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.List;

/**
 * Gathers the running apps off the UI thread. From API 22 the running-process list holds only
 * this app, so it takes the installed apps that are neither system apps nor stopped, leaving out
 * this app, and hands their names to the listener.
 */
public class TaskLoader extends AsyncTask<Void, Void, List> {

	private final Context context;
	private final TaskListListener listener;

	public TaskLoader(Context context, TaskListListener listener) {
		this.context = context;
		this.listener = listener;
	}

	protected List doInBackground(Void avoid[]) {
		PackageManager packageManager = context.getPackageManager();
		List apps = packageManager.getInstalledApplications(0);
		List names = new ArrayList();
		for(int i = 0; i < apps.size(); i++) {
			ApplicationInfo info = (ApplicationInfo)apps.get(i);
			// Masking with both flags keeps an app only when neither flag is set. For example, a
			// user app marked FLAG_STOPPED is left out, and this app is skipped by its package
			// name.
			if((info.flags & (ApplicationInfo.FLAG_SYSTEM | ApplicationInfo.FLAG_STOPPED)) == 0 && !info.packageName.equals(context.getPackageName()))
				names.add(packageManager.getApplicationLabel(info).toString());
		}
		return names;
	}

	protected void onPostExecute(List task) {
		listener.onTasksLoaded(task);
	}
}
