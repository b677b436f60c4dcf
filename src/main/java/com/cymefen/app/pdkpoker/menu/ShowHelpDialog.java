/*
 * Runnable that inflates help_layout and puts GameRules.rules into its help_msg view. It shows the
 * result in a TransparentDialog that back or an outside touch can close.
 */
package com.cymefen.app.pdkpoker.menu;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.cymefen.app.pdkpoker.cards.GameRules;
import com.cymefen.app.pdkpoker.core.R;
import com.cymefen.app.pdkpoker.ui.TransparentDialog;

final class ShowHelpDialog implements Runnable {
	ShowHelpDialog(PokerTableView table) {
		super();
		this.table = table;
	}

	@Override
	public final void run() {
		// table.context must be a JmActivity for this cast to succeed.
		LayoutInflater mInflater = ((com.cymefen.app.game.JmActivity) table.context)
				.getLayoutInflater();
		View layout = mInflater.inflate(R.layout.help_layout, null);
		TransparentDialog dialog = new TransparentDialog(table.context,
				R.style.Theme_CustomDialog);
		dialog.setTitle("游戏帮助");
		TextView tv = (TextView) layout.findViewById(R.id.help_msg);
		tv.setText(GameRules.rules);
		// The text view is made visible explicitly, whatever visibility the layout gave it.
		tv.setVisibility(View.VISIBLE);
		dialog.setContentView(layout);
		dialog.getWindow().setTitleColor(table.context.getResources().getColor(R.color.font));
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
	}

	final PokerTableView table;
}
