/*
 * Caches the label of a spinner row and shows a NameValuePair's value, not its name, in it. The
 * row font is set to iran_sans once, in the constructor.
 */
package ir.valritec.app.bazartche.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import ir.valritec.app.bazartche.BazartcheApp;
import ir.valritec.app.bazartche.R;
import ir.valritec.app.bazartche.items.NameValuePair;

class SpinnerLabelViewHolder {

    private ViewGroup holder;
    private TextView label;

    public SpinnerLabelViewHolder(View view) {
        holder = (ViewGroup) view.findViewById(R.id.layHolder);
        label = (TextView) view.findViewById(R.id.txtLable);

        BazartcheApp.applyFont(BazartcheApp.appContext, view, "iran_sans");
    }

    public void bind(ArrayAdapter<NameValuePair> adapter, NameValuePair state, final int position) {
        label.setText(state.getValue());
    }
}
