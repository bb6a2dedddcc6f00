/*
 * Keeps the events pager's page indicator in step with swiping: each scroll callback passes the
 * current page index and the fraction scrolled toward the next page.
 */
package ir.valritec.app.bazartche;

/**
 * EventsListPageChangeListener class that will be called when page is changing in events pager
 */
class EventsListPageChangeListener implements android.support.v4.view.ViewPager.OnPageChangeListener
{
    final ActivityEventsList list;

    EventsListPageChangeListener(ActivityEventsList list)
    {
        this.list = list;
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // positionOffset runs from 0 up to just below 1; for example, halfway from page 2 to page
        // 3 gives percent 0.5 and page 2.
        list.pageIndicator.setPercent(positionOffset);
        list.pageIndicator.setCurrentPage(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
