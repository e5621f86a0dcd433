/*
 * Home screen that brings a photo in from the camera or the gallery, crops it square and hands it
 * to ActivityFramesEditor, with an album button and a navigation drawer alongside. Camera and
 * gallery clicks go through checkPermissions and launch an external activity with request code 2
 * or 1. onActivityResult then sends the returned image to the cropper, decodes the cropped file
 * into AlbumUtils.pendingBitmap and starts the editor. For non-premium users, opening the album or
 * the editor first shows the interstitial held in interstitialAd, and the next one is requested
 * with the shared interstitialCallback once the current one is dismissed or fails to show.
 * onCreate also publishes itself through the static instance, shows the agreement dialog until the
 * preference reads true, and builds the banner and the drawer.
 */
package com.quabetec.lovepoetry.poetryonphoto.photoframes.LoveFramesActivities;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.core.content.FileProvider;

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
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.mikepenz.materialdrawer.AccountHeader;
import com.mikepenz.materialdrawer.AccountHeaderBuilder;
import com.mikepenz.materialdrawer.Drawer;
import com.mikepenz.materialdrawer.DrawerBuilder;
import com.mikepenz.materialdrawer.model.PrimaryDrawerItem;
import com.mikepenz.materialdrawer.model.ProfileDrawerItem;
import com.mikepenz.materialdrawer.model.interfaces.IDrawerItem;
import com.mikepenz.materialdrawer.model.interfaces.IProfile;
import com.quabetec.lovepoetry.poetryonphoto.photoframes.LoveFramesTabs.ActivityFramesEditor;
import com.quabetec.lovepoetry.poetryonphoto.photoframes.LoveFramesUtills.ApplicationInstanse;
import com.quabetec.lovepoetry.poetryonphoto.photoframes.R;
import com.theartofdev.edmodo.cropper.CropImage;

import java.io.File;
import java.io.IOException;

import base.BaseActivity;
import base.PermissionCallback;

import dialogs.PrivacyDialog;

import helpers.AlbumUtils;

import utils.AdMode;
import utils.AppPreferences;

public class HomeActivity extends BaseActivity {

    /**
     * Set in onCreate to the most recently created HomeActivity, so getInstance returns null until
     * the first onCreate has run.
     */
    public static HomeActivity instance;
    // Creating reference of the class globally so that can be used any where of the class
    public static HomeActivity getInstance() { return instance; }

    /**
     * Filled by interstitialCallback when a load succeeds, and set to null when a load fails or
     * after each show so a shown ad is never shown twice. A null value means the album or editor
     * opens at once, without an ad.
     */
    public InterstitialAd interstitialAd;
    public AppPreferences preferences;
    /**
     * Mirrors the AlbumUtils.PERMISSION_KEY preference: read once in onCreate, then updated by
     * both agreement-dialog listeners.
     */
    public boolean permissionAccepted;
    public Uri cameraImageUri;
    Activity hostActivity;
    public AdMode adMode = AdMode.MODE_FB_AD_RESET;
    /**
     * Kept as a field so the reload in each dismissal callback reuses the same callback, which
     * writes every newly loaded ad back into interstitialAd.
     */
    public InterstitialAdLoadCallback interstitialCallback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        hostActivity = this;
        instance = this;


        preferences = new AppPreferences(this);
        // The agreement dialog appears on every launch until a true value has been stored under
        // this key.
        permissionAccepted = preferences.getBoolean(AlbumUtils.PERMISSION_KEY);
        if (!permissionAccepted) {
            showPermissionDialog(savedInstanceState);
        }


        setContentView(R.layout.activity_home);
        // Must run before any album or crop result can dismiss an ad, because the dismissal
        // handlers reload with interstitialCallback, which is assigned here.
        loadInterstitialAd();
        // Has to follow setContentView, since it looks up the fl_adplaceholder container in the
        // inflated layout.
        loadBannerAd();

        TextView versionName = findViewById(R.id.version);
        // The version label is fixed text, not read from the package info.
        versionName.setText("V(14)");


        findViewById(R.id.frame_camera_btn).setOnClickListener(this::onCameraClick);
        findViewById(R.id.frame_gallery_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The gallery needs only the read permission matching the API level, while the
                // camera also asks for CAMERA. openGallery runs only from the granted callback.
                checkPermissions(new String[] {getStoragePermission()},new PermissionCallback() {
                    @Override public void onPermissionGranted() {
                        openGallery();
                    }
                    @Override public void onPermissionDenied() {
                        Toast.makeText(HomeActivity.this, "By denying any permission the application can not be perform complete features", Toast.LENGTH_LONG).show();
                    }
                    @Override public void onPermissionBlocked() {
                        showPermissionDeniedDialog();
                    }
                });
            }
        });


        findViewById(R.id.frame_myalbum_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ApplicationInstanse applicationInstance = (ApplicationInstanse) getApplication();
                // Premium users go straight to the album with no interstitial.
                if (applicationInstance.adState.isPremium){

                    Intent albumIntent = new Intent(HomeActivity.this, FramesMyAlbum.class);
                    startActivity(albumIntent);
                }
                else {

                    if (interstitialAd != null) {
                        // The album opens only from the dismissal callback below, so the user sees
                        // the ad before the album starts.
                        interstitialAd.show(HomeActivity.this);
                        interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback(){

                            @Override
                            public void onAdShowedFullScreenContent() {

                            }

                            @Override
                            public void onAdDismissedFullScreenContent() {
                                Intent albumIntent = new Intent(getApplicationContext(), FramesMyAlbum.class);
                                startActivity(albumIntent);
                                // The shown ad is dropped before the reload, and
                                // interstitialCallback stores the replacement once it arrives.
                                interstitialAd = null;
                                InterstitialAd.load(
                                        HomeActivity.this,
                                        getResources().getString(R.string.admob_intersitial),
                                        new AdRequest.Builder().build(),
                                        interstitialCallback);
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                super.onAdFailedToShowFullScreenContent(adError);
                                // A failure to show takes the same path as a dismissal, so the
                                // album still opens and a new ad is still requested.
                                onAdDismissedFullScreenContent();
                            }
                        });


                    }
                    else{

                        // No ad is available, either because none has loaded yet or because the
                        // last load failed, so the album opens directly.
                        Intent albumIntent = new Intent(getApplicationContext(), FramesMyAlbum.class);
                        startActivity(albumIntent);
                    }
                }
            }
        });

        ImageView drawer_btn = findViewById(R.id.drawer_btn);
        // drawerMenu is only built at the end of onCreate, which is fine because clicks can only
        // arrive after onCreate returns.
        drawer_btn.setOnClickListener(this::onDrawerClick);


        // savedInstanceState is passed on so the drawer can restore its state after recreation.
        setupDrawerMenu(savedInstanceState);

    }


    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        // Back never finishes directly; the activity closes only through the exit dialog's
        // positive button in onExitConfirmed.
        showExitDialog();
    }


    private void onCameraClick(View view) {

        // Both permissions are requested in one call, and openCamera runs only from the granted
        // callback.
        checkPermissions(new String[] {"android.permission.CAMERA",getStoragePermission()},new PermissionCallback() {
            @Override public void onPermissionGranted() {
                openCamera();
            }
            @Override public void onPermissionDenied() {
                Toast.makeText(HomeActivity.this, "By denying any permission the application can not be perform complete features", Toast.LENGTH_LONG).show();
            }
            @Override public void onPermissionBlocked() {
                showPermissionDeniedDialog();
            }
        });
    }

    // ---------------------------------------- Nav Drawer Class Related Code Start ----------------------------------------

    public AccountHeader sliderConfig;
    /**
     * Built by setupDrawerMenu and toggled by onDrawerClick.
     */
    public Drawer drawerMenu;

    private void onDrawerClick(View view) {
        if (drawerMenu.isDrawerOpen()) {
            drawerMenu.closeDrawer();
        } else {
            drawerMenu.openDrawer();
        }
    }

    private void onExitConfirmed(MaterialDialog dialog, DialogAction action) {
        finish();
    }

    private static void dismissDialog(MaterialDialog dialog, DialogAction action) {
        dialog.dismiss();
    }

    /**
     * Returns false so a click on the header profile is not marked as handled.
     */
    private static boolean ignoreProfileClick(View view, IProfile profile, boolean current) {
        return false;
    }
    private void onAgreeConfirmed(AppCompatCheckBox checkbox, MaterialDialog dialog, DialogAction action) {

        // Pressing OK stores whatever the checkbox shows. An unchecked box stores false, so the
        // dialog returns on the next launch.
        permissionAccepted = checkbox.isChecked();
        preferences.putBoolean(AlbumUtils.PERMISSION_KEY, checkbox.isChecked());
        dialog.dismiss();
    }

    private void onAgreeCheckChanged(AppCompatCheckBox checkbox, CompoundButton compoundButton, boolean b) {
        // Each toggle is written through at once, keeping the field and the preference in step
        // with the checkbox before OK is pressed.
        b = checkbox.isChecked();
        permissionAccepted = checkbox.isChecked();
        preferences.putBoolean(AlbumUtils.PERMISSION_KEY, checkbox.isChecked());
    }


    private boolean onMoreAppsClick(View view, int position, IDrawerItem item) {
        final AlbumUtils utils = new AlbumUtils(this);
        utils.openMoreApps();
        // The drawer item listeners all return false, leaving the click unconsumed so the drawer's
        // close-on-click setting can still close it.
        return false;
    }

    private boolean onShareClick(View view, int position, IDrawerItem item) {
        final AlbumUtils utils = new AlbumUtils(this);
        utils.shareApp();
        return false;
    }

    private boolean onRateClick(View view, int position, IDrawerItem item) {
        final AlbumUtils utils = new AlbumUtils(this);
        utils.rateApp();
        return false;
    }

    private boolean onPrivacyClick(View view, int position, IDrawerItem item) {
        final PrivacyDialog privacyDialog = new PrivacyDialog();
        privacyDialog.show(getSupportFragmentManager(), "");
        return false;
    }

    private boolean onExitItemClick(View view, int position, IDrawerItem item) {
        // The exit dialog is posted 100 ms later on a main-thread Handler instead of being shown
        // inside the drawer click callback.
        new Handler().postDelayed(this::onExitRequested, 100L);
        return false;
    }


    // ---------------------------------------- Custom Action Methods ----------------------------------------
    private void onExitRequested() {
        showExitDialog();
    }

    private void openGallery() {
        Intent pickPhoto = new Intent(Intent.ACTION_PICK);
        pickPhoto.setType("image/*");
        // Request code 1 is matched in onActivityResult, where the picked image's data URI becomes
        // the crop source.
        startActivityForResult(pickPhoto, 1);
    }

    private void openCamera() {
        Intent takePicture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        // If no app can handle image capture, the click does nothing.
        if (takePicture.resolveActivity(getPackageManager()) != null) {
            File photoFile = null;
            try {
                photoFile = createImageFile();
            } catch (IOException ex) {
                // Error occurred while creating the File
                ex.printStackTrace();
            }
            // Continue only if the File was successfully created
            if (photoFile != null) {
                // The authority string must match the FileProvider declared for the app. The
                // camera writes the full image to this URI, so the result intent carries no image
                // data.
                Uri photoURI = FileProvider.getUriForFile(this, "com.quabetec.lovepoetry.poetryonphoto.photoframes.fileprovider", photoFile);
                takePicture.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                // Request code 2 is matched in onActivityResult, which crops from cameraImageUri.
                startActivityForResult(takePicture, 2);
            }
        }
    }


    private void showPermissionDeniedDialog() {


        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AppCompatAlertDialogStyle);
        builder.setTitle(R.string.attention);
        builder.setMessage(R.string.message_permissions);
        builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override public void onClick(DialogInterface dialog, int which) {
                // Used when a permission is blocked: OK sends the user to the app's settings
                // screen, and Cancel just closes the dialog.
                openAppSettings(HomeActivity.this);
            }
        });
        builder.setNegativeButton(R.string.cancel, null);
        builder.show();
    }


    private File createImageFile() throws IOException {
        // createTempFile adds a generated part between the prefix and the suffix, so each capture
        // gets a new file in the app-specific external files directory.
        File image = File.createTempFile("temp_cam_image", ".png", getExternalFilesDir(null));
        cameraImageUri = Uri.fromFile(image);
        return image;
    }
    public void showExitDialog() {
        // The positive button finishes the activity, and the negative one only dismisses the
        // dialog.
        new MaterialStyledDialog.Builder(this)
                .m(true)
                .setTitle(getResources().getString(R.string.text_exit_title))
                .n(true)
                .setStyle(Style.HEADER_WITH_TITLE)
                .setHeaderColor(R.color.colorPrimary)
                .setDescription(getResources().getString(R.string.text_exit_message))
                .setPositiveText(getResources().getString(R.string.privacy_text_yes))
                .onPositive((dialog, action) -> onExitConfirmed(dialog, action))
                .setNegativeText(getResources().getString(R.string.privacy_text_no))
                .onNegative((dialog, action) -> dismissDialog(dialog, action)).show();
    }
   public void loadInterstitialAd() {
        AdRequest adRequest = new AdRequest.Builder().build();

        // Assigned once here and reused by every later reload in the dismissal callbacks.
        interstitialCallback = new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd interstitialAd) {
                HomeActivity.this.interstitialAd = interstitialAd;
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                // Inside the anonymous class this assigns the activity's field, so a failed load
                // leaves no stale ad behind.
                interstitialAd = null;
            }
        };
        InterstitialAd.load(
                this,
                getResources().getString(R.string.admob_intersitial),
                adRequest,
                interstitialCallback);

    }

   public void loadBannerAd() {
        FrameLayout adContainerView = findViewById(R.id.fl_adplaceholder);
        // Inline adaptive size with a width of 320 dp and a maximum height of 400 dp.
        AdSize adSize = AdSize.getInlineAdaptiveBannerAdSize(320, 400);

        BaseAdView adView = new AdView(this);
        adView.setAdUnitId(getResources().getString(R.string.admob_banner));
        adView.setAdSize(adSize);

        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        adContainerView.addView(adView);
    }

    public void showPermissionDialog(Bundle savedInstanceState) {
        // Inflating with a null parent means the root view's layout parameters from the XML are
        // not applied.
        final ViewGroup nullParent = null;
        View content = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.dialog_permission, nullParent);
        AppCompatCheckBox agreeCheckBox = (AppCompatCheckBox) content.findViewById(R.id.check_box_i_agree);

        new MaterialStyledDialog.Builder(this)
                .setStyle(Style.HEADER_WITH_TITLE)
                .setTitle(getResources().getString(R.string.permission_dialog_title))
                .setHeaderColor(R.color.colorPrimary)
                .setCancelable(false)
                .setCustomView(content)
                .setPositiveText(getResources().getString(R.string.ok))
                .onPositive((dialog, action) -> onAgreeConfirmed(agreeCheckBox, dialog, action))
                .show();
        // The change listener is attached after show. Together with onPositive, it keeps the
        // preference matching the checkbox, and because the dialog is not cancelable, OK is the
        // only way to close it.
        agreeCheckBox.setOnCheckedChangeListener((compoundButton, b) -> onAgreeCheckChanged(agreeCheckBox, compoundButton, b));
    }

    /**
     * Storage permission for view related based on api level because long back it is READ_EXTERNAL_STORAGE
     * But the new media files are also included in the permissions now it is READ_MEDIA_IMAGES
     * @return it will return compatible permission
     */
    public String getStoragePermission(){
        // On API 33 and later, image access is requested as READ_MEDIA_IMAGES; earlier versions
        // use READ_EXTERNAL_STORAGE.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return  "android.permission.READ_MEDIA_IMAGES";
        } else {
            return "android.permission.READ_EXTERNAL_STORAGE";
        }
    }

    void setupDrawerMenu(Bundle savedInstanceState) {

        Drawable headerBackground = new ColorDrawable(getResources().getColor(R.color.colorPrimary));
        sliderConfig = new AccountHeaderBuilder()
                .withActivity(this)
                .withHeaderBackground(headerBackground)
                .withTextColor(getResources().getColor(R.color.white))
                .addProfiles(new ProfileDrawerItem()
                        .withName(R.string.app_name)
                        .withIcon(getResources().getDrawable(R.mipmap.ic_launcher))
                        .withTextColor(getResources().getColor(R.color.white)))
                .withOnAccountHeaderListener(HomeActivity::ignoreProfileClick)
                .build();


        drawerMenu = new DrawerBuilder()
                .withActivity(this)
                .withSelectedItem(-1L)
                .withTranslucentStatusBar(true)
                .withAccountHeader(sliderConfig)
                .withCloseOnClick(true)
                .withDisplayBelowStatusBar(true)
                .withMultiSelect(false)
                .withActionBarDrawerToggleAnimated(true)
                .addDrawerItems(new PrimaryDrawerItem()
                                .withSelectable(false)
                                .withName(getResources().getString(R.string.text_moreapps))
                                .withTextColor(getResources().getColor(R.color.colorPrimary))
                                .withIcon(R.drawable.ic_more_apps)
                                .withOnDrawerItemClickListener(this::onMoreAppsClick),
                        new PrimaryDrawerItem()
                                .withSelectable(false)
                                .withName(getResources().getString(R.string.share_text))
                                .withTextColor(getResources().getColor(R.color.colorPrimary))
                                .withIcon(R.drawable.ic_share_image)
                                .withOnDrawerItemClickListener(this::onShareClick),
                        new PrimaryDrawerItem()
                                .withSelectable(false)
                                .withName(getResources().getString(R.string.btn_rate_text))
                                .withTextColor(getResources().getColor(R.color.colorPrimary))
                                .withIcon(R.drawable.ic_poetry_ratting)
                                .withOnDrawerItemClickListener(this::onRateClick),
                        new PrimaryDrawerItem()
                                .withSelectable(false)
                                .withName(getResources().getString(R.string.text_privacy))
                                .withTextColor(getResources().getColor(R.color.colorPrimary))
                                .withIcon(R.drawable.ic_poetry_privacy)
                                .withOnDrawerItemClickListener(this::onPrivacyClick),
                        new PrimaryDrawerItem()
                                .withSelectable(false)
                                .withName(getResources().getString(R.string.text_exit))
                                .withTextColor(getResources().getColor(R.color.colorPrimary))
                                .withIcon(R.drawable.ic_exit_app)
                                .withOnDrawerItemClickListener(this::onExitItemClick)
                )
                .withSavedInstance(savedInstanceState)
                .build();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {

        // A failed crop is handled as request code 204. Other results that are not OK, such as
        // cancelled ones, are ignored for every request code.
        if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
            // The cropper reports a failure with its own result code. Remapping the request code
            // sends every such failure to case 204, whichever request produced it.
            requestCode = 204;
        } else if (resultCode != RESULT_OK) {
            return;
        }
        // Request codes: 1 is the gallery pick, 2 is the camera capture,
        // CROP_IMAGE_ACTIVITY_REQUEST_CODE is the cropper's result, and 204 is a remapped crop
        // error.
        switch (requestCode) {
            case 1:

                /*
                  Crop View For Gallery Picked Bitmap
                 */
                try {

                    // The picked image's URI comes from the result intent. Any exception thrown
                    // here, including one from a missing intent, is only logged.
                    CropImage.activity(intent.getData())
                            .d(getResources().getString(R.string.title_crop))
                            .e(1,1)
                            .i(getResources().getColor(R.color.textInDark))
                            .f(getResources().getColor(R.color.textInDark))
                            .g(getResources().getColor(R.color.textInDark))
                            .c(getResources().getColor(R.color.textInDark))
                            .h(R.drawable.ic_frame_crop_done)

                            .start(this);

                } catch (Exception ex) {
                    Log.e("Gallery Exception", "Error while creating temp file", ex);
                }


                break;
            case 2:

                /*
                  Crop View For Camera Picked Bitmap
                 */

                try {
                    // cameraImageUri is still null if this activity instance never created a temp
                    // file, so the user is told to try again instead of cropping.
                    if (cameraImageUri == null) {
                        Toast.makeText(this, "Error in loading image please try again!", Toast.LENGTH_LONG).show();
                        Log.d("Getting File","Error while getting image path");
                        break;
                    }



                    CropImage.activity(cameraImageUri)
                            .d(getResources().getString(R.string.title_crop))
                            .e(1,1)
                            .i(getResources().getColor(R.color.textInDark))
                            .f(getResources().getColor(R.color.textInDark))
                            .g(getResources().getColor(R.color.textInDark))
                            .c(getResources().getColor(R.color.textInDark))
                            .h(R.drawable.ic_frame_crop_done)

                            .start(this);

                } catch (Exception ex) {
                    Log.e("Getting File", "Error while creating temp file", ex);
                }

                break;
            case CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE:
                /*
                  For Cropped Image bitmap
                 */

                CropImage.ActivityResult result = CropImage.getActivityResult(intent);

                Uri imageUri = result.s();
                // The decoded image is placed in the static AlbumUtils.pendingBitmap before either route
                // to ActivityFramesEditor. decodeFile yields null if the file cannot be decoded.
                AlbumUtils.pendingBitmap = BitmapFactory.decodeFile(new File(imageUri.getPath()).getPath());
                // From here on the route matches the album button: premium users go straight to
                // the editor, and everyone else sees the interstitial first when one is loaded.
                ApplicationInstanse applicationInstance = (ApplicationInstanse) getApplication();
                if (applicationInstance.adState.isPremium){
                    startActivity(new Intent(this, ActivityFramesEditor.class));
                    return;
                }
                else {

                    if (interstitialAd != null) {
                        interstitialAd.show(HomeActivity.this);
                        interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdShowedFullScreenContent() {

                            }

                            @Override
                            public void onAdDismissedFullScreenContent() {
                                Intent editorIntent = new Intent(HomeActivity.this, ActivityFramesEditor.class);
                                startActivity(editorIntent);
                                // Same reload pattern as for the album: the shown ad is cleared
                                // and interstitialCallback stores the next one.
                                interstitialAd = null;
                                InterstitialAd.load(
                                        HomeActivity.this,
                                        getResources().getString(R.string.admob_intersitial),
                                        new AdRequest.Builder().build(),
                                        interstitialCallback);
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                super.onAdFailedToShowFullScreenContent(adError);
                                onAdDismissedFullScreenContent();
                            }
                        });

                    }
                    else{
                        // No interstitial is loaded, so the editor opens immediately using the
                        // bitmap already placed in AlbumUtils.pendingBitmap.
                        startActivity(new Intent(this, ActivityFramesEditor.class));

                    }
                }

                break;
            // Reached through the remap at the top of this method whenever the cropper reports an
            // error.
            case 204:
                /*
                IF error in cropping
                 */

                Toast.makeText(this, "Error in loading image please try again!", Toast.LENGTH_LONG).show();
                Log.d("Getting File","Error while croping image");
                break;
        }


        // super is called for every result except the non-OK ones that return early and the
        // premium editor path, which returns before reaching here.
        super.onActivityResult(requestCode, resultCode, intent);
    }
}
