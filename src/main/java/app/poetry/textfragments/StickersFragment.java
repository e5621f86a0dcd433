/*
 * Builds a four-column grid of sticker drawables in code. A tap decodes the sticker into a Bitmap
 * for the listener, then pops the fragment manager's back stack to close the panel. Like
 * StackFragment, the listener comes from the constructor or, after re-creation, from the host
 * activity.
 */
package app.poetry.textfragments;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.quabetec.lovepoetry.poetryonphoto.photoframes.R;

import listeners.StickerClickListener;

/**
 * A grid of stickers; a tapped one goes to the listener and the panel closes.
 */
public class StickersFragment extends Fragment {
    private static final int[] STICKERS = {R.drawable.sticker_1, R.drawable.sticker_2, R.drawable.sticker_3,
            R.drawable.sticker_4};
    private StickerClickListener listener;

    public StickersFragment(StickerClickListener listener) {
        this.listener = listener;
    }

    /** Used when Android re-creates the fragment: its host activity is the listener. */
    public StickersFragment() {
        this(null);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (listener == null) {
            // The host context must implement StickerClickListener when no listener was given, or
            // the cast throws ClassCastException.
            listener = (StickerClickListener) context;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        GridLayout grid = new GridLayout(requireContext());
        // With four stickers and four columns, all of them fit in one row.
        grid.setColumnCount(4);
        grid.setBackgroundColor(getResources().getColor(R.color.white));
        for (int sticker : STICKERS) {
            ImageView view = new ImageView(requireContext());
            view.setImageResource(sticker);
            view.setPadding(16, 16, 16, 16);
            // Each click handler captures its own sticker's resource id from the loop.
            view.setOnClickListener(v -> {
                // The full-size Bitmap is decoded only when tapped, and a new one is decoded on
                // each tap.
                listener.onStickerSelected(BitmapFactory.decodeResource(getResources(), sticker));
                // The pop runs after the listener has the sticker, so it closes whatever
                // transaction is on top of the parent fragment manager's back stack.
                getParentFragmentManager().popBackStack();
            });
            grid.addView(view);
        }
        return grid;
    }
}
