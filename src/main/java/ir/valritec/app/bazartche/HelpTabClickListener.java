package ir.valritec.app.bazartche;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

// Responsibility: Handles clicks between help overlay tabs (Menu, Add) and help dismissal.
class HelpTabClickListener implements View.OnClickListener {

    final ActivityProductsList activity;

    private final RelativeLayout layoutHelpBase;
    private final RelativeLayout layoutHelpMenu;
    private final RelativeLayout layoutHelpAdd;
    private final RelativeLayout layoutHelpSearch;


    HelpTabClickListener(ActivityProductsList activity, RelativeLayout layoutHelpBase, RelativeLayout layoutHelpMenu, RelativeLayout layoutHelpAdd, RelativeLayout layoutHelpSearch) {
        this.activity = activity;
        this.layoutHelpBase = layoutHelpBase;
        this.layoutHelpMenu = layoutHelpMenu;
        this.layoutHelpAdd = layoutHelpAdd;
        this.layoutHelpSearch = layoutHelpSearch;
    }

    @Override
    public void onClick(View view) {
        // Every view registered here must be a Button; anything else throws ClassCastException at
        // this cast. Unknown ids fall through silently.
        switch (((Button) view).getId()) {
            case R.id.btnHelpMenu:
                // The Menu and Add tabs leave layoutHelpSearch as it is. Only the search button
                // closes the whole overlay.
                layoutHelpBase.setVisibility(View.GONE);
                layoutHelpMenu.setVisibility(View.VISIBLE);
                layoutHelpAdd.setVisibility(View.GONE);
                break;
            case R.id.btnHelpAdd:
                layoutHelpBase.setVisibility(View.GONE);
                layoutHelpMenu.setVisibility(View.GONE);
                layoutHelpAdd.setVisibility(View.VISIBLE);
                break;
            case R.id.btnHelpSearch:
                layoutHelpSearch.setVisibility(View.GONE);
                layoutHelpBase.setVisibility(View.GONE);
                layoutHelpMenu.setVisibility(View.GONE);
                layoutHelpAdd.setVisibility(View.GONE);

                // The help is marked as seen only after every layer is hidden.
                BazartcheApp.preferences.updateSettingHelpMain("1");
                break;
        }
    }
}
