/*
 * An immutable card value whose label joins a rank letter or number with its suit.
 */
package mh.matka.models;

/**
 * One playing card: a rank from 1 (Ace) to 13 (King) and a suit symbol.
 */
public class Card {

    private static final String[] RANK_NAMES =
            {"A", "2", "3", "4", "5", "6", "7", "8", "9", "10", "J", "Q", "K"};

    private final int rank;
    private final char suit;

    public Card(int rank, char suit) {
        this.rank = rank;
        this.suit = suit;
    }

    public int getRank() { return rank; }

    public String getDisplayName() {
        // Rank r reads index r−1, so 13 gives "K" and 10 gives "10".
        return RANK_NAMES[rank - 1] + suit;
    }

    @Override
    public String toString() {
        return getDisplayName();
    }
}
