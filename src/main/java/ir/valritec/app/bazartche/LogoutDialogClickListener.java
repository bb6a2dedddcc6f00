package ir.valritec.app.bazartche;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

class LogoutDialogClickListener implements View.OnClickListener {

	private final Dialog dialog;
	LogoutDialogClickListener(Dialog logoutDialog) {
		dialog = logoutDialog;
		
	}

	@Override
	public void onClick(View view) {
		switch (((Button) view).getId()) {
		case R.id.btnLogout:
			// Logs out in the database, then resets the shared action-bar login text and icon to
			// their logged-out look before closing the dialog.
			BazartcheApp.database.deleteUsers();
			ActivityEnhanced.txtLogin.setText(R.string.actionbar_login);
			ActivityEnhanced.imgLogin.setImageResource(R.drawable.actionbar_login);
			dialog.dismiss();
			Toast.makeText(BazartcheApp.appContext, R.string.sliding_menu_user_logout, Toast.LENGTH_SHORT).show();
			break;
		case R.id.btnClose:
			dialog.dismiss();
			break;
		}
	}

}
