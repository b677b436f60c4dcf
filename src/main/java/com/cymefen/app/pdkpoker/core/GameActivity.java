/*
 * Starts the game: initGame loads the deck, card images, card views and sounds, builds the game
 * view and root layout, and then sets a new PokerTableView as the screen; onDestroy stops that
 * table's clock after the base teardown.
 */
package com.cymefen.app.pdkpoker.core;

import com.cymefen.app.game.JmActivity;
import com.cymefen.app.pdkpoker.menu.PokerTableView;
import com.cymefen.app.pdkpoker.resources.CardCache;
import com.cymefen.app.pdkpoker.resources.CardViews;
import com.cymefen.app.pdkpoker.resources.Deck;
import com.cymefen.app.pdkpoker.resources.Sound;

/**
 * The app's start: loads the cards, their views and the sounds that PokerTableView needs, then
 * shows the table scene, whose clock stops when the activity is destroyed.
 */
public final class GameActivity extends JmActivity {
	private PokerTableView table;

	@Override
	public final void initGame() {
		Deck.init();
		CardCache.init(this);
		CardViews.init(this);
		Sound.init(this);
		initGameView();
		attachRootLayout();
		setScreen(table = new PokerTableView(this));
	}

	@Override
	public final void onDestroy() {
		super.onDestroy();
		// table is only assigned in initGame, so this depends on initGame having run.
		table.stopClock();
	}
}
