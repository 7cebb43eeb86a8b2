/*
 * doInBackground builds the filtered list on a worker thread and stores it on the activity.
 * onPostExecute then runs on the UI thread and wraps that list in a new AppListAdapter.
 */
package bu.studio1.ramcleaner;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the installed packages off the UI thread, keeps those that are not system apps in the
 * activity's selectedApps, then shows them in its list.
 */
class AppLoader extends AsyncTask<Void, Void, Void> {

	private final Context context;
	final DeleteAppActivity deleteAppActivity;

	AppLoader(Context context, DeleteAppActivity activity) {
		this.context = context;
		this.deleteAppActivity = activity;
	}

	protected Void doInBackground(Void avoid[]) {
		// Flags 0 asks only for basic package info. The activity's isSystemApp decides which
		// packages to drop.
		List packages = deleteAppActivity.packageManager.getInstalledPackages(0);
		List apps = new ArrayList();
		for(int i = 0; i < packages.size(); i++) {
			PackageInfo packageInfo = (PackageInfo)packages.get(i);
			if(!deleteAppActivity.isSystemApp(packageInfo))
				apps.add(packageInfo);
		}
		// The list is swapped in whole before the adapter is made, because AppListAdapter reads
		// selectedApps in its constructor.
		deleteAppActivity.selectedApps = apps;
		return null;
	}

	protected void onPostExecute(Void void1) {
		deleteAppActivity.appAdapter = new AppListAdapter(context, deleteAppActivity);
		deleteAppActivity.appListView.setAdapter(deleteAppActivity.appAdapter);
	}
}
