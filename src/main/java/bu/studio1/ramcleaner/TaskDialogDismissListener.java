/*
 * Holds the one dialog it closes, so each dialog needs its own instance. The clicked view is
 * ignored.
 */
package bu.studio1.ramcleaner;

import android.app.Dialog;
import android.view.View;

/**
 * Closes the freed dialog of StopTaksActivity that it was built with.
 */
class TaskDialogDismissListener
    implements android.view.View.OnClickListener
{

    final StopTaksActivity stopTaksActivity;
    private final Dialog dialog;

    TaskDialogDismissListener(StopTaksActivity stopTaksActivity1, Dialog dialog1)
    {
        this.stopTaksActivity = stopTaksActivity1;
        this.dialog = dialog1;
    }

    public void onClick(View view)
    {
        this.dialog.dismiss();
    }
}
