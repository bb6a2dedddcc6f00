/*
 * Click handler that RuleViewHolder.bind attaches to each rule row. A tap only writes an empty
 * info log line.
 */
package ir.valritec.app.bazartche.adapter;

import android.util.Log;
import android.view.View;

class RuleClickListener implements View.OnClickListener {
    final RuleViewHolder holder;

    RuleClickListener(RuleViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        Log.i("Log Tag", "");
    }
}
