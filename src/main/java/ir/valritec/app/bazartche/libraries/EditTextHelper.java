/*
 * Groups stateless UI helpers that reach the system through the static BazartcheApp.appContext or
 * BazartcheApp.currentActivity, so those must be set before any helper runs; none of them keeps
 * state between calls.
 */
package ir.valritec.app.bazartche.libraries;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import ir.valritec.app.bazartche.BazartcheApp;

public class EditTextHelper {

    /**
     * Takes the focus from the field and closes the soft keyboard it opened.
     */
    public static void hideKeyboard(EditText editText) {
        editText.clearFocus();
        InputMethodManager manager = (InputMethodManager) BazartcheApp.appContext
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    /**
     * Number of non-empty pieces of text between separators; "" gives 0, "a  b" with " " gives 2.
     */
    public static int countWords(String text, String separator) {
        int count = 0;
        int start = 0;
        // Using <= lets the piece after the last separator be counted. For "a  b" with " ", the
        // pieces are "a", "" and "b", so the count is 2. The separator must not be empty, because
        // indexOf would then return start and the loop would never advance.
        while (start <= text.length()) {
            int end = text.indexOf(separator, start);
            if (end < 0) {
                end = text.length();
            }
            if (end > start) {
                count++;
            }
            start = end + separator.length();
        }
        return count;
    }

    public static void openUrl(String url) {
        // Needs a current activity; when no app handles the URL, startActivity throws
        // ActivityNotFoundException to the caller.
        BazartcheApp.currentActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    public static boolean isPackageInstalled(String packageName) {
        try {
            // getPackageInfo throws NameNotFoundException for a package that is not present, and
            // that exception is what produces false.
            BazartcheApp.appContext.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Sets the list's height to that of all its rows and dividers, so it shows whole inside a
     * scrolling parent.
     */
    public static void setListViewHeight(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) {
            return;
        }
        int width = View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.UNSPECIFIED);
        int height = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            View item = adapter.getView(i, null, listView);
            // An unspecified height lets each row take its natural height; getView gets no
            // recycled view, so every row is built anew just to be measured.
            item.measure(width, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            height += item.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Adds one divider between each pair of rows, not after the last: three rows of 100 px
        // with a 2 px divider give 304, and no rows give 0.
        params.height = height + listView.getDividerHeight() * Math.max(0, adapter.getCount() - 1);
        listView.setLayoutParams(params);
        listView.requestLayout();
    }
}
