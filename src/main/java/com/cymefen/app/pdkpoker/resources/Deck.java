/*
 * Static list of 48 Card objects with ids 0 to 47 in order, rebuilt each time init is called.
 */
package com.cymefen.app.pdkpoker.resources;

import com.cymefen.app.pdkpoker.cards.Card;

import java.util.ArrayList;

public final class Deck {

	private static ArrayList cards;

	public static void init() {
		cards = new ArrayList();

		for (int i = 0; i < 48; i++) {
			cards.add(new Card(i));
		}
	}

	public static ArrayList getCards() {
		return cards;
	}

}
