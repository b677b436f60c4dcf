/*
 * Runnable that builds and shows the exit confirmation dialog from the exit_dialog layout. The OK
 * button gets a ConfirmExitListener, which ends the process, and the cancel button a
 * CancelExitListener, which only dismisses. A touch outside the dialog also closes it.
 */
package com.cymefen.app.pdkpoker.menu;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.cymefen.app.pdkpoker.core.R;
import com.cymefen.app.pdkpoker.ui.TransparentDialog;

final class ShowExitDialog implements Runnable {
	ShowExitDialog(final PokerTableView table) {
		this.table = table;
	}

	@Override
	public final void run() {
		// This cast needs table.context to be a JmActivity, or it throws ClassCastException.
		LayoutInflater mInflater = ((com.cymefen.app.game.JmActivity) table.context)
				.getLayoutInflater();
		View layout = mInflater.inflate(R.layout.exit_dialog, null);

		Button button_ok = (Button) layout.findViewById(R.id.dl3_bt1);
		Button button_cancel = (Button) layout.findViewById(R.id.dl3_bt2);

		final TransparentDialog dialog = new TransparentDialog(table.context,
				R.style.Theme_CustomDialog);
		dialog.setTitle("确定要退出游戏吗？");
		dialog.setContentView(layout);
		dialog.getWindow().setTitleColor(table.context.getResources().getColor(R.color.font));
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();

		button_ok.setOnClickListener(new ConfirmExitListener(this, dialog));
		button_cancel.setOnClickListener(new CancelExitListener(this, dialog));
	}

	final PokerTableView table;
}
