/*
 * Steps the user through the products screen's help overlay. The Menu page leads to Add, and Add
 * leads to Search. The Search button hides the overlay and records through updateSettingHelpMain
 * that the help was seen. The listener only switches the visibility of the four layouts it is
 * given.
 */
package ir.valritec.app.bazartche;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

// Handles clicks between help overlay tabs (Menu, Add) and help dismissal.
class HelpTabClickListener implements View.OnClickListener {

    final ActivityProductsList activity;

    private final RelativeLayout helpMenuLayout;
    private final RelativeLayout helpAddLayout;
    private final RelativeLayout helpSearchLayout;
    /**
     * The outer layout is hidden only on the final Search step.
     */
    private final RelativeLayout helpLayout;


    HelpTabClickListener(ActivityProductsList activity, RelativeLayout helpMenuLayout, RelativeLayout helpAddLayout, RelativeLayout helpSearchLayout, RelativeLayout helpLayout) {
        this.activity = activity;
        this.helpMenuLayout = helpMenuLayout;
        this.helpAddLayout = helpAddLayout;
        this.helpSearchLayout = helpSearchLayout;
        this.helpLayout = helpLayout;
    }

    @Override
    public void onClick(View view) {
        switch (((Button) view).getId()) {
            case R.id.btnHelpMenu:
                // The Menu and Add tabs leave helpLayout as it is. Only the search button
                // closes the whole overlay.
                helpMenuLayout.setVisibility(View.GONE);
                helpAddLayout.setVisibility(View.VISIBLE);
                helpSearchLayout.setVisibility(View.GONE);
                break;
            case R.id.btnHelpAdd:
                helpMenuLayout.setVisibility(View.GONE);
                helpAddLayout.setVisibility(View.GONE);
                helpSearchLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.btnHelpSearch:
                // All four layouts are hidden, so none of the help pages stays on screen after it
                // closes.
                helpLayout.setVisibility(View.GONE);
                helpMenuLayout.setVisibility(View.GONE);
                helpAddLayout.setVisibility(View.GONE);
                helpSearchLayout.setVisibility(View.GONE);

                // The setting is written only here, so closing the help before the Search step
                // records nothing.
                BazartcheApp.database.updateSettingHelpMain("1");
                break;
        }
    }
}
