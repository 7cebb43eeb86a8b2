/*
 * Click listener for the OK button of BoostActivity's result dialog; it closes the exact Dialog
 * instance passed to its constructor.
 */
package bu.studio1.ramcleaner;

import android.app.Dialog;
import android.view.View;

class DismissDialogListener
    implements android.view.View.OnClickListener
{

    final BoostActivity boostActivity;
    private final Dialog dialog;

    DismissDialogListener(BoostActivity boostActivity1, Dialog dialog1)
    {
        this.boostActivity = boostActivity1;
        this.dialog = dialog1;
    }

    public void onClick(View view)
    {
        this.dialog.dismiss();
    }
}
