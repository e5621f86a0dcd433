/*
 * Shows saved pictures from their file paths as image cells. A tap opens a ShareDeleteFragment
 * through the album activity, passing the picture's path and position under the AlbumUtils keys.
 * The two flags fixed at construction choose the cell height and scale type for every cell.
 */
package album;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.poetry.textfragments.ShareDeleteFragment;
import com.quabetec.lovepoetry.poetryonphoto.photoframes.LoveFramesActivities.FramesMyAlbum;

import java.util.List;

import helpers.AlbumUtils;

/**
 * One cell per saved picture; a tap shows it full with share and delete.
 */
public class AlbumAdapter extends RecyclerView.Adapter<AlbumAdapter.PictureHolder> {
    private final List<MediaItem> items;
    private final FramesMyAlbum album;
    private final boolean squareCells;
    private final boolean fitCells;

    /**
     * squareCells: each cell is as high as it is wide; fitCells: the whole picture shows in its
     * cell instead of filling it.
     */
    public AlbumAdapter(List<MediaItem> items, FramesMyAlbum album, boolean squareCells, boolean fitCells) {
        this.items = items;
        this.album = album;
        this.squareCells = squareCells;
        this.fitCells = fitCells;
    }

    static class PictureHolder extends RecyclerView.ViewHolder {
        PictureHolder(ImageView view) {
            super(view);
        }
    }

    @NonNull
    @Override
    public PictureHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ImageView view = new ImageView(album);
        // Example: a 1080-pixel-wide parent gives square cells 540 pixels high. Before layout the
        // parent's width is 0, so the cell falls back to WRAP_CONTENT.
        int width = parent.getWidth() / 2;
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                squareCells && width > 0 ? width : ViewGroup.LayoutParams.WRAP_CONTENT));
        view.setScaleType(fitCells ? ImageView.ScaleType.FIT_CENTER : ImageView.ScaleType.CENTER_CROP);
        return new PictureHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PictureHolder holder, int position) {
        String path = items.get(position).getPath();
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Each file is decoded at a quarter of its width and height, so a 4000x3000 photo becomes
        // 1000x750. This happens on every bind.
        options.inSampleSize = 4;
        ((ImageView) holder.itemView).setImageBitmap(BitmapFactory.decodeFile(path, options));
        holder.itemView.setOnClickListener(v -> {
            Bundle arguments = new Bundle();
            arguments.putString(AlbumUtils.IMAGE_PATH_KEY, path);
            // The position is taken when the tap happens, so it matches the holder's current place
            // in the list.
            arguments.putInt(AlbumUtils.POSITION_KEY, holder.getAdapterPosition());
            ShareDeleteFragment fragment = new ShareDeleteFragment();
            fragment.setArguments(arguments);
            album.showFragment(fragment);
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
