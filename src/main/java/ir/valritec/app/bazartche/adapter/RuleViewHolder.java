package ir.valritec.app.bazartche.adapter;

import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import ir.valritec.app.bazartche.BazartcheApp;
import ir.valritec.app.bazartche.R;
import ir.valritec.app.bazartche.items.Banner;

class RuleViewHolder {
    public LinearLayout holder;
    public TextView ruleText;

    public RuleViewHolder(View view) {
        holder = (LinearLayout) view.findViewById(R.id.layHolder);
        ruleText = (TextView) view.findViewById(R.id.txtRule);

        BazartcheApp.applyFont(BazartcheApp.appContext, view, "iran_sans");
    }

    public void bind(final ArrayAdapter adapter, final Banner rule, int position) {
        ruleText.setText(rule.getText());
        // A getType() value of "1" renders the row with the "biran_sans" font, text size 18 and
        // extra padding, and no bullet. Any other value becomes a bullet item in "iran_sans".
        if (rule.getType().equals("1")) {
            BazartcheApp.applyFont(BazartcheApp.appContext, ruleText, "biran_sans");
            ruleText.setPadding(5, 10, 5, 10);
            ruleText.setTextSize(18);
            ruleText.setText(rule.getText());
        } else {
            BazartcheApp.applyFont(BazartcheApp.appContext, ruleText, "iran_sans");
            ruleText.setText("\u2022 " + rule.getText());
        }

        holder.setOnClickListener(new RuleClickListener(this));
    }
}
