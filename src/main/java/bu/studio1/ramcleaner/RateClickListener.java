/*
 * Keeps the activity so it can start the store intent from it and reach its ratingDialog field.
 * The page is chosen by this app's package name.
 */
package bu.studio1.ramcleaner;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Rate button of the rating dialog: opens the app's store page, then closes the dialog.
 */
class RateClickListener
    implements android.view.View.OnClickListener
{

    final BoostActivity boostActivity;

    RateClickListener(BoostActivity boostActivity1)
    {
        this.boostActivity = boostActivity1;
    }

    public void onClick(View view)
    {
        this.boostActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + this.boostActivity.getPackageName())));
        this.boostActivity.ratingDialog.dismiss();
    }
}
