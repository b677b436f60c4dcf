/*
 * Click handler for the exit dialog's confirm button: it dismisses the dialog first and then ends
 * the whole process with exit status 0.
 */
package com.cymefen.app.pdkpoker.menu;

import android.view.View;

import com.cymefen.app.pdkpoker.ui.TransparentDialog;

final class ConfirmExitListener implements android.view.View.OnClickListener {
	ConfirmExitListener(ShowExitDialog owner, TransparentDialog transparentdialog) {
		super();
		this.owner = owner;
		dialog = transparentdialog;
	}

	@Override
	public final void onClick(View v) {
		dialog.dismiss();
		System.exit(0);
	}

	final ShowExitDialog owner;
	private final TransparentDialog dialog;
}
