package com.cymefen.app.pdkpoker.logic;

import static com.cymefen.app.pdkpoker.cards.HandRulesTest.hand;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.cymefen.app.pdkpoker.cards.Card;
import com.cymefen.app.pdkpoker.resources.Deck;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RobotStrategyTest {

	@Before
	public void loadTheDeck() {
		Deck.init();
	}

	/** Seat 1 holding these cards, the table and the next seat's cards as the game hands them in. */
	static RobotStrategy seat(ArrayList cards, int turn, ArrayList table, ArrayList next) {
		RobotStrategy strategy = new RobotStrategy(cards, 1);
		strategy.setTableCards(table);
		strategy.setTurn(turn);
		strategy.setLastCards(next);
		return strategy;
	}

	static List codes(ArrayList cards) {
		List codes = new ArrayList();
		for (Object card : cards) codes.add(((Card) card).getCardIndex());
		return codes;
	}

	@Test
	public void leadsItsBestShapeFromTheHand() {
		ArrayList cards = hand(10, 7, 6, 5, 4, 3, 1, 1);
		RobotStrategy strategy = seat(cards, 1, null, hand(9, 9, 8));
		assertTrue(strategy.computeMove());
		assertEquals(codes(hand(7, 6, 5, 4, 3)), strategy.getResult());
	}

	@Test
	public void leadsASingleThatBeatsTheNextSeatsLastCard() {
		ArrayList cards = hand(9, 4, 2);
		RobotStrategy strategy = seat(cards, 1, null, hand(5));
		assertTrue(strategy.computeMove());
		assertEquals(Arrays.asList(9), strategy.getResult());
	}

	@Test
	public void followsWithTheLowestCardThatBeatsTheTable() {
		ArrayList cards = hand(10, 8, 8, 2);
		RobotStrategy strategy = seat(cards, 2, hand(5), hand(9, 9, 8));
		assertTrue(strategy.computeMove());
		assertEquals(Arrays.asList(10), strategy.getResult());

		strategy = seat(hand(9, 9, 6, 6, 2), 2, hand(5, 5), hand(9, 8, 8));
		assertTrue(strategy.computeMove());
		assertEquals(codes(hand(6, 6)), strategy.getResult());
	}

	@Test
	public void bombsOnlyWhenNothingElseBeatsAndPassesWithoutOne() {
		RobotStrategy strategy = seat(hand(10, 5, 5, 5, 5, 2), 2, hand(11, 11), hand(9, 9, 8));
		assertTrue(strategy.computeMove());
		assertEquals(codes(hand(5, 5, 5, 5)), strategy.getResult());

		strategy = seat(hand(10, 8, 8, 2), 2, hand(11), hand(9, 9, 8));
		assertFalse(strategy.computeMove());
	}
}
