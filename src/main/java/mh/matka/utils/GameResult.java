/*
 * Holds the record of one round: the two cards, the player's bet and stake, the outcome, the
 * amount paid back and the balances, plus derived status, payout and formatted text. Callers
 * create it with a bet and a stake, directly or through the static factories, and then fill in
 * cards, outcome and amounts through setters once the round resolves. Win, loss and push are
 * judged only by comparing winAmount with bidAmount, and the status, colour and summary methods
 * all build on those checks. toString and toJson give flat text exports of the stored fields.
 */
package mh.matka.utils;

import android.graphics.Color;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import mh.matka.models.Card;

public class GameResult {

    // Game outcome enum
    public enum GameOutcome {
        /**
         * Each outcome carries a display label and a hex colour string, and toString returns the
         * label.
         */
        DRAGON_WIN("Dragon Wins", "#B91C1C"),
        TIGER_WIN("Tiger Wins", "#FF8C00"),
        TIE("Tie", "#059669");

        private final String description;
        private final String color;

        GameOutcome(String description, String color) {
            this.description = description;
            this.color = color;
        }

        public String getDescription() { return description; }
        public String getColor() { return color; }

        @Override
        public String toString() {
            return description;
        }
    }

    // Player bet types
    public enum BetType {
        /**
         * Each bet type carries a display name and an emoji; toString returns the display name,
         * while the result's toString and toJson write name() instead.
         */
        DRAGON("Dragon", "\ud83d\udc32"),
        TIGER("Tiger", "\ud83d\udc05"),
        TIE("Tie", "\ud83e\udd1d");

        private final String displayName;
        private final String emoji;

        BetType(String displayName, String emoji) {
            this.displayName = displayName;
            this.emoji = emoji;
        }

        public String getDisplayName() { return displayName; }
        public String getEmoji() { return emoji; }

        @Override
        public String toString() {
            return displayName;
        }
    }

    // Core result data
    private long id;
    /**
     * Epoch milliseconds; the constructors default it to creation time, and isValid rejects zero
     * or negative values.
     */
    private long timestamp;
    private Card dragonCard;
    private Card tigerCard;
    private BetType playerBet;
    /**
     * Stake placed on the round; winAmount is the total paid back, so net profit is winAmount
     * minus this value.
     */
    private double bidAmount;
    private GameOutcome outcome;
    private double winAmount;
    private double balanceAfter;
    private double balanceBefore;
    private int gameNumber;

    // Additional metadata
    private long gameDurationMs; // How long the game took
    private boolean isAutoPlay; // Was this from auto-play?

    // Constructors
    public GameResult() {
        // The timestamp is stamped at construction, so a record rebuilt from storage needs
        // setTimestamp to keep its original time.
        this.timestamp = System.currentTimeMillis();
        this.gameDurationMs = 0;
        this.isAutoPlay = false;
    }

    public GameResult(BetType playerBet, double bidAmount) {
        // Chains to the no-arg constructor so the timestamp and defaults are set before the bet
        // fields.
        this();
        this.playerBet = playerBet;
        this.bidAmount = bidAmount;
    }

    // Getters and Setters
    public long getId() { return id; }
    public void setId(long id) { this.id = id; }

    public long getTimestamp() { return timestamp; }
    public void setTimestamp(long timestamp) { this.timestamp = timestamp; }

    public Card getDragonCard() { return dragonCard; }
    public void setDragonCard(Card dragonCard) { this.dragonCard = dragonCard; }

    public Card getTigerCard() { return tigerCard; }
    public void setTigerCard(Card tigerCard) { this.tigerCard = tigerCard; }

    public BetType getPlayerBet() { return playerBet; }
    public void setPlayerBet(BetType playerBet) { this.playerBet = playerBet; }

    public double getBidAmount() { return bidAmount; }
    public void setBidAmount(double bidAmount) { this.bidAmount = bidAmount; }

    public GameOutcome getOutcome() { return outcome; }
    public void setOutcome(GameOutcome outcome) { this.outcome = outcome; }

    public double getWinAmount() { return winAmount; }
    public void setWinAmount(double winAmount) { this.winAmount = winAmount; }

    public double getBalanceAfter() { return balanceAfter; }
    public void setBalanceAfter(double balanceAfter) { this.balanceAfter = balanceAfter; }

    public double getBalanceBefore() { return balanceBefore; }
    public void setBalanceBefore(double balanceBefore) { this.balanceBefore = balanceBefore; }

    public int getGameNumber() { return gameNumber; }
    public void setGameNumber(int gameNumber) { this.gameNumber = gameNumber; }

    public long getGameDurationMs() { return gameDurationMs; }
    public void setGameDurationMs(long gameDurationMs) { this.gameDurationMs = gameDurationMs; }

    public boolean isAutoPlay() { return isAutoPlay; }
    public void setAutoPlay(boolean autoPlay) { isAutoPlay = autoPlay; }

    // Helper methods for game logic
    public boolean isWin() {
        // A win means more came back than was staked: stake 100 and payout 200 gives true, while
        // payout 100 gives false.
        return winAmount > bidAmount;
    }

    public boolean isLoss() {
        // A loss holds only when nothing came back; a partial return such as 50 on a stake of 100
        // makes isWin, isLoss and isPush all false.
        return winAmount == 0;
    }

    public boolean isPush() {
        // Exact double equality, true when the stored payout equals the stake, e.g. 100 back on
        // 100.
        return winAmount == bidAmount;
    }

    /**
     * Stake 100 with payout 0 gives -100, and stake 100 with payout 200 gives +100.
     */
    public double getNetProfit() {
        return winAmount - bidAmount;
    }

    public String getResultText() {
        // Switching on a null outcome throws NullPointerException, so the outcome must be set
        // before calling.
        switch (outcome) {
            case DRAGON_WIN: return "DRAGON";
            case TIGER_WIN: return "TIGER";
            case TIE: return "TIE";
            default: return "UNKNOWN";
        }
    }

    public String getResultEmoji() {
        switch (outcome) {
            case DRAGON_WIN: return "\ud83d\udc32";
            case TIGER_WIN: return "\ud83d\udc05";
            case TIE: return "\ud83e\udd1d";
            default: return "\u2753";
        }
    }

    public String getFormattedTime() {
        // A new formatter is built on each call rather than sharing a SimpleDateFormat, which is
        // not thread-safe; the time is rendered in the device's default time zone.
        SimpleDateFormat formatter = new SimpleDateFormat("HH:mm:ss", Locale.ENGLISH);
        return formatter.format(new Date(timestamp));
    }

    public String getFormattedDate() {
        SimpleDateFormat formatter = new SimpleDateFormat("MMM dd, yyyy", Locale.ENGLISH);
        return formatter.format(new Date(timestamp));
    }

    public String getFormattedDateTime() {
        SimpleDateFormat formatter = new SimpleDateFormat("MMM dd, HH:mm:ss", Locale.ENGLISH);
        return formatter.format(new Date(timestamp));
    }

    public String getFormattedBidAmount() {
        return String.format(Locale.ENGLISH, "\u20b9%.2f", bidAmount);
    }

    public String getFormattedWinAmount() {
        return String.format(Locale.ENGLISH, "\u20b9%.2f", winAmount);
    }

    public String getFormattedNetProfit() {
        double profit = getNetProfit();
        // Only zero or positive profits get an explicit plus sign; a negative profit keeps the
        // minus from %.2f, which lands after the currency sign, e.g. -100 prints as the sign
        // followed by -100.00.
        String prefix = profit >= 0 ? "+" : "";
        return String.format(Locale.ENGLISH, "%s\u20b9%.2f", prefix, profit);
    }

    public String getWinLossStatus() {
        // Win is checked first, then loss; every other case, including a partial return, reports
        // PUSH.
        if (isWin()) return "WIN";
        if (isLoss()) return "LOSS";
        return "PUSH";
    }

    public int getWinLossColor() {
        // Uses the same order of checks as getWinLossStatus and returns a packed ARGB int parsed
        // from the hex string.
        if (isWin()) return Color.parseColor("#48BB78");
        if (isLoss()) return Color.parseColor("#F56565");
        return Color.parseColor("#4A5568");
    }

    // Game analysis
    public boolean didBetWin() {
        // Matches the bet against the outcome; a null playerBet throws in the switch.
        switch (playerBet) {
            case DRAGON: return outcome == GameOutcome.DRAGON_WIN;
            case TIGER: return outcome == GameOutcome.TIGER_WIN;
            case TIE: return outcome == GameOutcome.TIE;
            default: return false;
        }
    }

    public double getPayoutMultiplier() {
        // Losing bets give 0.0; a winning Dragon or Tiger bet gives 2.0, and a winning Tie bet
        // gives 9.0.
        if (!didBetWin()) return 0.0;

        switch (playerBet) {
            case DRAGON:
            case TIGER:
                // Tiger/Dragon payout is 2x, on a tie the bet comes back (push)
                if (outcome == GameOutcome.TIE) {
                    return 1.0; // Break even - get bet back (push)
                } else {
                    return 2.0; // 2x payout for regular wins
                }
            case TIE:
                return 9.0; // 9x payout for tie wins
            default:
                return 0.0;
        }
    }

    public String getGameSummary() {
        // The amounts use %.0f and are rounded to whole units; the last figure is the absolute net
        // profit, with WIN, LOSS or PUSH giving its sign. Missing cards print "?", but playerBet
        // and outcome must be set.
        return String.format(Locale.ENGLISH,
                "Game #%d: %s vs %s \u2192 %s | Bet: %s \u20b9%.0f \u2192 %s \u20b9%.0f",
                gameNumber,
                dragonCard != null ? dragonCard.getDisplayName() : "?",
                tigerCard != null ? tigerCard.getDisplayName() : "?",
                getResultText(),
                playerBet.getDisplayName(),
                bidAmount,
                getWinLossStatus(),
                Math.abs(getNetProfit())
        );
    }

    // Validation methods
    public boolean isValid() {
        // All six conditions must hold, so a zero stake fails just as a negative one does.
        return dragonCard != null &&
                tigerCard != null &&
                playerBet != null &&
                outcome != null &&
                bidAmount > 0 &&
                timestamp > 0;
    }

    public String getValidationErrors() {
        // Each check mirrors one in isValid, so an empty string after trim means isValid returns
        // true.
        StringBuilder errors = new StringBuilder();

        if (dragonCard == null) errors.append("Dragon card is null. ");
        if (tigerCard == null) errors.append("Tiger card is null. ");
        if (playerBet == null) errors.append("Player bet is null. ");
        if (outcome == null) errors.append("Game outcome is null. ");
        if (bidAmount <= 0) errors.append("Invalid bid amount. ");
        if (timestamp <= 0) errors.append("Invalid timestamp. ");

        return errors.toString().trim();
    }

    // Utility methods
    @Override
    public String toString() {
        // Null fields print as "null", and the enums are written by name() rather than their
        // display text; isWin is computed on each call and is not a stored field.
        return String.format(Locale.ENGLISH,
                "GameResult{id=%d, timestamp=%d, dragonCard=%s, tigerCard=%s, playerBet=%s, " +
                        "bidAmount=%.2f, outcome=%s, winAmount=%.2f, balanceAfter=%.2f, isWin=%b}",
                id, timestamp,
                dragonCard != null ? dragonCard.toString() : "null",
                tigerCard != null ? tigerCard.toString() : "null",
                playerBet != null ? playerBet.name() : "null",
                bidAmount,
                outcome != null ? outcome.name() : "null",
                winAmount, balanceAfter,
                isWin()
        );
    }

    // Factory methods for common scenarios
    public static GameResult createDragonBet(double amount) {
        // Each factory sets only the bet and stake; cards, outcome and amounts stay unset, so
        // isValid is false until they are filled in.
        return new GameResult(BetType.DRAGON, amount);
    }

    public static GameResult createTigerBet(double amount) {
        return new GameResult(BetType.TIGER, amount);
    }

    public static GameResult createTieBet(double amount) {
        return new GameResult(BetType.TIE, amount);
    }

    // Simple JSON-like export
    public String toJson() {
        // Null cards and enums become empty strings; balanceBefore, gameNumber, duration and the
        // auto-play flag are not part of this export.
        return String.format(Locale.ENGLISH,
                "{\"id\":%d,\"timestamp\":%d,\"dragonCard\":\"%s\",\"tigerCard\":\"%s\"," +
                        "\"playerBet\":\"%s\",\"bidAmount\":%.2f,\"outcome\":\"%s\"," +
                        "\"winAmount\":%.2f,\"balanceAfter\":%.2f}",
                id, timestamp,
                dragonCard != null ? dragonCard.toString() : "",
                tigerCard != null ? tigerCard.toString() : "",
                playerBet != null ? playerBet.name() : "",
                bidAmount,
                outcome != null ? outcome.name() : "",
                winAmount, balanceAfter
        );
    }
}
