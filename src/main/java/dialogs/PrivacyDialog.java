/*
 * Dialog fragment with a title, the privacy-policy text and one button.
 */
package dialogs;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.quabetec.lovepoetry.poetryonphoto.photoframes.R;

/**
 * Shows the privacy policy with a button that closes it.
 */
public class PrivacyDialog extends DialogFragment {
    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(requireContext())
                .setTitle(R.string.text_privacy)
                .setMessage(R.string.privacy_policy)
                .setPositiveButton(R.string.ok, null)
                .create();
    }
}
