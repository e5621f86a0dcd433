/*
 * Shows one album image with a delete button and a share button, reading the image's file path and
 * its album position from the fragment arguments. Delete removes the file through AlbumUtils, asks
 * the media scanner to rescan the path, tells the hosting FramesMyAlbum activity to drop the item
 * at that position, and then goes back. Share sends the file to a chooser. On API 24 and up it
 * sends a FileProvider content URI, and below that a file URI. The host activity must be a
 * FramesMyAlbum, since the delete path casts to it.
 */
package app.poetry.textfragments;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.quabetec.lovepoetry.poetryonphoto.photoframes.LoveFramesActivities.FramesMyAlbum;
import com.quabetec.lovepoetry.poetryonphoto.photoframes.R;

import java.io.File;

import helpers.AlbumUtils;

public class ShareDeleteFragment extends Fragment {
    /**
     * Index of this image in the host's album list. After a successful delete it is passed to
     * removeItem so the host drops the matching entry.
     */
    int albumPosition;
    String imagePath;
    Bitmap bitmap;
    Button deleteButton, shareButton;
    ImageView imageView;

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onPause() {

        super.onPause();

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Both values come from requireArguments(), so the fragment must be created with an
        // argument bundle. A missing key falls back to the given default, which is position 0 for
        // the index.
        imagePath = requireArguments().getString(AlbumUtils.IMAGE_PATH_KEY, "nothing/valuese/are/more");
        albumPosition = requireArguments().getInt(AlbumUtils.POSITION_KEY, 0);

        // Captured once here and used by the share listener. The delete listener builds its own
        // File from imagePath.
        final File file = new File(imagePath);

        Log.i("image_info", imagePath + " " + albumPosition);
        // Inflated without attaching, because the fragment manager adds the returned view to the
        // container itself.
        View deletePanel = inflater.inflate(R.layout.share_delete_layout, container, false);
        ///image setting

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 3;
        bitmap = BitmapFactory.decodeFile(imagePath, options);
        deleteButton = deletePanel.findViewById(R.id.delete_press);

        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only when the delete succeeds does the code rescan, remove the album entry and
                // leave. Otherwise a toast is shown and the fragment stays open.
                if (AlbumUtils.deleteFile(requireActivity(), new File(imagePath))) {
                    // Rescanning the deleted path lets the media store update its record. The
                    // callback only logs the path and the URI it reports.
                    MediaScannerConnection.scanFile(requireActivity(), new String[] {imagePath}, null,
                            (path, uri) -> logScanResult(path, uri));
                    ((FramesMyAlbum) requireActivity()).removeItem(albumPosition);
                    ((FramesMyAlbum) requireActivity()).onBackPressed();

                } else {
                    Toast.makeText(requireActivity(), "Failed to share image please try again", Toast.LENGTH_LONG).show();
                }
            }

            // Logs each scan completion. It is static because it uses no fragment state.
            private static void logScanResult(String path, Uri uri) {
                Log.i("ExternalStorage", "Scanned " + path + ":");
                Log.i("ExternalStorage", "-> uri=" + uri);
            }
        });

        shareButton = deletePanel.findViewById(R.id.share_press);

        shareButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                try {
                    Uri uri;
                    Intent shareIntent;
                    // On API 24 and up, the file is shared as a FileProvider content URI with a
                    // read grant. The authority string must match the provider declared for the
                    // app. Older versions use a plain file URI.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        uri = FileProvider.getUriForFile(requireContext(), "com.quabetec.lovepoetry.poetryonphoto.photoframes.fileprovider", file);
                        shareIntent = new Intent(Intent.ACTION_SEND);
                        shareIntent.setType("image/*"); //image type
                        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);//add image
                        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        startActivity(Intent.createChooser(shareIntent, getResources().getString(R.string.share_via)));
                    } else {
                        uri = Uri.parse("file://" + file.getPath());
                        shareIntent = new Intent(Intent.ACTION_SEND);
                        shareIntent.setType("image/*"); //image type
                        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);//add image
                        startActivity(Intent.createChooser(shareIntent, getResources().getString(R.string.share_via)));
                    }
                } catch (NullPointerException e) {

                    // Shown only when the share attempt throws a NullPointerException. Other
                    // exceptions are not caught here.
                    Toast.makeText(requireActivity(), requireContext().getResources().getString(R.string.error_share_fail), Toast.LENGTH_LONG).show();

                }

            }
        });


        imageView = deletePanel.findViewById(R.id.image_events);
        imageView.setImageURI(Uri.parse(imagePath));


        return deletePanel;
    }


}
