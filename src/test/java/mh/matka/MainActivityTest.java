/*
 * Robolectric tests that drive MainActivity only through its views, tapping bet buttons and
 * reading the summary text and the history rows. Because the cards are random, the assertions
 * branch on the outcome each row actually shows rather than fixing a winner.
 */
package mh.matka;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import mh.matka.utils.GameResult;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Decides win or loss from the row's own result text. It then expects either "+₹" and the win
     * amount or "-₹" and the bid, in the win or lose colour.
     */
    private static void assertRow(View row, String winningResult, String bid, String winAmount) {
        TextView amount = row.findViewById(R.id.amountText);
        boolean won = ((TextView) row.findViewById(R.id.resultText)).getText().toString().equals(winningResult);
        assertEquals(won ? "+\u20b9" + winAmount : "-\u20b9" + bid, amount.getText().toString());
        assertEquals(row.getContext().getColor(won ? R.color.win_color : R.color.lose_color),
                amount.getCurrentTextColor());
    }

    @Test
    public void playsRoundsNewestFirst() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Button tie = activity.findViewById(R.id.tieButton);
        assertEquals("\ud83e\udd1d Tie", tie.getText().toString());

        ((EditText) activity.findViewById(R.id.bidInput)).setText("100");
        activity.findViewById(R.id.dragonButton).performClick();
        ((EditText) activity.findViewById(R.id.bidInput)).setText("50");
        tie.performClick();
        // Runs pending main-looper work so the RecyclerView has laid out its rows before they are
        // counted.
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView list = activity.findViewById(R.id.historyList);
        assertEquals(2, list.getChildCount());
        View newest = list.getChildAt(0);
        // Newest first: the 50 tie bid sits at row 0 and would show 450 (50 × 9), while the
        // earlier 100 dragon bid would show 200.
        assertRow(newest, "TIE", "50", "450");
        assertRow(list.getChildAt(1), "DRAGON", "100", "200");

        TextView summary = activity.findViewById(R.id.summaryText);
        String result = ((TextView) newest.findViewById(R.id.resultText)).getText().toString();
        // Two rounds were accepted, so the latest summary is numbered 2.
        assertTrue(summary.getText().toString().startsWith("Game #2: "));
        assertTrue(summary.getText().toString().contains("\u2192 " + result + " | Bet: Tie \u20b950"));
        GameResult.GameOutcome outcome = result.equals("TIE") ? GameResult.GameOutcome.TIE
                : result.equals("DRAGON") ? GameResult.GameOutcome.DRAGON_WIN : GameResult.GameOutcome.TIGER_WIN;
        assertEquals(Color.parseColor(outcome.getColor()), summary.getCurrentTextColor());
    }

    @Test
    public void emptyBidIsRejected() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Nothing is typed, so the bid parses as 0. The other fields are set before validation,
        // which leaves only the bid error, and no row is added.
        activity.findViewById(R.id.dragonButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Invalid bid amount.", ((TextView) activity.findViewById(R.id.summaryText)).getText().toString());
        assertEquals(0, ((RecyclerView) activity.findViewById(R.id.historyList)).getAdapter().getItemCount());
    }
}
