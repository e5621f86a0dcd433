/*
 * Shows each FontItem as a centred text cell that displays the font's name in that typeface.
 */
package fonts;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * The font grid: each font's name in its own face.
 */
public class FontAdapter extends RecyclerView.Adapter<FontAdapter.FontHolder> {
    private final Context context;
    private final ArrayList<FontItem> fonts;

    public FontAdapter(Context context, ArrayList<FontItem> fonts) {
        this.context = context;
        this.fonts = fonts;
    }

    static class FontHolder extends RecyclerView.ViewHolder {
        FontHolder(TextView view) {
            super(view);
        }
    }

    @NonNull
    @Override
    public FontHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView view = new TextView(context);
        // Every cell is a fixed 90 pixels high.
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 90));
        view.setGravity(Gravity.CENTER);
        view.setTextSize(16);
        return new FontHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull FontHolder holder, int position) {
        TextView view = (TextView) holder.itemView;
        view.setText(fonts.get(position).getName());
        // The typeface is set on every bind, because recycled cells still carry the face of the
        // font they showed before.
        view.setTypeface(fonts.get(position).getTypeface());
    }

    @Override
    public int getItemCount() {
        return fonts.size();
    }
}
