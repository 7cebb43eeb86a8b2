/*
 * Runs after the clean button's interstitial step: if BoostActivity.cleanMemory reports a clean,
 * it logs the counts and starts CleanResultTask, otherwise it shows the clean_too_soon toast.
 */
package bu.studio1.ramcleaner;

import android.util.Log;

import unnamed.ActionCallback;

class CleanClickCallback
    implements ActionCallback
{

    final BoostActivity boostActivity;

    CleanClickCallback(BoostActivity boostActivity1)
    {
        this.boostActivity = boostActivity1;
    }

    @Override
    public void onAction()
    {
        if(this.boostActivity.cleanMemory())
        {
            Log.i("Total Process Killed: ", (new StringBuilder()).append(this.boostActivity.killedCount).toString());
            Log.i("Total Cache: ", BoostActivity.formatBytes(this.boostActivity.cacheSize, 0));
            // freedMemory still holds the previous run's value here, because CleanResultTask sets
            // it only when it finishes.
            Log.i("Total RAM FREE: ", BoostActivity.formatBytes(this.boostActivity.freedMemory, 0));
            (new CleanResultTask(this.boostActivity)).execute(new Void[0]);
        } else
        {
            this.boostActivity.showToast(this.boostActivity.getResources().getString(R.string.clean_too_soon));
        }
    }
}
