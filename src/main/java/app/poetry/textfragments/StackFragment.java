/*
 * Shows a list of ready-made verses plus a text field, and passes the chosen text to a
 * StackTextListener. The listener comes either from the constructor or, when the system re-creates
 * the fragment through the no-argument constructor, from the host activity in onAttach.
 */
package app.poetry.textfragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.quabetec.lovepoetry.poetryonphoto.photoframes.R;

import listeners.StackTextListener;

/**
 * Ready verses to tap, and a field for the user's own text.
 */
public class StackFragment extends Fragment {
    private StackTextListener listener;

    public StackFragment(StackTextListener listener) {
        this.listener = listener;
    }

    /** Used when Android re-creates the fragment: its host activity is the listener. */
    public StackFragment() {
        this(null);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // A listener passed to the constructor is kept; otherwise the host context must implement
        // StackTextListener, or the cast throws ClassCastException.
        if (listener == null) {
            listener = (StackTextListener) context;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_stack, container, false);
        String[] verses = getResources().getStringArray(R.array.stack_verses);
        ListView list = view.findViewById(R.id.stack_list);
        list.setAdapter(new ArrayAdapter<>(requireContext(), android.R.layout.simple_list_item_1, verses));
        // The verse shown in the tapped row is sent with false, meaning a ready verse.
        list.setOnItemClickListener((parent, item, position, id) -> listener.onStackTextSelected(verses[position], false));
        EditText text = view.findViewById(R.id.stack_text);
        // The field is read at the moment of the tap, so the listener receives whatever is typed
        // then, even an empty string, flagged true.
        view.findViewById(R.id.stack_add).setOnClickListener(v -> listener.onStackTextSelected(text.getText().toString(), true));
        return view;
    }
}
