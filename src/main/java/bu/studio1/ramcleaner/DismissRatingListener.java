/*
 * Later-button listener that reads BoostActivity.ratingDialog at click time and dismisses it, so
 * it closes whichever rating dialog was last stored there.
 */
package bu.studio1.ramcleaner;

import android.view.View;

class DismissRatingListener
    implements android.view.View.OnClickListener
{

    final BoostActivity boostActivity;

    DismissRatingListener(BoostActivity boostActivity1)
    {
        this.boostActivity = boostActivity1;
    }

    public void onClick(View view)
    {
        this.boostActivity.ratingDialog.dismiss();
    }
}
