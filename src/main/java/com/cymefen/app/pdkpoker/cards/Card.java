package com.cymefen.app.pdkpoker.cards;

public final class Card {

	private int rank;
	private int suit;
	private int cardIndex;
	/**
	 * Index 47 alone takes rank 12. Otherwise rank is index % 12 and suit is index / 12; for
	 * example, 30 gives rank 6, suit 2.
	 */
	public Card(int countryFolks) {
			this.cardIndex = countryFolks;
			if (countryFolks == 47) {
				this.rank = 12;
			}else this.rank = countryFolks % 12;
			this.suit = countryFolks / 12;
	}
	
	public final int getCardIndex() {
		return this.cardIndex;
	}
	
	public final int getRank() {
		return this.rank;
	}
	
}
