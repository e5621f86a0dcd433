/*
 * Lists the pictures saved in the app's external Pictures directory as a grid, with an adaptive
 * banner ad below when the album is not empty. onCreate asks for the media-read permission that
 * getStoragePermission picks. Only when that permission is granted does it load the items through
 * AlbumLoader, bind them to an AlbumAdapter and choose between the grid and the empty-state text.
 * removeItem shares mediaItems, albumAdapter and emptyView with that grant path, so it relies on
 * that path having run first. Fragments opened with showFragment go on the back stack, and back
 * presses pop them before the activity closes.
 */
package com.quabetec.lovepoetry.poetryonphoto.photoframes.LoveFramesActivities;

import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quabetec.lovepoetry.poetryonphoto.photoframes.R;

import java.util.ArrayList;
import java.util.List;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.BaseAdView;

import base.BaseActivity;
import base.PermissionCallback;
import album.AlbumLoader;
import album.AlbumAdapter;
import album.MediaItem;
import helpers.SpacingItemDecoration;

public class FramesMyAlbum extends BaseActivity {
    private AlbumAdapter albumAdapter;
    private RecyclerView albumList;
    private AlbumLoader albumLoader;
    private TextView emptyView;
    private List<MediaItem> mediaItems;


    /**
     * Shown from onPermissionBlocked. OK sends the user to the app's settings through
     * openAppSettings, and Cancel has no listener, so it only closes the dialog.
     */
    private void showPermissionDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AppCompatAlertDialogStyle);
        builder.setTitle(R.string.attention);
        builder.setMessage(R.string.message_permissions);
        builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                openAppSettings(FramesMyAlbum.this);
            }
        });
        builder.setNegativeButton(R.string.cancel, null);
        builder.show();
    }

    /**
     * Computes the banner width in dp as screen pixels divided by density, truncated to an int.
     * For example, 1080 px at density 2.625 gives 411 dp, and the ads library picks the anchored
     * adaptive height for the current orientation from that width.
     */
    private AdSize getAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, (int) (((float) outMetrics.widthPixels) / outMetrics.density));
    }


    private void onBackClicked(View v) {
        onBackPressed();
    }

    public void backPress(View view) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        FragmentManager fm = getSupportFragmentManager();
        if (fm.getBackStackEntryCount() > 0) {
            fm.popBackStack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loveframes_album);
        ((ImageView) findViewById(R.id.back_press)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                onBackClicked(view);
            }
        });

        albumList = (RecyclerView) findViewById(R.id.flag_album_list);
        // All album setup runs only in onPermissionGranted; after a denial the list stays without an
        // adapter.
        checkPermissions(new String[]{getStoragePermission()}, new PermissionCallback() {
            @Override
            public void onPermissionGranted() {

                FramesMyAlbum.this.mediaItems = new ArrayList<>();
                albumLoader = new AlbumLoader(FramesMyAlbum.this);
                // The items come from the app-specific Pictures directory returned by
                // getExternalFilesDir.
                mediaItems = albumLoader.loadMediaItems(getExternalFilesDir(Environment.DIRECTORY_PICTURES));
                Log.d("VideoList", "Count:" + mediaItems.size());
                albumList.setHasFixedSize(true);
                // A two-column vertical grid; false keeps the layout unreversed.
                albumList.setLayoutManager(new GridLayoutManager(albumList.getContext(), 2, GridLayoutManager.VERTICAL, false));
                albumAdapter = new AlbumAdapter(mediaItems, FramesMyAlbum.this, true, false);
                albumList.setAdapter(albumAdapter);
                albumList.setItemAnimator(new DefaultItemAnimator());
                albumList.addItemDecoration(new SpacingItemDecoration(5, 5, 5, 5));
                emptyView = (TextView) findViewById(R.id.directory_empty);
                // An empty album hides the grid behind the empty-state text and skips the ad, so
                // only a non-empty album loads the banner.
                if (mediaItems.size() == 0) {
                    emptyView.setVisibility(View.VISIBLE);
                    albumList.setVisibility(View.GONE);
                } else {
                    loadBannerAd();
                }

            }

            @Override
            public void onPermissionDenied() {
                Toast.makeText(FramesMyAlbum.this, "By denying any permission the application can not be perform complete features", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onPermissionBlocked() {
                FramesMyAlbum.this.showPermissionDialog();
            }
        });
    }

    public void showFragment(Fragment openFragment) {
        Log.i("Fragment", "fragments");
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.enter_from_left, R.anim.exit_to_right, R.anim.enter_from_right, R.anim.exit_to_left);
        // replace swaps out whatever fragment is in the frame container. The four animations cover
        // entering, exiting, and the reverse pair played when the entry is popped.
        transaction.replace(R.id.frame, openFragment, "fragment_screen");
        transaction.addToBackStack(null);
        transaction.commit();
    }


    public void loadBannerAd() {
        // Each call creates a new AdView and appends it to the container. The unit id and size are
        // set before loadAd, as the ads library requires.
        BaseAdView adView = new AdView(this);
        adView.setAdUnitId(getString(R.string.admob_banner));
        ((LinearLayout) findViewById(R.id.ad_view_container)).addView(adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.setAdSize(getAdSize());
        adView.loadAd(adRequest);
    }

    public String getStoragePermission() {
        // From API 33 (TIRAMISU) on, reading images needs READ_MEDIA_IMAGES; older versions use
        // READ_EXTERNAL_STORAGE.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return "android.permission.READ_MEDIA_IMAGES";
        }
        return "android.permission.READ_EXTERNAL_STORAGE";
    }

    /**
     * notifyDataSetChanged rebinds the whole grid rather than animating a single removal. Removing
     * the last item, for example position 0 of a one-item list, switches the screen to the
     * empty-state text, while any banner already added stays in place.
     */
    public void removeItem(int position) {
        mediaItems.remove(position);
        albumAdapter.notifyDataSetChanged();
        if (mediaItems.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
            albumList.setVisibility(View.GONE);
        }
    }

}
