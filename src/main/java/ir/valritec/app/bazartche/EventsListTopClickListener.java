package ir.valritec.app.bazartche;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;

/**
 * OnClickListener for every button click on top panel.
 */
class EventsListTopClickListener implements View.OnClickListener
{
    final ActivityEventsList list;

    EventsListTopClickListener(ActivityEventsList list)
    {
        this.list = list;
    }

    @Override
    public void onClick(View view)
    {
        switch (((Button) view).getId()) {
            case R.id.btnTop:
                // Scrolling to top and then setting topButtonHidden to true and scrollPosition to 0
                // matches the hidden-button state the scroll listener expects.
                list.eventsList.setSelectionFromTop(0,0); // scroll to top
                list.topButtonHidden = true;
                list.scrollPosition = 0;
                // The exit animation is attached just before the views are set to GONE.
                Animation exitAnimation = AnimationUtils.loadAnimation(BazartcheApp.appContext, R.anim.btn_exit_from_right);
                list.topLayout.setAnimation(exitAnimation);
                list.topLayout.setVisibility(View.GONE);
                list.topButton.setVisibility(View.GONE);
                break;

            // The filter dialog opens from here as well as from EventsListFilterClickListener.
            case R.id.btnFilter:
                list.showFilterDialog(); // show filter dialog
                break;
            
            default:
                break;
        }
    }
}
