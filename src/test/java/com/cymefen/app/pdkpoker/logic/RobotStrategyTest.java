/*
 * Drives RobotStrategy for seat 1 through leading, following, bombing and passing, and checks
 * HandAnalyzer's searches, with Deck loaded before each test. Each case sets the table cards, the
 * turn and the next seat's last cards, calls computeMove (true when it finds a move) and compares
 * the card codes from getResult.
 */
package com.cymefen.app.pdkpoker.logic;

import static com.cymefen.app.pdkpoker.cards.HandRulesTest.hand;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.cymefen.app.pdkpoker.cards.Card;
import com.cymefen.app.pdkpoker.cards.CardListUtils;
import com.cymefen.app.pdkpoker.cards.HandRules;
import com.cymefen.app.pdkpoker.resources.Deck;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RobotStrategyTest {

	@Before
	public void loadTheDeck() {
		Deck.init();
	}

	/** Seat 1 holding these cards, the table and the next seat's cards as the game hands them in. */
	static RobotStrategy seat(ArrayList cards, int turn, ArrayList table, ArrayList next) {
		// The seat is always 1. Turn 1 with a null table is a lead, and turn 2 with table cards is
		// a follow, as the tests below use them.
		RobotStrategy strategy = new RobotStrategy(cards, 1);
		strategy.setTableCards(table);
		strategy.setTurn(turn);
		strategy.setLastCards(next);
		return strategy;
	}

	static List codes(ArrayList cards) {
		List codes = new ArrayList();
		// getResult holds card codes, so expected hands are turned into codes before comparing.
		for (Object card : cards) codes.add(((Card) card).getCardIndex());
		return codes;
	}

	@Test
	public void leadsItsBestShapeFromTheHand() {
		ArrayList cards = hand(10, 7, 6, 5, 4, 3, 1, 1);
		RobotStrategy strategy = seat(cards, 1, null, hand(9, 9, 8));
		assertTrue(strategy.computeMove());
		// From the eight cards, the five-card straight 7 to 3 is led rather than the pair of 1s or
		// the 10.
		assertEquals(codes(hand(7, 6, 5, 4, 3)), strategy.getResult());
	}

	@Test
	public void leadsASingleThatBeatsTheNextSeatsLastCard() {
		ArrayList cards = hand(9, 4, 2);
		RobotStrategy strategy = seat(cards, 1, null, hand(5));
		assertTrue(strategy.computeMove());
		// Only the 9 is above the next seat's 5, and it is led instead of the lower 4 or 2.
		assertEquals(Arrays.asList(9), strategy.getResult());
	}

	@Test
	public void followsWithTheLowestCardThatBeatsTheTable() {
		ArrayList cards = hand(10, 8, 8, 2);
		RobotStrategy strategy = seat(cards, 2, hand(5), hand(9, 9, 8));
		assertTrue(strategy.computeMove());
		// The 8 is lower but belongs to a pair, so the 10 is played and the pair stays whole.
		assertEquals(Arrays.asList(10), strategy.getResult());

		strategy = seat(hand(9, 9, 6, 6, 2), 2, hand(5, 5), hand(9, 8, 8));
		assertTrue(strategy.computeMove());
		// Against a pair of 5s, the lower pair of 6s is chosen over the 9s.
		assertEquals(codes(hand(6, 6)), strategy.getResult());
	}

	@Test
	public void bombsOnlyWhenNothingElseBeatsAndPassesWithoutOne() {
		RobotStrategy strategy = seat(hand(10, 5, 5, 5, 5, 2), 2, hand(11, 11), hand(9, 9, 8));
		assertTrue(strategy.computeMove());
		// No pair beats the aces, so the four 5s are played as a bomb.
		assertEquals(codes(hand(5, 5, 5, 5)), strategy.getResult());

		strategy = seat(hand(10, 8, 8, 2), 2, hand(11), hand(9, 9, 8));
		// Nothing tops a single ace and the hand holds no bomb, so computeMove returns false.
		assertFalse(strategy.computeMove());
	}

	@Test
	public void takesKickersFromStraightsWithoutRepeatingOrLosingCards() {
		ArrayList withSingles = hand(1, 1, 1, 0, 0, 0, 5, 4);
		ArrayList withPairs = hand(1, 1, 1, 0, 0, 0, 5, 5, 4, 4);
		ArrayList[][] cases = {
				// single kickers from the lower triple straight, then from double straights of four
				// and of eight
				{ hand(9, 9, 9, 8, 8, 8, 3, 3, 3, 2, 2, 2), withSingles },
				{ hand(6, 6, 5, 5, 3, 3, 3, 2, 2, 2), withSingles },
				{ hand(9, 9, 9, 8, 8, 8, 5, 5, 4, 4, 3, 3, 2, 2), withSingles },
				// pair kickers from a triple straight, and from two double straights
				{ hand(9, 9, 9, 8, 8, 8, 3, 3, 3, 2, 2, 2), withPairs },
				{ hand(9, 9, 8, 8, 6, 6, 5, 5, 4, 4, 3, 3, 3, 2, 2, 2), withPairs } };
		for (ArrayList[] c : cases) {
			RobotStrategy strategy = seat(c[0], 2, c[1], hand(9, 9, 8));
			assertTrue(strategy.computeMove());
			assertTrue(HandRules.beats(CardListUtils.toCards(strategy.getResult()), c[1]));
			// Equal sizes mean no card code appears twice in the answer.
			assertEquals(strategy.getResult().size(), new HashSet(strategy.getResult()).size());
		}
	}

	static HandAnalyzer analyzed(ArrayList cards) {
		HandAnalyzer analyzer = new HandAnalyzer(cards);
		// analyze must run before the find and lookup calls.
		analyzer.analyze();
		return analyzer;
	}

	@Test
	public void analyzerFindsWhatItsGroupsHoldAndForgetsThemOnReset() {
		assertEquals(Arrays.asList(5), analyzed(hand(5, 5, 4, 4, 3, 3)).findSingle(4, true));
		// pair kickers from one double straight of eight, or of six for three triples
		ArrayList plane = analyzed(hand(8, 8, 7, 7, 6, 6, 5, 5, 3, 3, 3, 2, 2, 2)).lookupPlay(10, 1, 10);
		// The count of distinct codes equals the third argument, so no card was taken twice.
		assertEquals(10, new HashSet(plane).size());
		plane = analyzed(hand(9, 9, 8, 8, 7, 7, 4, 4, 4, 3, 3, 3, 2, 2, 2)).lookupPlay(10, 1, 15);
		assertEquals(15, new HashSet(plane).size());

		// one pair for a plane that needs two: the triple straight found before reset gives none
		HandAnalyzer analyzer = analyzed(hand(6, 5, 3, 3, 3, 2, 2, 2, 1, 1));
		analyzer.reset();
		// After reset the analyzer finds no play here, so reset clears what analyze found.
		assertNull(analyzer.findPlay(10, 0, 10));
	}
}
