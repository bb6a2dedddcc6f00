package ir.valritec.app.bazartche;

import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import ir.valritec.app.bazartche.libraries.NetworkUtils;

class BoothEditReloadListener implements View.OnClickListener {
    final ActivityBoothEdit boothEdit;

    BoothEditReloadListener(ActivityBoothEdit boothEdit) {
        this.boothEdit = boothEdit;
    }

    @Override
    public void onClick(View v) {
        Button btn = (Button) v;
        switch (btn.getId()) {
            case R.id.btnReload:
                // Offline, this shows a toast and keeps the reload layer. Online, it hides the
                // layer and restarts loading without setting requestType, so the previous value is
                // reused.
                if (!NetworkUtils.isConnected()) {
                    Toast.makeText(BazartcheApp.appContext, R.string.internet_alert, Toast.LENGTH_SHORT).show();
                    return;
                }
                boothEdit.hideReloadLayer();
                new BoothEditTask(boothEdit).execute();
                break;
            default:
                break;
        }
    }
}
