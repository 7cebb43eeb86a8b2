/*
 * Backs the uninstall list by holding the activity's own selectedApps list, so pruning that list
 * in notifyDataSetChanged changes what the rows show. Each row click sends an uninstall request
 * tagged with the activity's requestCode.
 */
package bu.studio1.ramcleaner;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.Iterator;

/**
 * The activity's selectedApps, a row each with the app's name. A row starts the platform's
 * uninstall of its app; notifyDataSetChanged drops the apps that are no longer installed.
 */
class AppListAdapter extends ArrayAdapter implements View.OnClickListener {

	final DeleteAppActivity deleteAppActivity;

	AppListAdapter(Context context, DeleteAppActivity activity) {
		// Passing activity.selectedApps gives the adapter that same list object, so removals made
		// through the activity's list show up in getCount and getItem.
		super(context, R.layout.list_row, activity.selectedApps);
		this.deleteAppActivity = activity;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// The row view is cast to TextView, so list_row must be a bare TextView. The toString text
		// that super sets is replaced by the app label just below.
		TextView textview = (TextView)super.getView(position, convertView, parent);
		PackageInfo packageInfo = (PackageInfo)getItem(position);
		textview.setText(packageInfo.applicationInfo.loadLabel(deleteAppActivity.packageManager));
		// The tag holds the package name, so the one shared click listener can tell which app a
		// row stands for, even in a recycled view.
		textview.setTag(packageInfo.packageName);
		textview.setOnClickListener(this);
		return textview;
	}

	public void onClick(View view) {
		// For the tag com.example.game this builds package:com.example.game, the form
		// ACTION_DELETE takes for the app to remove.
		Intent intent = new Intent(Intent.ACTION_DELETE, Uri.parse("package:" + view.getTag()));
		deleteAppActivity.startActivityForResult(intent, deleteAppActivity.requestCode);
	}

	public void notifyDataSetChanged() {
		// Removal goes through the iterator, so the shared list is changed during the walk without
		// a ConcurrentModificationException.
		Iterator iterator = deleteAppActivity.selectedApps.iterator();
		while(iterator.hasNext()) {
			try {
				deleteAppActivity.packageManager.getPackageInfo(((PackageInfo)iterator.next()).packageName, 0);
			} catch(PackageManager.NameNotFoundException e) {
				iterator.remove();
			}
		}
		// The rows are redrawn only after pruning, so they match the shortened list.
		super.notifyDataSetChanged();
	}
}
