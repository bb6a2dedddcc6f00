/*
 * Routes the buttons of ActivityEventDetails. It toggles the event menu, opens the map, contact,
 * report and delete screens, and starts ActivityEventEdit with the event's fields when a
 * connection exists. Deletion and reporting go through dialogs, and the listeners of those dialogs
 * set the mode and run EventDetailsLoadTask.
 */
package ir.valritec.app.bazartche;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import ir.valritec.app.bazartche.libraries.NetworkUtils;

class EventDetailsClickListener implements View.OnClickListener {
    final ActivityEventDetails activity;

    EventDetailsClickListener(ActivityEventDetails activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Button button = (Button) view;

        Intent intent;
        switch (button.getId()) {
            case R.id.btnEventMenu:
                // menuOpen, the menu icon and showMenu/hideMenu change together, so the selected
                // icon shows exactly while the menu is open.
                if (!this.activity.menuOpen) {
                    this.activity.menuOpen = true;
                    this.activity.menuIcon.setImageResource(R.drawable.ic_product_menu_selected);
                    this.activity.showMenu();
                    return;
                } else if (this.activity.menuOpen) {
                    this.activity.menuOpen = false;
                    this.activity.menuIcon.setImageResource(R.drawable.ic_product_menu);
                    this.activity.hideMenu();
                    return;
                } else {
                    return;
                }
            case R.id.btnShowPlace:
                // ActivityMapShow receives the event's latitude, longitude and title under
                // PLACE_LAT, PLACE_LON and PLACE_TITLE, and it is started from
                // BazartcheApp.currentActivity.
                intent = new Intent(BazartcheApp.currentActivity, ActivityMapShow.class);
                intent.putExtra("PLACE_LAT", this.activity.eventInfo.getLat());
                intent.putExtra("PLACE_LON", this.activity.eventInfo.getLng());
                intent.putExtra("PLACE_TITLE", this.activity.eventInfo.getTitle());
                BazartcheApp.currentActivity.startActivity(intent);
                return;
            case R.id.btnContactInfo:
                this.activity.showContactDialog();
                return;
            case R.id.btnReport:
                this.activity.showReportDialog();
                return;
            case R.id.btnDelete:
                this.activity.showDeleteDialog();
                return;
            case R.id.btnEdit:
                // Editing needs the network. Without a connection only a toast appears and no
                // screen opens.
                if (NetworkUtils.isConnected()) {
                    // Each field for the edit form is passed as an EVENT_* extra, so these keys
                    // must match the ones ActivityEventEdit reads from its intent.
                    intent = new Intent(BazartcheApp.currentActivity, ActivityEventEdit.class);
                    intent.putExtra("EVENT_ID", this.activity.eventInfo.getId());
                    intent.putExtra("EVENT_STATE_ID", this.activity.eventInfo.getStateId());
                    intent.putExtra("EVENT_CITY_ID", this.activity.eventInfo.getCityId());
                    intent.putExtra("EVENT_CATEGORY_ID", this.activity.eventInfo.getCategoryId());
                    intent.putExtra("EVENT_TITLE", this.activity.eventInfo.getTitle());
                    // The start and end dates come from the activity's startDate and endDate
                    // fields, not from eventInfo.
                    intent.putExtra("EVENT_START_DATE", this.activity.startDate);
                    intent.putExtra("EVENT_END_DATE", this.activity.endDate);
                    intent.putExtra("EVENT_ABOUT", this.activity.eventInfo.getDescription());
                    intent.putExtra("EVENT_ADDRESS", this.activity.eventInfo.getAddress());
                    intent.putExtra("EVENT_ORGANIZER", this.activity.eventInfo.getOrganizer());
                    intent.putExtra("EVENT_PHONE", this.activity.eventInfo.getPhone());
                    intent.putExtra("EVENT_EMAIL", this.activity.eventInfo.getEmail());
                    intent.putExtra("EVENT_WEBSITE", this.activity.eventInfo.getWebsite());
                    intent.putExtra("EVENT_LAT", this.activity.eventInfo.getLat());
                    intent.putExtra("EVENT_LON", this.activity.eventInfo.getLng());
                    // The header image URL for the edit screen is eventInfo.getThumb().
                    intent.putExtra("EVENT_HEADER_URL", this.activity.eventInfo.getThumb());
                    BazartcheApp.currentActivity.startActivity(intent);
                    return;
                }
                Toast.makeText(BazartcheApp.appContext, R.string.internet_disconnect, Toast.LENGTH_SHORT).show();
                return;
            default:
                return;
        }
    }
}
