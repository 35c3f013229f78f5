/*
 * Plays one card round each time a bet button is tapped. The typed bid and the chosen bet go into
 * a GameResult, then two random cards are dealt, compared and validated. An accepted round is
 * numbered, settled against the running balance and inserted at the front of the in-memory
 * history. That history is pushed to the list adapter, and the summary is shown in the outcome's
 * colour.
 */
package mh.matka;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import mh.matka.models.Card;
import mh.matka.utils.GameResult;
import mh.matka.utils.HistoryAdapter;

/**
 * The app's start: each bet button plays one round with the typed bid, and the rounds are listed
 * newest first.
 */
public class MainActivity extends Activity {

    private static final double STARTING_BALANCE = 1000;
    private static final String SUITS = "\u2660\u2665\u2666\u2663";

    private final Random random = new Random();
    /**
     * Holds the newest round at index 0; its size before an insert gives the next game number.
     */
    private final List<GameResult> history = new ArrayList<>();
    private final HistoryAdapter adapter = new HistoryAdapter();
    private double balance = STARTING_BALANCE;
    private EditText bidInput;
    private TextView summaryText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        bidInput = findViewById(R.id.bidInput);
        summaryText = findViewById(R.id.summaryText);
        RecyclerView historyList = findViewById(R.id.historyList);
        historyList.setLayoutManager(new LinearLayoutManager(this));
        historyList.setAdapter(adapter);
        setUpBetButton(R.id.dragonButton, GameResult.BetType.DRAGON);
        setUpBetButton(R.id.tigerButton, GameResult.BetType.TIGER);
        setUpBetButton(R.id.tieButton, GameResult.BetType.TIE);
    }

    private void setUpBetButton(int id, GameResult.BetType bet) {
        Button button = findViewById(id);
        button.setText(bet.getEmoji() + " " + bet.getDisplayName());
        button.setOnClickListener(v -> playRound(bet));
    }

    private void playRound(GameResult.BetType bet) {
        String bid = bidInput.getText().toString().trim();
        // An empty field becomes a bid of 0, which validation rejects.
        GameResult result = new GameResult(bet, bid.isEmpty() ? 0 : Double.parseDouble(bid));
        Card dragon = dealCard();
        Card tiger = dealCard();
        result.setDragonCard(dragon);
        result.setTigerCard(tiger);
        // Higher rank wins and Ace (rank 1) is lowest: K (13) against 10 gives DRAGON_WIN.
        if (dragon.getRank() > tiger.getRank()) {
            result.setOutcome(GameResult.GameOutcome.DRAGON_WIN);
        } else if (dragon.getRank() < tiger.getRank()) {
            result.setOutcome(GameResult.GameOutcome.TIGER_WIN);
        } else {
            result.setOutcome(GameResult.GameOutcome.TIE);
        }
        // Cards, bet and outcome are already set, so only the bid can fail here; a rejected round
        // leaves the balance, the history and the numbering untouched.
        if (!result.isValid()) {
            summaryText.setText(result.getValidationErrors());
            return;
        }
        result.setGameNumber(history.size() + 1);
        result.setBalanceBefore(balance);
        // The tests expect a multiplier of 2 for a winning side bet, 9 for a winning tie and 0 for
        // a loss, so a winning 50 tie bid gives 450.
        result.setWinAmount(result.getBidAmount() * result.getPayoutMultiplier());
        balance += result.getNetProfit();
        result.setBalanceAfter(balance);
        // Inserting at the front and passing the whole list keeps the adapter's row 0 the newest
        // round.
        history.add(0, result);
        adapter.updateResults(history);
        summaryText.setText(result.getGameSummary());
        summaryText.setTextColor(Color.parseColor(result.getOutcome().getColor()));
    }

    private Card dealCard() {
        // nextInt(13) gives 0–12, so adding 1 yields Card's rank range of 1–13.
        return new Card(random.nextInt(13) + 1, SUITS.charAt(random.nextInt(SUITS.length())));
    }
}
