/*
 * Shows drawable resources as fixed-height image cells and reports a tap to the listener given at
 * construction.
 */
package adapters;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import listeners.FrameClickListener;

/**
 * The frame grid: a tap reports the frame's position.
 */
public class FrameAdapter extends RecyclerView.Adapter<FrameAdapter.FrameHolder> {
    private final Context context;
    /**
     * Drawable resource ids, one per cell, in display order.
     */
    private final int[] frames;
    private final FrameClickListener listener;

    public FrameAdapter(Context context, int[] frames, FrameClickListener listener) {
        this.context = context;
        this.frames = frames;
        this.listener = listener;
    }

    static class FrameHolder extends RecyclerView.ViewHolder {
        FrameHolder(ImageView view) {
            super(view);
        }
    }

    @NonNull
    @Override
    public FrameHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ImageView view = new ImageView(context);
        // Every cell is a fixed 180 pixels high. FIT_CENTER shows the whole frame inside that
        // height.
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 180));
        view.setScaleType(ImageView.ScaleType.FIT_CENTER);
        return new FrameHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull FrameHolder holder, int position) {
        ((ImageView) holder.itemView).setImageResource(frames[position]);
        // The position is read when the tap happens, so it follows the holder if the cell has
        // moved since it was bound.
        holder.itemView.setOnClickListener(v -> listener.onFrameClick(holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return frames.length;
    }
}
