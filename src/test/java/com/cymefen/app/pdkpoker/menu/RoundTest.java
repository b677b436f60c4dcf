/*
 * Plays rounds through PokerTableView with the robots running. It covers a full round from Start
 * to the result dialog and back, a pass after a bomb that returns the lead to the bomb's seat, and
 * a round ended by editing hands. pay charges a loser one point per card left, or 32 for a loser
 * still holding all 16.
 */
package com.cymefen.app.pdkpoker.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import com.cymefen.app.pdkpoker.card.Card;
import com.cymefen.app.pdkpoker.cards.CardListUtils;
import com.cymefen.app.pdkpoker.cards.HandRules;
import com.cymefen.app.pdkpoker.cards.LayoutSizes;
import com.cymefen.app.pdkpoker.core.R;
import com.cymefen.app.pdkpoker.resources.CardViews;
import com.cymefen.app.pdkpoker.resources.Deck;
import com.cymefen.app.pdkpoker.robot.PlayerHand;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RoundTest {

	/**
	 * Seat names in seat order 0 to 2, as the result lines print them.
	 */
	static final String[] NAMES = { "玩     家", "千里马", "野山椒" };

	static List hand(PokerTableView table, int seat) {
		return new ArrayList((List) table.selfHandArea.getHandMap().get(seat));
	}

	static int pay(int cardsLeft) {
		return cardsLeft == 16 ? 32 : cardsLeft;
	}

	static int rank(int code) {
		// Deck's list is indexed by card code and gives the rank that orders a hand.
		return ((com.cymefen.app.pdkpoker.cards.Card) Deck.getCards().get(code)).getRank();
	}

	/** The played cards are the ones that left the seat's hand, shown face up by its seat. */
	static void assertShownBySeat(PokerTableView table, List before, int seat) {
		List played = PlayerHand.toIdList(table.playedCards);
		List after = hand(table, seat);
		assertEquals(before.size() - played.size(), after.size());
		for (Object code : played) {
			assertTrue(before.contains(code) && !after.contains(code));
			Card view = (Card) CardViews.getCardViews().get((Integer) code);
			assertTrue(view.isVisible());
			// Seat 1's plays appear on the left played row and seat 2's on the right.
			assertEquals(seat == 1 ? LayoutSizes.leftPlayedY : LayoutSizes.rightPlayedY, view.getY());
		}
	}

	@Test
	public void aWholeRoundFromStartToTheNextRound() throws Exception {
		TableHost host = new TableHost();
		PokerTableView t = host.table;
		host.tap(t.startButton);
		assertFalse(t.startButton.isVisible());
		assertTrue(host.await(() -> t.phase == 1 && t.player3CountText.isVisible()));
		host.frame();
		// After the deal, the seat holding code 0 both leads and takes the first turn.
		int holder = hand(t, 0).contains(0) ? 0 : hand(t, 1).contains(0) ? 1 : 2;
		assertEquals(holder, t.leadIndex);
		assertEquals(holder, t.turnIndex);
		// Each of the three seats shows a count of 16.
		assertEquals(3, Collections.frequency(host.texts(), "x16"));
		String shot = host.shot().getDescription();
		assertTrue(shot.contains("Bitmap at (20,245)") && shot.contains("Bitmap at (430,100)"));
		assertTrue(shot.contains("Bitmap at (10,100)"));
		List cards = t.selfHandArea.getHandCards();
		assertEquals(16, cards.size());
		for (int i = 1; i < 16; i++) {
			Card left = (Card) cards.get(i - 1), right = (Card) cards.get(i);
			// The player's hand is sorted high to low by rank and laid out left to right, with
			// every card visible.
			assertTrue(rank(left.getCardCode()) >= rank(right.getCardCode()));
			assertTrue(left.getX() < right.getX() && right.isVisible());
		}

		int robotPlays = 0;
		List[] hands = { hand(t, 0), hand(t, 1), hand(t, 2) };
		// The round runs until the result dialog shows, for at most 240 seconds.
		long end = System.currentTimeMillis() + 240000;
		while (!t.exitDialog.isVisible() && System.currentTimeMillis() < end) {
			host.frame();
			for (int seat = 1; seat < 3 && t.phase == 1; seat++) {
				// A robot hand that shrank since the last pass of the loop means that robot
				// played.
				if (hand(t, seat).size() < hands[seat].size()) {
					Thread.sleep(100);
					assertShownBySeat(t, hands[seat], seat);
					robotPlays++;
				}
			}
			if (t.outCardButton.isVisible()) {
				// On the player's turn, the hint is played.
				host.tap(t.noticeButton);
				host.tap(t.outCardButton);
				assertFalse(t.outCardButton.isVisible());
			}
			hands = new List[] { hand(t, 0), hand(t, 1), hand(t, 2) };
			Thread.sleep(20);
		}
		assertTrue(t.exitDialog.isVisible());
		assertTrue(robotPlays > 0);

		int[] left = { hand(t, 0).size(), hand(t, 1).size(), hand(t, 2).size() };
		int winner = left[0] == 0 ? 0 : left[1] == 0 ? 1 : 2;
		// A winning player collects both losers' pay; a robot's win costs the player their own
		// pay. For example, if the player wins with the robots left on 5 and 16 cards, the score
		// is 5 + 32 = 37.
		int score = winner == 0 ? pay(left[1]) + pay(left[2]) : -pay(left[0]);
		assertEquals(score, t.tableScore);
		assertTrue(TableHost.soundPlayed(winner == 0 ? R.raw.success : R.raw.fail));
		List<String> texts = host.texts();
		assertTrue(texts.containsAll(Arrays.asList("本局结束：", "本桌积分：" + score, "上局积分：" + score)));
		for (int seat = 0; seat < 3; seat++) {
			if (seat != winner) {
				String line = NAMES[seat] + ":  张数 X 倍率 = - " + pay(left[seat]);
				// The multiplication sign may be drawn as either X or x.
				assertTrue(line, texts.contains(line) || texts.contains(line.replace('X', 'x')));
			}
		}

		// Tapping the result dialog clears the table and shows Start, keeping both scores.
		host.tap(t.exitDialog);
		assertFalse(t.exitDialog.isVisible());
		assertTrue(t.startButton.isVisible());
		assertTrue(t.playedCards.isEmpty() && t.selfHandArea.getHandCards().isEmpty());
		assertTrue(host.texts().containsAll(Arrays.asList("本桌积分：" + score, "上局积分：" + score)));
	}

	@Test
	public void aSeatThatCannotBeatPassesAndTheLastPlayerLeadsAgain() throws Exception {
		TableHost host = TableHost.dealt();
		PokerTableView t = host.table;
		// the 千里马 seat has played the kings' bomb and the others have passed, up to the player
		t.turnIndex = 0;
		t.roundCounter = 2;
		t.leadIndex = 1;
		// These four codes on the table, together with leadIndex 1, stand for the bomb that seat 1
		// played.
		for (int code : new int[] { 46, 34, 22, 10 }) {
			t.playedCards.add(CardViews.getCardViews().get(code));
		}
		List mine = hand(t, 0);
		host.tick();
		// The player cannot beat the bomb, so the tick passes for them: the pass mark and sound
		// appear, the hand is unchanged, and the turn moves to seat 1.
		assertTrue(t.selfPassMark.isVisible());
		assertTrue(TableHost.soundPlayed(R.raw.pass));
		assertFalse(t.outCardButton.isVisible());
		assertEquals(mine, hand(t, 0));
		assertEquals(1, t.turnIndex);

		List before = hand(t, 1);
		host.tick();
		host.tick();
		// Both other seats passed, so seat 1 leads again and plays a valid shape, type 1 to 13.
		assertEquals(1, t.leadIndex);
		assertEquals(2, t.turnIndex);
		assertShownBySeat(t, before, 1);
		List led = PlayerHand.toIdList(t.playedCards);
		int type = HandRules.handType(CardListUtils.toCards(new ArrayList(led)));
		assertTrue(type > 0 && type < 14);

		before = hand(t, 2);
		host.tick();
		host.tick();
		host.tick();
		assertEquals(0, t.turnIndex);
		// Seat 2 either beat seat 1's lead and became the leader, or passed with its hand
		// unchanged.
		if (t.leadIndex == 2) {
			assertShownBySeat(t, before, 2);
			assertTrue(HandRules.beats(CardListUtils.toCards(PlayerHand.toIdList(t.playedCards)),
					CardListUtils.toCards(new ArrayList(led))));
		} else {
			assertTrue(t.rightPassMark.isVisible());
			assertEquals(before, hand(t, 2));
		}
	}

	@Test
	public void aLoserThatPlayedNoCardPaysDoubleAndBackStartsTheNextRound() throws Exception {
		TableHost host = TableHost.dealt();
		PokerTableView t = host.table;
		((List) t.selfHandArea.getHandMap().get(1)).subList(0, 13).clear();
		((List) t.selfHandArea.getHandMap().get(2)).clear();
		host.frame();
		assertEquals(2, t.phase);
		assertEquals(-32, t.tableScore);
		assertTrue(TableHost.soundPlayed(R.raw.fail));
		assertTrue(host.await(() -> t.exitDialog.isVisible()));
		List<String> texts = host.texts();
		assertTrue(texts.containsAll(Arrays.asList("本局结束：", "玩     家:  张数 X 倍率 = - 32",
				"千里马:  张数 x 倍率 = - 3", "野山椒:  玩     家+千里马=35", "上局积分：-32")));

		// The back key also closes the result and returns to Start.
		host.key(KeyEvent.KEYCODE_BACK);
		assertFalse(t.exitDialog.isVisible());
		assertTrue(t.startButton.isVisible());
		assertTrue(host.texts().containsAll(Arrays.asList("本桌积分：-32", "上局积分：-32")));
	}
}
