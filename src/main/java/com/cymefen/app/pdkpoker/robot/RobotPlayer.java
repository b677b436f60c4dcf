/*
 * Computer-controlled seat. choosePlay feeds three card lists to a RobotStrategy: the stored table
 * cards, this seat's cards from the shared hand map and the next seat's cards. It keeps the chosen
 * cards in hand. removePlayed then takes those cards out of the hand map and empties hand. The
 * head sprite sits on layer 1 of the table and stays disabled.
 */
package com.cymefen.app.pdkpoker.robot;

import android.content.Context;
import android.util.Log;

import com.cymefen.app.game.layer.Layer;
import com.cymefen.app.game.sprite.Sprite;
import com.cymefen.app.pdkpoker.cards.CardListUtils;
import com.cymefen.app.pdkpoker.logic.RobotStrategy;
import com.cymefen.app.pdkpoker.menu.PokerTableView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class RobotPlayer extends BaseHand {
	/**
	 * Holds the cards picked by the last successful choosePlay, not the seat's full hand, which
	 * lives in handMap.
	 */
	private ArrayList hand = null;
	private ArrayList lastPlayed = null;

	private RobotStrategy solver;
	private int seat = 0;
	private ArrayList nextHand = null;

	public RobotPlayer(PokerTableView aTable, Context aContext, int x, int y,
			int type, String imageFileName) {
		super(aTable, aContext, x, y, type);

		hand = new ArrayList();

		lastPlayed = new ArrayList();
		nextHand = new ArrayList();

		headSprite = new Sprite(aContext, x, y, imageFileName);
		((Layer) table.getLayerList().get(1)).addSprite(headSprite);
		headSprite.setPosition(x, y);
		headSprite.setVisible(true);
		headSprite.setEnabled(false);

	}

	public final ArrayList getHand() {
		return hand;

	}

	public final void setPosition(int x, int y) {
		if (headSprite != null) {
			headSprite.setPosition(x, y);
		}
	}

	public final void setLayout(int x, int y, int speed) {
		if (headSprite != null) {
			headSprite.moveTo(x, y, speed);
		}
	}

	public final void setLastPlayed(ArrayList cards) {
		if (lastPlayed == null) {
			lastPlayed = new ArrayList();
		}

		if (cards == null) {
			lastPlayed.clear();
			return;
		}

		// Inserts at index i without clearing, so new cards go in front of any old ones; callers
		// pass null first to empty the list.
		int size = cards.size();
		for (int i = 0; i < size; i++) {
			lastPlayed.add(i, cards.get(i));
		}
	}

	@Override
	public final void setHandMap(Map aMap) {
		handMap = aMap;
	}

	public final Boolean choosePlay(int aPlayer, int theLeadPlayer) {
		ArrayList handList = (ArrayList) handMap.get(aPlayer);

		seat = aPlayer;
		// the player who plays after this one
		int nextSeat = seat;
		// Seats wrap 0, 1, 2, so seat 2 is followed by seat 0.
		if (nextSeat == 2) {
			nextSeat = 0;
		} else
			nextSeat++;
		nextHand = (ArrayList) handMap.get(nextSeat);

		Log.e("机器人下家的牌" + (aPlayer), nextHand + "");
		this.solver = new RobotStrategy(CardListUtils.toCards(handList),
				aPlayer);

		solver.setTableCards(CardListUtils.toCards(lastPlayed));
		solver.setTurn(theLeadPlayer);
		solver.setLastCards(null);
		solver.setLastCards(CardListUtils.toCards(nextHand));

		if (solver.computeMove()) {
			this.hand = solver.getResult();
			return true;
		} else {
			return false;
		}
	}

	@Override
	public final Map getHandMap() {
		return this.handMap;
	}

	public final void removePlayed() {
		int playedSize = hand.size();
		int handSize = ((List) handMap.get(seat)).size();
		for (int i = 0; i < playedSize; i++) {
			for (int j = 0; j < handSize; j++) {
				// Matches by reference with ==; after a removal, j-- and the refreshed size
				// recheck the slot that shifted down.
				if (((List) handMap.get(seat)).get(j) == hand.get(i)) {
					((List) handMap.get(seat)).remove(j);
					handSize = ((List) handMap.get(seat)).size();
					j--;
				}
			}
		}
		hand.clear();
	}

	@Override
	protected void onHandEmpty() {
	}

	@Override
	public final int getLeadType() {
		return seat;
	}

}
