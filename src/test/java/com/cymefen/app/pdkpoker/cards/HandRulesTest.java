/*
 * Checks HandRules on hands built from rank lists. It covers handType's code for each shape (0 for
 * no cards, 14 for a refused hand), keyRank's deciding rank, and beats, which needs the same shape
 * and a higher key unless a four-card bomb is played.
 */
package com.cymefen.app.pdkpoker.cards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.ArrayList;

public class HandRulesTest {

	/** Cards of the given ranks (0 is the 3, 11 the A, 12 the 2), high to low as hands are kept. */
	public static ArrayList hand(int... ranks) {
		ArrayList cards = new ArrayList();
		int[] suits = new int[13];
		for (int rank : ranks) {
			// A 2 always becomes Card(47). Other ranks add 12 for each earlier copy, counted in
			// suits, so hand(5, 5) gives Card(5) and then Card(17).
			cards.add(new Card(rank == 12 ? 47 : rank + 12 * suits[rank]++));
		}
		return cards;
	}

	static int type(int... ranks) {
		return HandRules.handType(hand(ranks));
	}

	@Test
	public void handTypeNamesEveryShape() {
		assertEquals(0, HandRules.handType(null));
		assertEquals(0, type());
		assertEquals(1, type(5));
		assertEquals(2, type(5, 5));
		assertEquals(3, type(5, 5, 5));
		assertEquals(4, type(5, 5, 5, 3));
		// The single may come before or after the triple, since a high kicker sorts first.
		assertEquals(4, type(7, 5, 5, 5));
		assertEquals(5, type(5, 5, 5, 3, 3));
		assertEquals(5, type(7, 7, 5, 5, 5));
		assertEquals(8, type(6, 6, 6, 5, 5, 5));
		assertEquals(9, type(9, 6, 6, 6, 5, 5, 5, 3));
		assertEquals(10, type(6, 6, 6, 5, 5, 5, 3, 3, 1, 1));
		// Straights count from five cards up; the four-card run below is refused.
		assertEquals(11, type(7, 6, 5, 4, 3));
		assertEquals(11, type(11, 10, 9, 8, 7, 6));
		assertEquals(12, type(5, 5, 4, 4));
		assertEquals(12, type(11, 11, 10, 10, 9, 9));
		assertEquals(13, type(5, 5, 5, 5));
	}

	@Test
	public void handTypeRefusesInvalidHands() {
		assertEquals(14, type(5, 3));
		assertEquals(14, type(6, 5, 4, 3));
		assertEquals(14, type(8, 6, 5, 4, 3));
		// A run that reaches rank 12, the 2, is refused.
		assertEquals(14, type(12, 11, 10, 9, 8));
		assertEquals(14, type(6, 6, 4, 4));
		// Four of a kind with extra cards is no shape; only the bare four is the type 13 bomb.
		assertEquals(14, type(5, 5, 5, 5, 3, 2));
		assertEquals(14, type(5, 5, 5, 5, 3, 3, 2, 2));
		assertEquals(14, type(5, 5, 5, 3, 3, 3, 1, 0));
		// a triple and a pair at the end of eight cards that hold no run of triples
		assertEquals(14, type(9, 8, 7, 5, 5, 5, 4, 4));
	}

	@Test
	public void keyRankReadsTheDecidingCards() {
		// The triple's rank decides, never the kicker's, so the 9 is ignored here.
		assertEquals(5, HandRules.keyRank(hand(9, 5, 5, 5), 4));
		assertEquals(5, HandRules.keyRank(hand(9, 9, 5, 5, 5), 5));
		// With two triples, the higher one decides: 6 over 5.
		assertEquals(6, HandRules.keyRank(hand(9, 6, 6, 6, 5, 5, 5, 3), 9));
		assertEquals(6, HandRules.keyRank(hand(6, 6, 6, 5, 5, 5, 3, 3, 1, 1), 10));
		assertEquals(7, HandRules.keyRank(hand(7, 6, 5, 4, 3), 11));
		assertEquals(0, HandRules.keyRank(hand(5, 3), 14));
	}

	@Test
	public void beatsNeedsTheSameShapeAndAHigherKey() {
		assertTrue(HandRules.beats(hand(6), hand(5)));
		assertFalse(HandRules.beats(hand(5), hand(5)));
		assertTrue(HandRules.beats(hand(12), hand(11)));
		assertFalse(HandRules.beats(hand(11), hand(12)));
		assertFalse(HandRules.beats(hand(9, 9), hand(5)));
		// Both hands are type 11, but six cards cannot beat five, so the lengths must match too.
		assertFalse(HandRules.beats(hand(8, 7, 6, 5, 4, 3), hand(7, 6, 5, 4, 3)));
		assertTrue(HandRules.beats(hand(8, 7, 6, 5, 4), hand(7, 6, 5, 4, 3)));
		// Kickers do not count: the triple of 6 wins even though its kicker, 2, is below 9.
		assertTrue(HandRules.beats(hand(2, 6, 6, 6), hand(9, 5, 5, 5)));
		assertFalse(HandRules.beats(hand(9, 5, 5, 5), hand(6, 6, 6, 2)));
		assertTrue(HandRules.beats(hand(7, 7, 7, 6, 6, 6, 0, 0), hand(11, 6, 6, 6, 5, 5, 5, 0)));
		assertFalse(HandRules.beats(hand(5, 3), hand(1)));
	}

	@Test
	public void aBombBeatsAnyOtherShapeAndOnlyAHigherBomb() {
		assertTrue(HandRules.beats(hand(0, 0, 0, 0), hand(11, 11)));
		assertTrue(HandRules.beats(hand(0, 0, 0, 0), hand(11, 10, 9, 8, 7, 6, 5)));
		assertFalse(HandRules.beats(hand(12), hand(0, 0, 0, 0)));
		assertTrue(HandRules.beats(hand(4, 4, 4, 4), hand(3, 3, 3, 3)));
		assertFalse(HandRules.beats(hand(3, 3, 3, 3), hand(4, 4, 4, 4)));
	}
}
