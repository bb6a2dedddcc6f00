package ir.valritec.app.bazartche;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Button;

class UpdateDialogClickListener implements View.OnClickListener {
    final ActivitySplashScreen splashScreen;
    private final Dialog dialog;

    UpdateDialogClickListener(ActivitySplashScreen splashScreen, Dialog dialog) {
        this.splashScreen = splashScreen;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        Button btn = (Button) view;
        switch (btn.getId()) {
            case R.id.btnUpdate:
                Intent goToMarket = new Intent(Intent.ACTION_VIEW)
                        .setData(Uri.parse("bazaar://details?id=ir.valritec.app.bazartche"));
                // setPackage limits the intent to that one package; if that package is not
                // installed, startActivity throws ActivityNotFoundException.
                goToMarket.setPackage("com.farsitel.bazaar");
                splashScreen.startActivity(goToMarket);
                BazartcheApp.currentActivity.finish();
                break;
            case R.id.btnClose:
                dialog.dismiss();
                break;
            default:
                break;
        }
    }
}
