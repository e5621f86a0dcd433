/*
 * Covers the home screen: the terms agreement dialog, opening the album behind an interstitial,
 * the drawer entries, the exit confirmation and the answers to the gallery button's storage
 * request. Most tests start from Host.home, which stores the agreement flag before building Home
 * and then runs the main looper for a second. Dialogs are reached through Robolectric's
 * latest-dialog record, and starts through the application's started-activity queue. Drawer clicks
 * reopen the drawer and let frames pass first, so the item's view exists before it is clicked.
 */
package com.quabetec.lovepoetry.poetryonphoto.photoframes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.widget.CheckBox;

import androidx.appcompat.app.AlertDialog;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.mikepenz.materialdrawer.model.interfaces.IDrawerItem;
import com.quabetec.lovepoetry.poetryonphoto.photoframes.LoveFramesActivities.FramesMyAlbum;
import com.quabetec.lovepoetry.poetryonphoto.photoframes.LoveFramesActivities.HomeActivity;
import com.quabetec.lovepoetry.poetryonphoto.photoframes.LoveFramesUtills.ApplicationInstanse;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import dialogs.PrivacyDialog;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void agreementIsAskedUntilAgreed() throws Exception {
        // Only reset is used, so the agreement flag is not written and Home must ask. Ticking the
        // box and pressing positive closes the dialog.
        Host.reset();
        Robolectric.buildActivity(HomeActivity.class).setup();
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ((CheckBox) dialog.findViewById(R.id.check_box_i_agree)).setChecked(true);
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        assertFalse(dialog.isShowing());

        // A second Home must not show a new dialog, so the latest dialog stays the one already
        // answered.
        Robolectric.buildActivity(HomeActivity.class).setup();
        assertEquals(dialog, ShadowDialog.getLatestDialog());
    }

    @Test
    public void albumOpensAfterTheInterstitialUnlessPremium() throws Exception {
        HomeActivity home = Host.home();
        // Nothing starts at the click itself. The album only starts once the looper runs the
        // interstitial's work.
        home.findViewById(R.id.frame_myalbum_btn).performClick();
        assertNull(shadowOf(app).peekNextStartedActivity());
        Host.idle();
        Host.next(FramesMyAlbum.class);

        // When the interstitial fails to show, the album still opens after the looper runs.
        home.interstitialAd = new Host.FailingAd();
        home.findViewById(R.id.frame_myalbum_btn).performClick();
        Host.idle();
        Host.next(FramesMyAlbum.class);

        ((ApplicationInstanse) app).adState.isPremium = true;
        home.findViewById(R.id.frame_myalbum_btn).performClick();
        assertEquals(FramesMyAlbum.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void drawerItemsSendTheirIntentsAndDialogs() throws Exception {
        HomeActivity home = Host.home();
        home.findViewById(R.id.drawer_btn).performClick();
        Host.frames(home);
        assertTrue(home.drawerMenu.isDrawerOpen());
        List<IDrawerItem> items = home.drawerMenu.getDrawerItems();

        // The items are taken by index: the developer's store page, a share chooser whose text
        // ends with the app's details link, the app's store page, the privacy dialog fragment, and
        // a last item that shows a dialog.
        click(home, items.get(0));
        assertEquals("https://play.google.com/store/apps/developer?id=Quabetec",
                shadowOf(app).getNextStartedActivity().getDataString());
        click(home, items.get(1));
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertTrue(((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT)
                .endsWith("details?id=" + app.getPackageName()));
        click(home, items.get(2));
        assertEquals("https://play.google.com/store/apps/details?id=" + app.getPackageName(),
                shadowOf(app).getNextStartedActivity().getDataString());
        click(home, items.get(3));
        assertTrue(home.getSupportFragmentManager().getFragments().get(0) instanceof PrivacyDialog);
        click(home, items.get(4));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    /**
     * Opens the drawer each time, since an earlier click may have closed it. The frames before the
     * click let the list bind the row, and the frames after let the click's effects settle.
     */
    private static void click(HomeActivity home, IDrawerItem item) {
        home.drawerMenu.openDrawer();
        Host.frames(home);
        home.drawerMenu.getRecyclerView().findViewHolderForAdapterPosition(home.drawerMenu.getPosition(item))
                .itemView.performClick();
        Host.frames(home);
    }

    @Test
    public void backAsksBeforeLeaving() throws Exception {
        HomeActivity home = Host.home();
        // Negative keeps Home open. The second back must build a new dialog object rather than
        // reuse the first, and its positive button finishes Home.
        home.onBackPressed();
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        dialog.getActionButton(DialogAction.NEGATIVE).performClick();
        assertFalse(home.isFinishing());

        home.onBackPressed();
        MaterialDialog again = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertNotSame(dialog, again);
        again.getActionButton(DialogAction.POSITIVE).performClick();
        assertTrue(home.isFinishing());
    }

    /** A fresh Home whose gallery button asks for storage, answered as given. */
    private static HomeActivity answerStorage(int result) throws Exception {
        // The gallery button must ask for the storage permission first. The started activities are
        // cleared so later checks see only what the answer starts, and the answer arrives with
        // request code 100.
        HomeActivity home = Host.home();
        home.findViewById(R.id.frame_gallery_btn).performClick();
        assertEquals(home.getStoragePermission(), shadowOf(home).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        home.onRequestPermissionsResult(100, new String[]{home.getStoragePermission()}, new int[]{result});
        return home;
    }

    @Test
    public void permissionAnswersAreGrantedDeniedOrBlocked() throws Exception {
        // Denied with no rationale to show leads to a dialog whose positive button opens this
        // app's settings page.
        answerStorage(PackageManager.PERMISSION_DENIED);
        AlertDialog blocked = (AlertDialog) ShadowDialog.getLatestDialog();
        blocked.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Host.idle();
        Intent settings = shadowOf(app).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + app.getPackageName(), settings.getDataString());

        // Once a rationale should be shown for image reading, a denial gives a toast instead of
        // the settings dialog.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.READ_MEDIA_IMAGES, true);
        answerStorage(PackageManager.PERMISSION_DENIED);
        assertEquals("By denying any permission the application can not be perform complete features",
                ShadowToast.getTextOfLatestToast());

        // A granted answer opens the gallery pick.
        answerStorage(PackageManager.PERMISSION_GRANTED);
        assertEquals(Intent.ACTION_PICK, shadowOf(app).getNextStartedActivity().getAction());
    }
}
