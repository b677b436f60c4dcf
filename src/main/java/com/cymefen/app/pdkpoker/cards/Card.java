/*
 * Wraps a card index 0 to 47 as rank index % 12 and suit index / 12, except index 47, whose rank
 * is 12.
 */
package com.cymefen.app.pdkpoker.cards;

public final class Card {

	private int rank;
	private int suit;
	private int cardIndex;
	public Card(int index) {
			this.cardIndex = index;
			if (index == 47) {
				this.rank = 12;
			}else this.rank = index % 12;
			this.suit = index / 12;
	}
	
	public final int getCardIndex() {
		return this.cardIndex;
	}
	
	public final int getRank() {
		return this.rank;
	}
	
}
