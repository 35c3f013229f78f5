/*
 * Feeds a RecyclerView with one row per game result, showing its time, its outcome label and a
 * signed amount. updateResults replaces the whole list and asks the view to redraw everything.
 * Rows are inflated from one layout and filled by the view holder, which reads the adapter's list
 * and its shared time formatter. Winning rows show the payout in the win colour, and every other
 * row shows the stake with a minus sign in the lose colour.
 */
package mh.matka.utils;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import mh.matka.R;

public class HistoryAdapter extends RecyclerView.Adapter<HistoryAdapter.HistoryViewHolder> {

    /**
     * The adapter owns this list; updateResults copies elements into it, so later changes to the
     * caller's list are not seen until the next update.
     */
    private List<GameResult> results = new ArrayList<>();
    /**
     * Shared by all rows and used during binding on the main thread; it shows hours and minutes in
     * the default time zone.
     */
    private SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.ENGLISH);

    public void updateResults(List<GameResult> newResults) {
        // Clear-then-add replaces the contents in place, and notifyDataSetChanged rebinds every
        // visible row with no item animations.
        results.clear();
        results.addAll(newResults);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public HistoryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_game_result, parent, false);
        return new HistoryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull HistoryViewHolder holder, int position) {
        GameResult result = results.get(position);
        holder.bind(result);
    }

    @Override
    public int getItemCount() {
        return results.size();
    }

    class HistoryViewHolder extends RecyclerView.ViewHolder {
        private TextView timeText;
        private TextView resultText;
        private TextView amountText;
        private View statusIndicator;

        public HistoryViewHolder(@NonNull View itemView) {
            super(itemView);
            // Views are looked up once per holder and reused on every bind.
            timeText = itemView.findViewById(R.id.timeText);
            resultText = itemView.findViewById(R.id.resultText);
            amountText = itemView.findViewById(R.id.amountText);
            statusIndicator = itemView.findViewById(R.id.statusIndicator);
        }

        public void bind(GameResult result) {
            // Set time
            timeText.setText(timeFormat.format(new Date(result.getTimestamp())));

            // Set result
            resultText.setText(result.getResultText());

            // Set amount
            if (result.isWin()) {
                // Whole units only, in the default locale; a payout of 200 shows as a plus sign,
                // the currency sign and 200.
                amountText.setText("+" + String.format("\u20b9%.0f", result.getWinAmount()));
                amountText.setTextColor(itemView.getContext().getColor(R.color.win_color));
                statusIndicator.setBackgroundColor(itemView.getContext().getColor(R.color.win_color));
            } else {
                // Every result that is not a win, a push included, shows its stake as lost.
                amountText.setText("-" + String.format("\u20b9%.0f", result.getBidAmount()));
                amountText.setTextColor(itemView.getContext().getColor(R.color.lose_color));
                statusIndicator.setBackgroundColor(itemView.getContext().getColor(R.color.lose_color));
            }
        }
    }
}
