/*
 * TaskLoader calls onTasksLoaded from onPostExecute, once per run, with a list of app labels.
 */
package bu.studio1.ramcleaner.lib;

import java.util.List;

/**
 * Receives the running apps that TaskLoader gathered, on the UI thread.
 */
public interface TaskListListener {

	void onTasksLoaded(List task);
}
