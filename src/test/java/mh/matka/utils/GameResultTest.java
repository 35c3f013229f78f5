/*
 * Unit tests for GameResult's settlement, status, text formatting, validation and JSON export,
 * each built through a helper that fixes the cards. Outcomes are set directly and ignore the
 * cards, so a side can be made to lose even when its card is higher.
 */
package mh.matka.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import mh.matka.models.Card;

@RunWith(RobolectricTestRunner.class)
public class GameResultTest {

    /**
     * Always deals K♠ against 10♥ and computes the win amount exactly as MainActivity does: bid
     * times multiplier.
     */
    private static GameResult settled(GameResult result, GameResult.GameOutcome outcome) {
        result.setDragonCard(new Card(13, '\u2660'));
        result.setTigerCard(new Card(10, '\u2665'));
        result.setOutcome(outcome);
        result.setWinAmount(result.getBidAmount() * result.getPayoutMultiplier());
        return result;
    }

    @Test
    public void settlesBets() {
        GameResult win = settled(GameResult.createDragonBet(100), GameResult.GameOutcome.DRAGON_WIN);
        assertTrue(win.didBetWin());
        assertEquals(2.0, win.getPayoutMultiplier(), 0);
        assertTrue(win.isWin());
        assertEquals("WIN", win.getWinLossStatus());
        assertEquals(Color.parseColor("#48BB78"), win.getWinLossColor());

        GameResult tie = settled(GameResult.createTieBet(100), GameResult.GameOutcome.TIE);
        assertEquals(9.0, tie.getPayoutMultiplier(), 0);

        // A tiger bet on a tie outcome loses, so its multiplier and its win amount are 0.
        GameResult lost = settled(GameResult.createTigerBet(100), GameResult.GameOutcome.TIE);
        assertFalse(lost.didBetWin());
        assertEquals(0.0, lost.getPayoutMultiplier(), 0);
        assertTrue(lost.isLoss());
        assertEquals("LOSS", lost.getWinLossStatus());
        assertEquals(Color.parseColor("#F56565"), lost.getWinLossColor());

        // A win amount equal to the bid counts as a push, neither a win nor a loss.
        lost.setWinAmount(100);
        assertTrue(lost.isPush());
        assertEquals("PUSH", lost.getWinLossStatus());
        assertEquals(Color.parseColor("#4A5568"), lost.getWinLossColor());
    }

    @Test
    public void describesRound() {
        GameResult win = settled(GameResult.createDragonBet(100), GameResult.GameOutcome.DRAGON_WIN);
        win.setGameNumber(3);
        // The amount after WIN is the net 100 (win amount 200 minus bid 100), not the payout.
        assertEquals("Game #3: K\u2660 vs 10\u2665 \u2192 DRAGON | Bet: Dragon \u20b9100 \u2192 WIN \u20b9100",
                win.getGameSummary());
        assertEquals("+\u20b9100.00", win.getFormattedNetProfit());

        GameResult lost = settled(GameResult.createTigerBet(50), GameResult.GameOutcome.DRAGON_WIN);
        // A loss of 50 is formatted with the minus after the currency sign, unlike the "+₹" form
        // of a gain.
        assertEquals("\u20b9-50.00", lost.getFormattedNetProfit());
    }

    @Test
    public void validates() {
        GameResult empty = new GameResult();
        assertFalse(empty.isValid());
        // Every missing part is reported in this fixed order, each as its own sentence.
        assertEquals("Dragon card is null. Tiger card is null. Player bet is null. "
                + "Game outcome is null. Invalid bid amount.", empty.getValidationErrors());

        GameResult round = settled(GameResult.createTieBet(10), GameResult.GameOutcome.TIE);
        assertTrue(round.isValid());
        assertEquals("", round.getValidationErrors());
    }

    @Test
    public void exportsJson() {
        GameResult round = settled(GameResult.createTieBet(10), GameResult.GameOutcome.TIE);
        round.setId(7);
        round.setTimestamp(1000);
        round.setBalanceAfter(1080);
        // Cards are exported as their display labels and money with two decimals; a winAmount of
        // 90 is the 10 bid times 9.
        assertEquals("{\"id\":7,\"timestamp\":1000,\"dragonCard\":\"K\u2660\",\"tigerCard\":\"10\u2665\","
                + "\"playerBet\":\"TIE\",\"bidAmount\":10.00,\"outcome\":\"TIE\","
                + "\"winAmount\":90.00,\"balanceAfter\":1080.00}", round.toJson());
    }
}
