/*
 * Builds a photo-frame editor screen: the user puts a photo inside a chosen frame, adds text,
 * stickers and emoji on top, then saves or shares everything inside saveView as a PNG. Photos come
 * from the gallery or the camera and go through the CropImage crop screen before they are shown in
 * canvasImage. Picking a frame swaps frameHolder's bitmap and resizes saveView to that bitmap's
 * pixel size. Fragments for text, stacks and stickers replace one of two containers and call back
 * into this activity, which hands their results to the photoEditor built in onCreate.
 * Interstitials held by HomeActivity's single instance are shown before saving, after text edits
 * and crops, and on leaving, and the shared reference is cleared when the ad is dismissed or fails
 * to show.
 */
package com.quabetec.lovepoetry.poetryonphoto.photoframes.LoveFramesTabs;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.poetry.textfragments.StackFragment;
import app.poetry.textfragments.StickersFragment;
import app.poetry.textfragments.TextEditorFragment;

import com.quabetec.lovepoetry.poetryonphoto.photoframes.LoveFramesActivities.FramesMyAlbum;
import com.quabetec.lovepoetry.poetryonphoto.photoframes.LoveFramesActivities.HomeActivity;
import com.quabetec.lovepoetry.poetryonphoto.photoframes.LoveFramesUtills.ApplicationInstanse;
import com.quabetec.lovepoetry.poetryonphoto.photoframes.LoveFramesUtills.ImageFileWriter;
import com.quabetec.lovepoetry.poetryonphoto.photoframes.R;

import adapters.EmojiAdapter;
import adapters.FrameAdapter;
import helpers.AlbumUtils;
import helpers.FrameResources;
import helpers.SpacingItemDecoration;

import listeners.FrameClickListener;
import listeners.StackTextListener;
import listeners.StickerClickListener;
import listeners.TextEditCallback;

import base.BaseActivity;
import base.PermissionCallback;

import touch.ImageTouchListener;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.github.javiersantos.materialstyleddialogs.MaterialStyledDialog;
import com.github.javiersantos.materialstyleddialogs.enums.Style;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.BaseAdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.theartofdev.edmodo.cropper.CropImage;

/**
 * Implements the frame, sticker, stack-text, emoji and text-edit listener interfaces, plus the
 * photo editor's callback interface, so adapters, fragments and the editor can all report back to
 * this one activity.
 */
public class ActivityFramesEditor extends BaseActivity implements FrameClickListener, StickerClickListener,
        StackTextListener, com.ahmedadeltito.photoeditorsdk.c_2, EmojiAdapter.EmojiClickListener, TextEditCallback {
    /**
     * These three views are static and are reassigned on every onCreate, so code reading them must
     * run after this activity has been created.
     */
    public static ImageView canvasImage;
    public static ImageView frameHolder;
    /**
     * The container that is captured as a bitmap by saveFrame and onShareClicked, so whatever sits
     * inside it appears in the saved image.
     */
    public static RelativeLayout saveView;
    private RecyclerView frameRecyclerView;
    /**
     * Set by createTempImageFile just before the camera is launched, and read when request code 2
     * returns; it stays null if the temp file could not be created.
     */
    public Uri cameraImageUri;
    public com.ahmedadeltito.photoeditorsdk.d_2 photoEditor;
    public RecyclerView emojiRecyclerView;
    /**
     * Pixel size of the last frame bitmap, set in onImageLoaded and applied to saveView by
     * applyLayoutParams.
     */
    public int imageWidth;
    public int imageHeight;
    /**
     * Loaded once in onCreate from the bundled emoji font and passed with every emoji placed by
     * onEmojiClick.
     */
    private Typeface emojiTypeface;
    private ArrayList<String> emojiList;

    /**
     * Shown when a permission is blocked. The positive button passes this activity to
     * openAppSettings; the negative button only closes the dialog.
     */
    private void showPermissionDeniedDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AppCompatAlertDialogStyle);
        builder.setTitle(R.string.attention);
        builder.setMessage(R.string.message_permissions);
        builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                openAppSettings(ActivityFramesEditor.this);
            }
        });
        builder.setNegativeButton(R.string.cancel, null);
        builder.show();
    }

    private File createTempImageFile() throws IOException {
        File tempFile = File.createTempFile("temp_cam_image", ".png", getExternalFilesDir(null));
        cameraImageUri = Uri.fromFile(tempFile);
        return tempFile;
    }

    /**
     * Converts the screen width from pixels to dp for the adaptive banner. For example, 1080 px at
     * density 2.75 gives 392.7, which the int cast truncates to 392 dp.
     */
    private AdSize createAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;
        int adWidth = (int) (widthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /**
     * Lets a postDelayed lambda reach the static showSaveDialog with this activity as the Context.
     */
    private void showSaveDialogAfterSave() {
        showSaveDialog(ActivityFramesEditor.this);
    }

    /**
     * Requests a new interstitial only while HomeActivity holds none. The loaded ad is delivered
     * to HomeActivity's interstitialCallback, so this activity never stores it.
     * HomeActivity.getInstance() must be non-null here.
     */
    private void loadInterstitialAd() {
        if (HomeActivity.getInstance().interstitialAd == null) {
            InterstitialAd.load(
                    ActivityFramesEditor.this,
                    getResources().getString(R.string.admob_intersitial),
                    new AdRequest.Builder().build(),
                    HomeActivity.getInstance().interstitialCallback
            );
        }
    }

    /**
     * The on-screen back arrow goes through the onBackPressed override, so it follows the same
     * fragment-pop and interstitial rules as the system back key.
     */
    private void onBackClicked(View v) {
        onBackPressed();
    }

    private void shareImage(File newfile) {
        Intent share;
        Uri shareUri;

        // From Android 7 on, the image is shared through a FileProvider content URI with a read
        // grant, so the receiving app needs no storage permission. The authority string must match
        // a provider declared for this app, or getUriForFile throws.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            shareUri = FileProvider.getUriForFile(
                    ActivityFramesEditor.this,
                    "com.quabetec.lovepoetry.poetryonphoto.photoframes.fileprovider",
                    newfile
            );

            share = new Intent(Intent.ACTION_SEND);
            share.setType("image/*");
            share.putExtra(Intent.EXTRA_STREAM, shareUri);
            share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            // Before Android 7 a plain file Uri is sent and no read-grant flag is added.
            shareUri = Uri.parse("file://" + newfile.getAbsolutePath());

            share = new Intent(Intent.ACTION_SEND);
            share.setType("image/*");
            share.putExtra(Intent.EXTRA_STREAM, shareUri);
        }

        // The chooser lets the user pick the receiving app each time, titled with the share_via
        // string.
        startActivity(Intent.createChooser(share, getResources().getString(R.string.share_via)));
    }

    /**
     * Copies the drawing cache with createBitmap before caching is switched off, because the cache
     * bitmap may be released once caching is disabled.
     */
    private void onShareClicked(View v) {
        saveView.setDrawingCacheEnabled(true);
        Bitmap bitmap2share = Bitmap.createBitmap(saveView.getDrawingCache());
        saveView.setDrawingCacheEnabled(false);

        // The name is fixed, so each share overwrites the previous temp_share_image.png in the
        // app's "shared" folder.
        File shareFile = new File(getExternalFilesDir("shared"), "temp_share_image.png");

        if (!shareFile.getParentFile().exists()) {
            shareFile.getParentFile().mkdirs();
        }

        ImageFileWriter.save(bitmap2share, shareFile.getAbsolutePath());

        // shareImage runs 150 ms after the save call is made.
        new Handler().postDelayed(() -> shareImage(shareFile), 150);
    }

    /**
     * Only the storage permission chosen by getStoragePermission is requested. Each of the three
     * outcomes leads to a different response: opening the gallery, a toast, or the settings
     * dialog.
     */
    private void onGalleryClicked(View v) {
        checkPermissions(new String[]{getStoragePermission()}, new PermissionCallback() {
            @Override
            public void onPermissionGranted() {
                openGallery();
            }

            @Override
            public void onPermissionDenied() {
                Toast.makeText(ActivityFramesEditor.this, "By denying any permission the application can not be perform complete features", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onPermissionBlocked() {
                showPermissionDeniedDialog();
            }
        });
    }

    /**
     * The camera path needs both the storage and the camera permission. Denying either one gives
     * the denial toast.
     */
    private void onCameraClicked(View v) {
        checkPermissions(new String[]{getStoragePermission(), Manifest.permission.CAMERA}, new PermissionCallback() {
            @Override
            public void onPermissionGranted() {
                openCamera();
            }

            @Override
            public void onPermissionDenied() {
                Toast.makeText(ActivityFramesEditor.this, "By denying any permission the application can not be perform complete features", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onPermissionBlocked() {
                showPermissionDeniedDialog();
            }
        });
    }

    /**
     * Only reveals the frame grid; onFrameClick hides it again after a pick.
     */
    private void onFramesClicked(View v) {
        frameRecyclerView.setVisibility(View.VISIBLE);
    }

    /**
     * Opens the text editor with empty text and white as the starting colour. Its result comes
     * back through onTextEditDone.
     */
    private void onTextClicked(View v) {
        replaceTextFragment(new TextEditorFragment("", getResources().getColor(R.color.white), ActivityFramesEditor.this));
    }

    /**
     * The stack list goes into the R.id.frame container, while the text editor and stickers use
     * R.id.frame_text.
     */
    private void onStackClicked(View v) {
        replaceFrameFragment(new StackFragment(ActivityFramesEditor.this));
    }

    private void onStickersClicked(View v) {
        // The sticker fragment calls back through the onStickerSelected method reference.
        replaceTextFragment(new StickersFragment(this::onStickerSelected));
    }

    /**
     * Only reveals the emoji grid; onEmojiClick hides it after an emoji is placed.
     */
    private void onEmojisClicked(View v) {
        emojiRecyclerView.setVisibility(View.VISIBLE);
    }

    private void popFragmentBackStack() {
        // popBackStack is asynchronous, so the fragment is removed on a later pass of the main
        // loop.
        getSupportFragmentManager().popBackStack();
    }

    /**
     * Same check-then-load as loadInterstitialAd, used after a stack text is picked.
     */
    private void loadInterstitialAdAfterEdit() {
        if (HomeActivity.getInstance().interstitialAd == null) {
            InterstitialAd.load(
                    ActivityFramesEditor.this,
                    getResources().getString(R.string.admob_intersitial),
                    new AdRequest.Builder().build(),
                    HomeActivity.getInstance().interstitialCallback
            );
        }
    }

    /**
     * Reopens the text editor filled with typedText, still starting in white.
     */
    private void showTextFragment(String typedText) {
        replaceTextFragment(new TextEditorFragment(typedText, getResources().getColor(R.color.white), ActivityFramesEditor.this));
    }

    private static void openAlbum(Context context) {
        context.startActivity(new Intent(context, FramesMyAlbum.class));
    }

    /**
     * Waits 500 ms on the main looper after dismissing before starting FramesMyAlbum.
     */
    private static void dismissDialogAndOpenAlbum(Context context, MaterialDialog dialogInterface, DialogAction dialogAction) {
        dialogInterface.dismiss();
        new Handler(Looper.getMainLooper()).postDelayed(() -> openAlbum(context), 500);
    }

    private static void dismissDialog(MaterialDialog dialog, DialogAction dialogAction) {
        dialog.dismiss();
    }

    /**
     * Sizes saveView to exactly imageWidth by imageHeight pixels and centres it on both axes in
     * its RelativeLayout parent. For example, a frame decoded at 720x960 makes saveView 720x960
     * px. decodeResource scales by screen density, so these are the scaled sizes.
     */
    private void applyLayoutParams() {
        RelativeLayout.LayoutParams relParamsSaveView =
                new RelativeLayout.LayoutParams(imageWidth, imageHeight);
        relParamsSaveView.addRule(RelativeLayout.CENTER_HORIZONTAL);
        relParamsSaveView.addRule(RelativeLayout.CENTER_VERTICAL);
        saveView.setLayoutParams(relParamsSaveView);
    }

    private void runLayoutOnUiThread() {
        // Layout params must be changed on the UI thread, so this posts applyLayoutParams there.
        runOnUiThread(() -> applyLayoutParams());
    }

    /**
     * Static so any Context can show it. "Yes" dismisses the dialog and then opens the album after
     * a delay; "No" only dismisses it.
     */
    public static void showSaveDialog(Context context) {
        new MaterialStyledDialog.Builder(context)
                .m(true)
                .setTitle(context.getResources().getString(R.string.txt_save_title))
                .n(true)
                .setStyle(Style.HEADER_WITH_TITLE)
                .setHeaderColor(R.color.colorPrimary)
                .setDescription(context.getResources().getString(R.string.txt_save_message))
                .setPositiveText(context.getResources().getString(R.string.text_yes_go))
                .onPositive((dialogInterface, dialogAction) -> dismissDialogAndOpenAlbum(context, dialogInterface, dialogAction))
                .setNegativeText(context.getResources().getString(R.string.text_no_stay))
                .onNegative((dialogInterface, dialogAction) -> dismissDialog(dialogInterface, dialogAction))
                .show();
    }

    /**
     * Builds and copies the drawing cache of saveView, so the photo, frame and every added view
     * are saved together. Caching is turned off again after the copy.
     */
    public void saveFrame() {
        saveView.setDrawingCacheEnabled(true);
        saveView.buildDrawingCache(true);
        Bitmap bitmap = Bitmap.createBitmap(saveView.getDrawingCache());
        saveView.setDrawingCacheEnabled(false);

        // Adding the current millisecond time keeps names unique across saves made in different
        // milliseconds.
        String imageName = "love_poetry_frame_" + System.currentTimeMillis() + "_.png";

        // Writes into the Pictures folder of the app-specific external storage. The leading
        // separator on the child name still resolves inside that folder.
        File outFile = new File(
                getExternalFilesDir(Environment.DIRECTORY_PICTURES),
                File.separator + imageName
        );

        if (!outFile.getParentFile().exists()) {
            outFile.getParentFile().mkdirs();
        }

        ImageFileWriter.save(bitmap, outFile.getAbsolutePath());

        // The "saved" dialog appears 300 ms after the write call is made.
        new Handler().postDelayed(() -> showSaveDialogAfterSave(), 300);
    }

    /**
     * The four animations are enter, exit, pop-enter and pop-exit, so going back plays the reverse
     * slide. addToBackStack lets onBackPressed pop this fragment before it considers leaving the
     * screen.
     */
    public void replaceFrameFragment(Fragment fragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(
                R.anim.enter_from_left,
                R.anim.exit_to_right,
                R.anim.enter_from_right,
                R.anim.exit_to_left
        );

        transaction.replace(R.id.frame, fragment, "fragment_screen");
        transaction.addToBackStack(null);
        transaction.commit();
    }

    /**
     * Same transaction as replaceFrameFragment but into the R.id.frame_text container. Both use
     * the tag "fragment_screen".
     */
    public void replaceTextFragment(Fragment fragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(
                R.anim.enter_from_left,
                R.anim.exit_to_right,
                R.anim.enter_from_right,
                R.anim.exit_to_left
        );

        transaction.replace(R.id.frame_text, fragment, "fragment_screen");
        transaction.addToBackStack(null);
        transaction.commit();
    }

    /**
     * Empty: this callback from the photo editor is ignored.
     */
    @Override
    public void b(int numberOfAddedViews) {
    }

    @Override
    public void onTextEditDone(final String typedText, final int textColor, Typeface typeface,
                  float shadowRadius,
                  float shadowX,
                  float shadowY,
                  int shadowColor,
                  int textStyle,
                  int paintFlags,
                  int gravity) {
        // Passes all ten text settings on to photoEditor.e unchanged and in the same order.
        photoEditor.e(
                typedText,
                textColor,
                typeface,
                shadowRadius,
                shadowX,
                shadowY,
                shadowColor,
                textStyle,
                paintFlags,
                gravity
        );

        // The listener clears HomeActivity's interstitial reference on dismissal. The delayed call below
        // then requests a new one only if none is held.
        if (HomeActivity.getInstance().interstitialAd != null) {
            HomeActivity.getInstance().interstitialAd.show(ActivityFramesEditor.this);
            HomeActivity.getInstance().interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    HomeActivity.getInstance().interstitialAd = null;
                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    // A failed show is treated like a dismissal, so the shared reference is still
                    // cleared.
                    super.onAdFailedToShowFullScreenContent(adError);
                    onAdDismissedFullScreenContent();
                }

                @Override
                public void onAdShowedFullScreenContent() {
                }
            });
        }

        // Runs whether or not an ad was shown. If an ad is still on screen after 300 ms, the
        // reference is still set and nothing new is loaded.
        new Handler().postDelayed(() -> loadInterstitialAd(), 300);
    }

    /**
     * The view is added to the container first. Its size and ad unit are set before loadAd,
     * because the ads library needs both before a request.
     */
    public void loadBannerAd() {
        BaseAdView adView = new AdView(this);
        adView.setAdUnitId(getString(R.string.admob_banner));
        LinearLayout adContainer = findViewById(R.id.ad_view_container);
        adContainer.addView(adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.setAdSize(createAdSize());
        adView.loadAd(adRequest);
    }

    /**
     * If no app can take a picture, or the temp file cannot be made, nothing is launched and the
     * user sees no message.
     */
    public void openCamera() {
        Intent takeImageFromCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        if (takeImageFromCameraIntent.resolveActivity(getPackageManager()) != null) {
            File photoFile = null;
            try {
                photoFile = createTempImageFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (photoFile != null) {
                Uri photoURI = FileProvider.getUriForFile(
                        ActivityFramesEditor.this,
                        "com.quabetec.lovepoetry.poetryonphoto.photoframes.fileprovider",
                        photoFile
                );

                // Because the camera writes the full image to this Uri, the result Intent is not
                // needed. onActivityResult crops from cameraImageUri instead.
                takeImageFromCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                // Request code 2 is matched by the camera case in onActivityResult.
                startActivityForResult(takeImageFromCameraIntent, 2);
            }
        }
    }

    public void openGallery() {
        // Request code 1; the picked image's Uri comes back in data.getData().
        Intent openGalleryIntent = new Intent(Intent.ACTION_PICK);
        openGalleryIntent.setType("image/*");
        startActivityForResult(openGalleryIntent, 1);
    }

    @Override
    public void h(String text, int colorCode) {
    }

    /**
     * Android 13 and later ask for READ_MEDIA_IMAGES; earlier versions ask for
     * READ_EXTERNAL_STORAGE.
     */
    public String getStoragePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return Manifest.permission.READ_MEDIA_IMAGES;
        } else {
            return Manifest.permission.READ_EXTERNAL_STORAGE;
        }
    }

    @Override
    public void j(com.ahmedadeltito.photoeditorsdk.i_2 view) {
    }

    /**
     * Records the frame bitmap's size. The new thread only posts applyLayoutParams, so the resize
     * itself always happens on the UI thread.
     */
    public void onImageLoaded(final Bitmap bitmap) {
        imageWidth = bitmap.getWidth();
        imageHeight = bitmap.getHeight();
        Thread thread = new Thread(() -> runLayoutOnUiThread());
        thread.start();
    }

    @Override
    public void onStackTextSelected(String typedText, boolean isInputTypeText) {
        // Both calls fire at 300 ms: the stack fragment is popped and an interstitial is requested
        // if none is held.
        new Handler().postDelayed(() -> popFragmentBackStack(), 300);
        new Handler().postDelayed(() -> loadInterstitialAdAfterEdit(), 300);

        if (!isInputTypeText) {
            // The argument order matches onTextEditDone: white text in the sameer_qamri.ttf asset
            // font, a yellow shadow of radius 0.5 at offset 0,0, normal style, no paint flags,
            // centred.
            photoEditor.e(
                    typedText,
                    getResources().getColor(R.color.white),
                    Typeface.createFromAsset(getAssets(), "sameer_qamri.ttf"),
                    0.5f,
                    0,
                    0,
                    getResources().getColor(R.color.md_yellow_50),
                    Typeface.NORMAL,
                    0,
                    Gravity.CENTER
            );
        } else {
            // The editor opens 500 ms later, after the 300 ms pop has removed the stack fragment,
            // so the prefilled text editor is pushed onto a cleared container.
            new Handler().postDelayed(() -> showTextFragment(typedText), 500);
        }
    }

    @Override
    public void m(com.ahmedadeltito.photoeditorsdk.i_2 view) {
    }

    @Override
    public void o(com.ahmedadeltito.photoeditorsdk.i_2 view, int numberOfAddedViews) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A failed crop is handled as request code 204. Any other result than RESULT_OK returns
        // here, before super.onActivityResult. Codes 1 and 2 come from openGallery and openCamera;
        // 203 and 204 are handled below.
        if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
            requestCode = 204;
        } else if (resultCode != RESULT_OK) {
            return;
        }

        // requestCode may already have been replaced by 204 above, so a crop error reaches the
        // toast case whatever code it arrived with.
        switch (requestCode) {
            case 1:
                try {
                    // If data is null, the resulting NullPointerException is caught below and only
                    // logged, and no crop screen opens.
                    CropImage.activity(data.getData())
                            .d(getResources().getString(R.string.title_crop))
                            .e(1, 1)
                            .i(getResources().getColor(R.color.textInDark))
                            .f(getResources().getColor(R.color.textInDark))
                            .g(getResources().getColor(R.color.textInDark))
                            .c(getResources().getColor(R.color.textInDark))
                            .h(R.drawable.ic_frame_crop_done)
                            .start(ActivityFramesEditor.this);
                } catch (Exception e) {
                    Log.e("Gallery Exception", "Error while creating temp file", e);
                }
                break;

            case 2:
                try {
                    // A null cameraImageUri means no temp file was recorded, so the user is told
                    // to retry instead of cropping.
                    if (cameraImageUri == null) {
                        Toast.makeText(this, "Error in loading image please try again!", Toast.LENGTH_LONG).show();
                        Log.d("Getting File", "Error while getting image path");
                        break;
                    }

                    CropImage.activity(cameraImageUri)
                            .d(getResources().getString(R.string.title_crop))
                            .e(1, 1)
                            .i(getResources().getColor(R.color.textInDark))
                            .f(getResources().getColor(R.color.textInDark))
                            .g(getResources().getColor(R.color.textInDark))
                            .c(getResources().getColor(R.color.textInDark))
                            .h(R.drawable.ic_frame_crop_done)
                            .start(ActivityFramesEditor.this);

                } catch (Exception e) {
                    Log.e("Getting File", "Error while creating temp file", e);
                }
                break;

            // cropped image is ready
            case CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE:
                // A null Uri from the crop result goes to the toast in the else branch.
                Uri resultUri = CropImage.getActivityResult(data).s();
                if (resultUri != null) {
                    Bitmap bitmap = null;
                    try {
                        // On an IOException the toast is shown and the break leaves canvasImage
                        // unchanged.
                        bitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), resultUri);
                    } catch (IOException e) {
                        e.printStackTrace();
                        Toast.makeText(this, R.string.toast_cannot_retrieve_cropped_image, Toast.LENGTH_SHORT).show();
                        break;
                    }
                    canvasImage.setImageBitmap(bitmap);

                    // An interstitial is shown after each successful crop if one is held.
                    // Dismissal or a failed show clears the reference.
                    if (HomeActivity.getInstance().interstitialAd != null) {
                        HomeActivity.getInstance().interstitialAd.show(ActivityFramesEditor.this);
                        HomeActivity.getInstance().interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                HomeActivity.getInstance().interstitialAd = null;
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                super.onAdFailedToShowFullScreenContent(adError);
                                onAdDismissedFullScreenContent();
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                            }
                        });
                    }
                } else {
                    Toast.makeText(this, R.string.toast_cannot_retrieve_cropped_image, Toast.LENGTH_SHORT).show();
                }
                break;

            // cropping failed
            case 204:
                Toast.makeText(this, "Error in loading image please try again!", Toast.LENGTH_LONG).show();
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public void onBackPressed() {
        // The application-wide ad flag is reset on every back press, whether or not an ad is
        // showing.
        ApplicationInstanse.AdState adState = ((ApplicationInstanse) getApplication()).adState;

        if (adState.adShowing) {
            adState.adShowing = false;
        }

        FragmentManager fm = getSupportFragmentManager();

        // Open fragments close first. For example, with the text editor open, back only closes it
        // and no ad is considered.
        if (fm.getBackStackEntryCount() > 0) {
            fm.popBackStack();
        } else {
            // If HomeActivity holds an interstitial, leaving is deferred to onAdDismissedFullScreenContent. That
            // callback clears the reference and then calls
            // ActivityFramesEditor.super.onBackPressed, which skips this override so the ad path
            // is not entered again. onAdShowedFullScreenContent only clears the reference.
            if (HomeActivity.getInstance().interstitialAd != null) {
                HomeActivity.getInstance().interstitialAd.show(ActivityFramesEditor.this);
                HomeActivity.getInstance().interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        HomeActivity.getInstance().interstitialAd = null;
                        ActivityFramesEditor.super.onBackPressed();
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        super.onAdFailedToShowFullScreenContent(adError);
                        onAdDismissedFullScreenContent();
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        HomeActivity.getInstance().interstitialAd = null;
                    }
                });
            } else {
                super.onBackPressed();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: saveView, frameHolder and the delete area must be found before the photo
        // editor is built from them.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_frames_editor);

        frameRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        frameRecyclerView.setHasFixedSize(true);

        // Frames are shown in three columns with 5 px spacing on each side. Each tap is handled by
        // onFrameClick with the item's position.
        RecyclerView.LayoutManager frameLayoutManager = new GridLayoutManager(this, 3);
        FrameAdapter frameAdapter = new FrameAdapter(this, FrameResources.frames, this);

        frameRecyclerView.setLayoutManager(frameLayoutManager);
        frameRecyclerView.setAdapter(frameAdapter);
        frameRecyclerView.setItemAnimator(new DefaultItemAnimator());
        frameRecyclerView.addItemDecoration(new SpacingItemDecoration(5, 5, 5, 5));

        canvasImage = (ImageView) findViewById(R.id.canvasImage);
        // The photo under the frame gets its own touch handling through ImageTouchListener.
        canvasImage.setOnTouchListener(new ImageTouchListener());
        canvasImage.setVisibility(View.VISIBLE);

        frameHolder = (ImageView) findViewById(R.id.iv_frame_holder);
        // This first frame bitmap is replaced later in onCreate by FrameResources.frames[0].
        frameHolder.setImageBitmap(BitmapFactory.decodeResource(this.getResources(), R.drawable.love_frame_1));

        saveView = (RelativeLayout) findViewById(R.id.saveView);

        // Banner Ad Load
        loadBannerAd();

        // The emoji strings come from a resource array and are copied into a mutable list for the
        // adapter.
        String[] emojis = getResources().getStringArray(R.array.emoji_list);

        emojiList = new ArrayList<>();
        Collections.addAll(emojiList, emojis);

        emojiRecyclerView = (RecyclerView) findViewById(R.id.emoji_rv);
        emojiRecyclerView.setHasFixedSize(true);

        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(this, 3);
        // Three-column grid with 8 px spacing on the left and right only. A tap arrives in
        // onEmojiClick.
        EmojiAdapter emojiAdapter = new EmojiAdapter(this, emojiList);

        emojiAdapter.setEmojiClickListener(this);
        emojiRecyclerView.setLayoutManager(layoutManager);
        emojiRecyclerView.setAdapter(emojiAdapter);
        emojiRecyclerView.setItemAnimator(new DefaultItemAnimator());
        emojiRecyclerView.addItemDecoration(new SpacingItemDecoration(8, 0, 8, 0));

        emojiTypeface = Typeface.createFromAsset(getAssets(), "emojione-android.ttf");

        RelativeLayout deleteLayout = findViewById(R.id.delete_rl);

        // The editor is built from saveView, frameHolder and the delete area found above.
        photoEditor = new com.ahmedadeltito.photoeditorsdk.d_2.b_2(ActivityFramesEditor.this)
                .i(saveView)
                .g(frameHolder)
                .h(deleteLayout)
                .f();

        photoEditor.h(ActivityFramesEditor.this);

        ImageView backpress = (ImageView) findViewById(R.id.back_press);
        backpress.setOnClickListener(view -> onBackClicked(view));

        // Save Button Action
        Button saveFrame = (Button) findViewById(R.id.btn_poetry_save);
        saveFrame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saving needs the storage permission from getStoragePermission. Without it the
                // frame is not saved.
                checkPermissions(new String[]{getStoragePermission()}, new PermissionCallback() {
                    @Override
                    public void onPermissionGranted() {
                        if (HomeActivity.getInstance().interstitialAd != null) {
                            HomeActivity.getInstance().interstitialAd.show(ActivityFramesEditor.this);
                            // saveFrame runs once the ad is dismissed, or fails to show. Without a
                            // held interstitial the frame is saved at once.
                            HomeActivity.getInstance().interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                @Override
                                public void onAdDismissedFullScreenContent() {
                                    // The frame is saved before the shared reference is cleared.
                                    saveFrame();
                                    HomeActivity.getInstance().interstitialAd = null;
                                }

                                @Override
                                public void onAdFailedToShowFullScreenContent(AdError adError) {
                                    super.onAdFailedToShowFullScreenContent(adError);
                                    onAdDismissedFullScreenContent();
                                }

                                @Override
                                public void onAdShowedFullScreenContent() {
                                }
                            });
                        } else {
                            saveFrame();
                        }
                    }

                    @Override
                    public void onPermissionDenied() {
                        Toast.makeText(ActivityFramesEditor.this, "By denying any permission the application can not be perform complete features", Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onPermissionBlocked() {
                        showPermissionDeniedDialog();
                    }
                });

            }
        });

        // Share Button Action
        Button shareFrame = (Button) findViewById(R.id.btn_poetry_share);
        shareFrame.setOnClickListener(view -> onShareClicked(view));

        // Gallery Button Action
        Button selectImage = (Button) findViewById(R.id.btn_poetry_gallery);
        selectImage.setOnClickListener(view -> onGalleryClicked(view));

        // Camera Button Action
        Button openCam = (Button) findViewById(R.id.btn_poetry_camera);
        openCam.setOnClickListener(view -> onCameraClicked(view));

        // Frames Button
        Button showFrames = (Button) findViewById(R.id.btn_poetry_frames);
        showFrames.setOnClickListener(view -> onFramesClicked(view));

        // Text Button
        Button textPoetry = (Button) findViewById(R.id.btn_poetry_text);
        textPoetry.setOnClickListener(view -> onTextClicked(view));

        // Stacks Button
        Button stackPoetry = (Button) findViewById(R.id.btn_poetry_stack);
        stackPoetry.setOnClickListener(view -> onStackClicked(view));

        // Stickers Button
        Button stickerPoetry = (Button) findViewById(R.id.btn_poetry_stickers);
        stickerPoetry.setOnClickListener(view -> onStickersClicked(view));

        // Emoji Button
        Button emojiPoetry = (Button) findViewById(R.id.btn_poetry_emojis);
        emojiPoetry.setOnClickListener(view -> onEmojisClicked(view));

        // The first entry of FrameResources.frames is shown by default. saveView is not resized
        // here; only a frame pick calls onImageLoaded.
        frameHolder.setImageBitmap(BitmapFactory.decodeResource(this.getResources(), FrameResources.frames[0]));

        // AlbumUtils.pendingBitmap is a static hand-off from the previous screen. It is cleared
        // once used, so a later launch without a new image shows the toast.
        Bitmap incomingBitmap = AlbumUtils.pendingBitmap;
        if (incomingBitmap != null) {
            canvasImage.setImageBitmap(incomingBitmap);
            canvasImage.bringToFront();
            AlbumUtils.pendingBitmap = null;
        } else {
            Toast.makeText(getApplicationContext(), "Image Not Loaded Please try again", Toast.LENGTH_SHORT).show();
        }
    }


    @Override
    public void onStickerSelected(Bitmap sticker) {
        // Hands the chosen sticker bitmap to the photo editor unchanged.
        photoEditor.d(sticker);
    }

    @Override
    public void onEmojiClick(String emoji) {
        // Each emoji string is placed with the bundled emoji typeface, then the grid hides so the
        // canvas is visible again.
        photoEditor.c(emoji, emojiTypeface);
        emojiRecyclerView.setVisibility(View.GONE);
    }

    @Override
    public void onFrameClick(int position) {
        // Makes sure the photo is visible and brought in front after the new frame is set.
        canvasImage.setVisibility(View.VISIBLE);

        // position indexes FrameResources.frames directly. An index outside the array throws.
        Bitmap bm = BitmapFactory.decodeResource(this.getResources(), FrameResources.frames[position]);
        frameHolder.setImageBitmap(bm);

        canvasImage.bringToFront();
        frameRecyclerView.setVisibility(View.GONE);

        // The frame bitmap's decoded size becomes the size of saveView through onImageLoaded.
        onImageLoaded(bm);
    }
}
