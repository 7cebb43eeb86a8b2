/*
 * Process list screen for API 22 and later. onCreate starts a TaskLoader with this activity as its
 * TaskListListener, and onTasksLoaded wraps the list it receives in a TaskListAdapter for
 * taskListView.
 */
package bu.studio1.ramcleaner;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.ListView;

import bu.studio1.ramcleaner.lib.TaskListAdapter;
import bu.studio1.ramcleaner.lib.TaskListListener;
import bu.studio1.ramcleaner.lib.TaskLoader;

import com.bth.studio.BroadcastProcess;

import java.util.List;

public class TaskRunningActivity extends Activity implements TaskListListener {

    ListView taskListView;
	
	@Override
	public void onTasksLoaded(final List task) {
		TaskListAdapter taskAdapter = new TaskListAdapter(getApplicationContext(),task);
		taskListView.setAdapter(taskAdapter);
	}

 

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.running_activity);
        taskListView = (ListView)findViewById(R.id.task_list_view_id);
		BroadcastProcess.showBanner(this, findViewById(R.id.main_ad_view), "YOUR_ADMOB_BANNER_ID", "YOUR_FB_BANNER_PLACEMENT_ID");
        TaskLoader taskLoader = new TaskLoader(getApplicationContext(), this);
        // THREAD_POOL_EXECUTOR lets the loader run in parallel instead of queuing behind other
        // AsyncTasks on the default serial executor.
        taskLoader.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);			
    }

}
