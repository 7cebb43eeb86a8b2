/*
 * Uses ArrayAdapter's default row, which writes each item's toString into list_row, so that
 * layout's root must be a TextView.
 */
package bu.studio1.ramcleaner.lib;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

import bu.studio1.ramcleaner.R;

/**
 * One row per running app, showing its name.
 */
public class TaskListAdapter extends ArrayAdapter {

	public TaskListAdapter(Context context, List task) {
		super(context, R.layout.list_row, task);
	}
}
