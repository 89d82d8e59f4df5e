/*
 * Robolectric tests that drive MainActivity the way a user would, by typing into its six
 * conversion fields, clicking buttons and menu items, and cycling the activity through pause,
 * resume and destroy. Each test starts from a freshly set-up activity. Billing results from the
 * IabHelper stub and spinner selections arrive as tasks on the main looper, so tests that check
 * them run it with idle first. Settings and ad state are checked through the static
 * MainActivity.mPreferences, which both activities share.
 */
package com.lanrevio.asciiconverter;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.text.InputType;
import android.view.Menu;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.Spinner;

import com.google.android.gms.ads.AdView;
import com.lanrevio.asciiconverter.util.IabHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * The controller is kept so that tests can drive lifecycle steps, or build a second activity.
     */
    ActivityController<MainActivity> controller;
    MainActivity activity;

    @Before
    public void setUp() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
    }

    // Focuses a field and types at its cursor, as a user would
    void type(int field, String s) {
        EditText et = activity.editTexts.get(field);
        et.requestFocus();
        // The text is inserted into the Editable at the cursor instead of replacing it with
        // setText, so it changes the way typing does.
        et.getText().insert(et.getSelectionStart(), s);
    }

    String field(int field) {
        return activity.editTexts.get(field).getText().toString();
    }

    Menu optionsMenu() {
        // The PopupMenu is only a source of a real Menu to fill. It is never shown, so it needs no
        // anchor.
        Menu menu = new PopupMenu(activity, null).getMenu();
        activity.onCreateOptionsMenu(menu);
        return menu;
    }

    void idle() {
        // Runs the tasks posted to the main looper, such as the stub billing helper's listener
        // callbacks.
        shadowOf(activity.getMainLooper()).idle();
    }

    @Test
    public void startShowsFieldsMenuAndBanner() {
        // Fixes the field order every test uses: 0 text, 1 decimal, 2 binary, 3 octal, 4 hex, 5
        // base64.
        String[] tags = {"text", "10", "2", "8", "16", "base64"};
        for (int i = 0; i < 6; i++) assertEquals(tags[i], activity.editTexts.get(i).getTag());
        assertTrue(optionsMenu().findItem(R.id.action_remove).isVisible());
        LinearLayout adLayout = activity.findViewById(R.id.adLayout);
        assertTrue(adLayout.getChildAt(0) instanceof AdView);
    }

    @Test
    public void textConvertsToEveryCode() {
        type(0, "Hi");
        // 'H' is 72 and 'i' is 105. Each code is followed by a space, including the last. By
        // default binary has no padding, so 72 gives the seven digits 1001000.
        assertEquals("72 105 ", field(1));
        assertEquals("1001000 1101001 ", field(2));
        assertEquals("110 151 ", field(3));
        assertEquals("48 69 ", field(4));
        assertEquals("SGk=\n", field(5));
    }

    @Test
    public void codeFieldConvertsAndDropsBadCharacter() {
        type(4, "4f 6b");
        // Hex input is upper-cased in place. 4F and 6B are 79 and 107, which give "Ok".
        assertEquals("4F 6B", field(4));
        assertEquals("Ok", field(0));
        assertEquals("79 107 ", field(1));
        assertEquals("T2s=\n", field(5));

        // 'g' is not a hex digit, so it is removed and the other fields keep their values.
        type(4, "g");
        assertEquals("4F 6B", field(4));
        assertEquals("Ok", field(0));

        // A paste of two bad characters leaves one; a delete at the start then keeps the text
        type(4, "gg");
        // Before the delete the field holds "4F 6BG", so removing index 0 leaves "F 6BG".
        activity.editTexts.get(4).setSelection(1);
        activity.editTexts.get(4).getText().delete(0, 1);
        assertEquals("F 6BG", field(4));
        assertEquals("Ok", field(0));
    }

    @Test
    public void base64ConvertsAndMalformedClears() {
        // "SGk=" decodes to the bytes 72 and 105, which are "Hi", or 48 69 in hex.
        type(5, "SGk=");
        assertEquals("Hi", field(0));
        assertEquals("48 69 ", field(4));

        // Appending gives "SGk=A", which is not valid base64, so the five other fields are
        // emptied.
        type(5, "A");
        for (int i = 0; i < 5; i++) assertEquals("", field(i));
    }

    @Test
    public void copyButtonPutsFieldOnClipboard() {
        type(0, "Hi");
        // The asserted clipboard text shows that imageButton2 copies field 1, the decimal codes.
        activity.findViewById(R.id.imageButton2).performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("72 105 ", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith("72 105 "));
    }

    @Test
    public void resetClearsEditedFieldAndSoAll() {
        // Even the field that was just edited ends up empty after reset.
        type(4, "48 69");
        shadowOf(activity).clickMenuItem(R.id.action_reset);
        for (int i = 0; i < 6; i++) assertEquals("", field(i));
    }

    @Test
    public void rateOpensStorePage() {
        shadowOf(activity).clickMenuItem(R.id.action_rate);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("market://details?id=com.lanrevio.asciiconverter", intent.getDataString());
    }

    @Test
    public void removeAdsUnpaidKeepsAds() {
        // The first idle lets any billing callbacks already posted run. The second delivers the
        // purchase result, which the stub reports as failed because nothing was marked bought.
        idle();
        shadowOf(activity).clickMenuItem(R.id.action_remove);
        idle();
        assertEquals("Cannot open page", ShadowToast.getTextOfLatestToast());
        assertEquals(1, ((LinearLayout) activity.findViewById(R.id.adLayout)).getChildCount());
        assertFalse(MainActivity.mPreferences.getBoolean("remove_ads", false));
    }

    @Test
    public void boughtRemoveAdsHidesAds() {
        // Marked before the activity is built, so that its inventory query sees the item. The
        // finally block unmarks it, because sPurchased is static and would otherwise carry over
        // into other tests.
        IabHelper.setPurchased("remove_ads", true);
        try {
            // The idle delivers the owned inventory. After it the preference is saved, the banner
            // is removed and the remove menu item is hidden.
            controller = Robolectric.buildActivity(MainActivity.class).setup();
            idle();
            activity = controller.get();
            assertTrue(MainActivity.mPreferences.getBoolean("remove_ads", false));
            assertEquals(0, ((LinearLayout) activity.findViewById(R.id.adLayout)).getChildCount());
            assertFalse(optionsMenu().findItem(R.id.action_remove).isVisible());
        } finally {
            IabHelper.setPurchased("remove_ads", false);
        }
    }

    @Test
    public void everyFourthResumeShowsInterstitial() {
        // onCreate and the first resume count 2
        controller.pause().resume();
        // The third count shows no interstitial yet.
        assertTrue(ShadowLog.getLogsForTag("InterstitialAd").isEmpty());
        controller.pause().resume();
        // The fourth count shows one, which the stub records as a log line under the
        // InterstitialAd tag.
        assertEquals(1, ShadowLog.getLogsForTag("InterstitialAd").size());
        // adCounter is below 3 after the show, so showing the ad lowered it rather than leaving it
        // at 4.
        assertTrue(activity.adCounter < 3);

        int counter = activity.adCounter;
        controller.pause().stop().destroy();
        // After the activity is destroyed, the stored adCounter must equal the field's last value.
        assertEquals(counter, MainActivity.mPreferences.getInt("adCounter", -1));
    }

    @Test
    public void settingsAreStoredAndAppliedOnResume() {
        shadowOf(activity).clickMenuItem(R.id.action_settings);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), intent.getComponent().getClassName());

        // The main activity is paused as it would be when the settings screen covers it.
        controller.pause();
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
        ((Spinner) settings.findViewById(R.id.keyboard)).setSelection(1);
        ((Spinner) settings.findViewById(R.id.theme)).setSelection(1);
        ((Spinner) settings.findViewById(R.id.binary)).setSelection(1);
        // The spinners report their new selections through the main looper, so the looper must run
        // before the stored values are checked.
        idle();
        assertEquals(1, MainActivity.mPreferences.getInt("keyboard", 0));
        assertEquals(1, MainActivity.mPreferences.getInt("theme", 0));
        assertEquals(1, MainActivity.mPreferences.getInt("binary", 0));

        controller.resume();
        type(0, "Hi");
        // Binary option 1 pads each code to 8 digits, so 72 becomes 01001000.
        assertEquals("01001000 01101001 ", field(2));
        // Theme 1 gives a 0xff222222 background with white text. Keyboard 1 gives the decimal
        // field a datetime input type.
        assertEquals(0xff222222, ((ColorDrawable) activity.mainLayout.getBackground()).getColor());
        assertEquals(0xffffffff, activity.editTexts.get(0).getCurrentTextColor());
        assertEquals(InputType.TYPE_CLASS_DATETIME, activity.editTexts.get(1).getInputType());
    }

    @Test
    public void resumeStripsOldPaddingBeforeNewWidth() {
        MainActivity.mPreferences.edit().putInt("binary", 2).apply();
        controller.pause().resume();
        type(0, "Hi");
        // Binary option 2 pads to 16 digits, so 72 becomes 0000000001001000.
        assertEquals("0000000001001000 0000000001101001 ", field(2));

        MainActivity.mPreferences.edit().putInt("binary", 1).apply();
        controller.pause().resume();
        // The text already in the field is re-padded to 8 digits. This only works if the old
        // 16-digit padding is removed first.
        assertEquals("01001000 01101001 ", field(2));

        // A leading space in the binary field is dropped on resume
        activity.editTexts.get(2).setSelection(0);
        // With the cursor at 0, the field reads " 01001000 01101001 " before the resume.
        type(2, " ");
        controller.pause().resume();
        assertEquals("01001000 01101001 ", field(2));
    }
}
