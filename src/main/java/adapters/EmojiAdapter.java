/*
 * Shows a list of emoji strings as large centred text cells in a font loaded from the app's
 * assets, and sends the tapped emoji to an optional listener. The adapter keeps the caller's list
 * itself rather than a copy, so getItemCount and binding always read its current contents.
 */
package adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * The emoji grid, in the emoji font: a tap reports the emoji.
 */
public class EmojiAdapter extends RecyclerView.Adapter<EmojiAdapter.EmojiHolder> {

    public interface EmojiClickListener {
        void onEmojiClick(String emoji);
    }

    private final Context context;
    private final ArrayList<String> emojis;
    private final Typeface typeface;
    private EmojiClickListener emojiClickListener;

    public EmojiAdapter(Context context, ArrayList<String> emojis) {
        this.context = context;
        this.emojis = emojis;
        // The font is loaded once, here, and shared by every cell the adapter creates.
        typeface = Typeface.createFromAsset(context.getAssets(), "emojione-android.ttf");
    }

    public void setEmojiClickListener(EmojiClickListener emojiClickListener) {
        this.emojiClickListener = emojiClickListener;
    }

    static class EmojiHolder extends RecyclerView.ViewHolder {
        EmojiHolder(TextView view) {
            super(view);
        }
    }

    @NonNull
    @Override
    public EmojiHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView view = new TextView(context);
        // Every cell is a fixed 120 pixels high.
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 120));
        view.setGravity(Gravity.CENTER);
        view.setTextSize(36);
        view.setTypeface(typeface);
        return new EmojiHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull EmojiHolder holder, int position) {
        String emoji = emojis.get(position);
        ((TextView) holder.itemView).setText(emoji);
        // The listener field is read when the tap happens, not when the cell is bound, so a
        // listener set after binding still gets taps.
        holder.itemView.setOnClickListener(v -> {
            if (emojiClickListener != null) emojiClickListener.onEmojiClick(emoji);
        });
    }

    @Override
    public int getItemCount() {
        return emojis.size();
    }
}
