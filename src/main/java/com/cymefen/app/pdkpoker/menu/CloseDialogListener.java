/*
 * Click handler that only dismisses the dialog it was given; it stores the table reference but
 * never reads it.
 */
package com.cymefen.app.pdkpoker.menu;

import android.view.View;

import com.cymefen.app.pdkpoker.ui.TransparentDialog;

final class CloseDialogListener implements android.view.View.OnClickListener {
	CloseDialogListener(PokerTableView table, TransparentDialog transparentdialog) {
		super();
		this.table = table;
		dialog = transparentdialog;
	}

	@Override
	public final void onClick(View v) {
		dialog.dismiss();
	}

	final PokerTableView table;
	private final TransparentDialog dialog;
}
