/*
 * Refresh loop for BoostActivity: each run updates the memory views and reposts refreshTask 5000
 * ms later, until onPause or onDestroy removes it.
 */
package bu.studio1.ramcleaner;

class UpdateRunnable
    implements Runnable
{

    final BoostActivity boostActivity;

    UpdateRunnable(BoostActivity boostActivity1)
    {
        this.boostActivity = boostActivity1;
    }

    public void run()
    {
        this.boostActivity.updateMemoryInfo();
        this.boostActivity.handler.postDelayed(this.boostActivity.refreshTask, 5000L);
    }
}
