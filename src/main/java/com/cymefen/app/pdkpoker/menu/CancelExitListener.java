/*
 * Click handler for the cancel button of the exit dialog that ShowExitDialog builds; it only
 * dismisses that dialog and leaves the game running.
 */
package com.cymefen.app.pdkpoker.menu;

import android.view.View;

import com.cymefen.app.pdkpoker.ui.TransparentDialog;

final class CancelExitListener implements android.view.View.OnClickListener {
	CancelExitListener(ShowExitDialog owner, TransparentDialog transparentdialog) {
		super();
		this.owner = owner;
		dialog = transparentdialog;
	}

	@Override
	public final void onClick(View v) {
		dialog.dismiss();
	}

	final ShowExitDialog owner;
	private final TransparentDialog dialog;
}
