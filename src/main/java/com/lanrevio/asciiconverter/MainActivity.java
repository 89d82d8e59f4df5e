/*
 * Keeps six linked fields in step (plain text, its decimal character codes, three other radix
 * forms of those codes and a Base64 encoding), so typing in any one rewrites the rest. Each
 * field's TextWatcher calls updateChanges, which derives the decimal-code field at index 1 and
 * fans out from it and from the text field. The shared int onFocusing works as a lock, so the
 * setText calls made during that fan-out do not start further conversions. Theme, keypad and
 * binary padding come from activity preferences read in onCreate and again in onResume, which also
 * re-pads the binary field. A billing helper checks for or buys the ad-removal item; once it is
 * recorded in preferences the activity is recreated and no ads are built.
 */
package com.lanrevio.asciiconverter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.lanrevio.asciiconverter.util.IabHelper;
import com.lanrevio.asciiconverter.util.IabResult;
import com.lanrevio.asciiconverter.util.Inventory;
import com.lanrevio.asciiconverter.util.Purchase;

import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class MainActivity extends AppCompatActivity {
    /**
     * Fields in fixed order that the rest of the class indexes directly: 0 plain text, 1 decimal
     * codes, 2 to 4 rebuilt from field 1 by their numeric tag (2 is the binary field padded by
     * formatBinaryString), 5 Base64.
     */
    List<EditText> editTexts = new ArrayList<>();
    ImageButton imageButton1;
    ImageButton imageButton2;
    ImageButton imageButton3;
    ImageButton imageButton4;
    ImageButton imageButton5;
    ImageButton imageButton6;
    RelativeLayout mainLayout;
    /**
     * Watcher of the field at index 2, kept so formatBinaryString can detach it while rewriting
     * that field.
     */
    TextWatcher binaryTextWatcher;

    /**
     * One-based index of the field whose edit is being converted, 0 when none, -1 while onResume
     * resets input types; a watcher converts only when this is 0 or its own index.
     */
    int onFocusing = 0;
    int keyboardOption = 0;
    int themeOption = 0;
    /**
     * 0 leaves binary digits unpadded; 1, 2 and 3 pad each group to 8, 16 and 32 digits.
     */
    int binaryOption = 0;
    /**
     * Counts starts and resumes while ads are shown; saved in onDestroy and tested in onResume.
     */
    int adCounter = 0;

    // Preferences for storing data
    public static SharedPreferences mPreferences;

    // In-app purchase variables
    IabHelper mHelper;
    private static final String TAG = "ASCIIConverter";
    /**
     * Product id of the ad-removal item, also used as the preference key recording that it was
     * bought.
     */
    private static final String REMOVE_ADS = "remove_ads";

    // Listener that's called when the purchase flow finishes
    IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener
            = new IabHelper.OnIabPurchaseFinishedListener() {

        // Failure only shows a toast and logs; success records the item and recreates the activity
        // through RemoveAds.
        public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
            if (result.isFailure()) {
                // Handle error
                Toast.makeText(MainActivity.this, "Cannot open page", Toast.LENGTH_LONG).show();
                Log.d(TAG, "Error purchasing: " + result);
            }
            else {
                // Remove Ads
                RemoveAds();
                Toast.makeText(MainActivity.this, "Purchase successfully", Toast.LENGTH_LONG).show();
            }
        }
    };

    // Listener that's called when we finish querying the items and subscriptions we own
    IabHelper.QueryInventoryFinishedListener mGotInventoryListener
            = new IabHelper.QueryInventoryFinishedListener() {
        public void onQueryInventoryFinished(IabResult result, Inventory inventory) {

            if (result.isFailure()) {
                // Handle failure
                Log.d(TAG, "Error querying: " + result);
            }
            else {
                // Only a purchase already on record triggers RemoveAds; otherwise ads stay.
                if (inventory.hasPurchase(REMOVE_ADS)) {
                    // Check we already buy the remove_ads
                    RemoveAds();
                }
            }
        }
    };

    // Main method
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Get layout
        mainLayout = findViewById(R.id.activity_main);

        // Get All Edit Texts
        editTexts.add(findViewById(R.id.editText1));
        editTexts.add(findViewById(R.id.editText2));
        editTexts.add(findViewById(R.id.editText3));
        editTexts.add(findViewById(R.id.editText4));
        editTexts.add(findViewById(R.id.editText5));
        editTexts.add(findViewById(R.id.editText6));

        // Get All Copy buttons
        imageButton1 = findViewById(R.id.imageButton);
        imageButton2 = findViewById(R.id.imageButton2);
        imageButton3 = findViewById(R.id.imageButton3);
        imageButton4 = findViewById(R.id.imageButton4);
        imageButton5 = findViewById(R.id.imageButton5);
        imageButton6 = findViewById(R.id.imageButton6);

        // Activity-level preferences; the theme, keypad and binary keys are read again in
        // onResume.
        mPreferences = getPreferences(MODE_PRIVATE);
        keyboardOption = mPreferences.getInt("keyboard", 0);
        themeOption = mPreferences.getInt("theme", 0);
        binaryOption = mPreferences.getInt("binary", 0);
        adCounter = mPreferences.getInt("adCounter", 0);

        // Theme 1 is the dark background; any other value gives the light one.
        if (themeOption == 1) mainLayout.setBackgroundColor(0xff222222);
        else mainLayout.setBackgroundColor(0xffFAFAFA);

        for (int i = 0; i < 6; i++) {
            final EditText et = editTexts.get(i);
            // One-based so that 0 can mean that no field holds onFocusing.
            final int index = i + 1;

            // Change keypad for the code fields if option is enabled.
            et.setImeOptions(EditorInfo.IME_ACTION_DONE);
            et.setHintTextColor(Color.GRAY);
            // Only the field at index 4 gets an all-caps input filter.
            if (i == 4) et.setFilters(new InputFilter[]{new InputFilter.AllCaps()});
            // With keyboardOption 1, fields 1 to 3 use the date/time input class instead of free
            // multi-line text.
            if (i >= 1 && i <= 3 && keyboardOption == 1) et.setInputType(InputType.TYPE_CLASS_DATETIME);
            else et.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);

            if (themeOption == 0) et.setTextColor(Color.BLACK);
            else et.setTextColor(Color.WHITE);

            // Text on focusing edittext
            final TextWatcher textWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // The first change in a field claims the lock; text that updateChanges writes
                    // into other fields reaches their watchers while onFocusing holds this index,
                    // so they return without converting.
                    if (onFocusing == 0 || onFocusing == index) {
                        onFocusing = index;

                        try {
                            // NumberFormatException from Long.parseLong and
                            // IllegalArgumentException from Base64.decode both surface here.
                            updateChanges(et);
                        }
                        catch (Exception e) {
                            // Problem changing, delete or return the value last output
                            if (et == editTexts.get(5)) {
                                // When is Base64 edit text, clear all text edit text
                                et.removeTextChangedListener(this);
                                // Bad Base64 empties fields 0 to 4 but keeps the typed text; only
                                // this watcher is detached, since the others skip while onFocusing
                                // is 6.
                                for(int i = 0; i < 5; i++) editTexts.get(i).setText("");
                                et.addTextChangedListener(this);
                            }
                            else if (et.getSelectionStart() > 0) {
                                // For the other fields, the character just before the cursor is
                                // assumed to be the one that broke parsing and is removed; with
                                // the cursor at the start, the text is left as it is. For
                                // example, "12g" with the cursor at 3 becomes "12" with the cursor
                                // at 2. The listener is detached so this setText does not convert
                                // again.
                                et.removeTextChangedListener(this);
                                int lastIndex = et.getSelectionStart();
                                String oldStr = et.getText().toString();
                                String newStr = oldStr.substring(0, lastIndex - 1);
                                // Keeps the text after the cursor when the cursor was not at the
                                // end.
                                if (lastIndex < s.length()) newStr += oldStr.substring(lastIndex);
                                et.setText(newStr);
                                et.setSelection(lastIndex - 1);
                                et.addTextChangedListener(this);
                            }
                        }
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {}
            };

            et.addTextChangedListener(textWatcher);
            if (i == 2) binaryTextWatcher = textWatcher;

            // On focusing edittext (no longer)
            et.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    // Losing focus releases the lock; gaining focus does not claim it, the next
                    // text change does.
                    if (!hasFocus) onFocusing = 0;
                }
            });
        }

        // Set all copy buttons
        imageButton1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                copyToClipBoard(editTexts.get(0).getText());
            }
        });
        imageButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                copyToClipBoard(editTexts.get(1).getText());
            }
        });
        imageButton3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                copyToClipBoard(editTexts.get(2).getText());
            }
        });
        imageButton4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                copyToClipBoard(editTexts.get(3).getText());
            }
        });
        imageButton5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                copyToClipBoard(editTexts.get(4).getText());
            }
        });
        imageButton6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                copyToClipBoard(editTexts.get(5).getText());
            }
        });

        // In-app purchase
        String base64EncodedPublicKey = getResources().getString(R.string.public_key);
        mHelper = new IabHelper(this, base64EncodedPublicKey);
        mHelper.startSetup(new
                IabHelper.OnIabSetupFinishedListener() {
                    public void onIabSetupFinished(IabResult result) {
                        if (!result.isSuccess()) {
                            Log.d(TAG, "Problem setting up In-app Billing: " + result);
                        }
                        else {
                            // Skips the inventory query when preferences already record the
                            // purchase.
                            if(!mPreferences.getBoolean(REMOVE_ADS, false)) {
                                // IAP is ready; check whether the item was already bought.
                                try {
                                    mHelper.queryInventoryAsync(mGotInventoryListener);
                                }
                                catch (IabHelper.IabAsyncInProgressException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                });

        // RemoveAds recreates the activity, so this check runs again and skips all ad setup once
        // the item is bought.
        if(!mPreferences.getBoolean(REMOVE_ADS, false)) {
            // Add the banner ads view
            AdView mAdView = new AdView(this);
            mAdView.setAdSize(AdSize.BANNER);
            mAdView.setAdUnitId(getResources().getString(R.string.banner_id));
            MobileAds.initialize(this, getResources().getString(R.string.app_id));

            AdRequest adRequest = new AdRequest.Builder()
                    .addTestDevice(getResources().getString(R.string.test_device))
                    .build();

            mAdView.loadAd(adRequest);

            LinearLayout mAdLayout = findViewById(R.id.adLayout);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT
            );
            mAdLayout.addView(mAdView, params);

            // Add the interstitial view ads for Resume
            adCounter++;
            mInterstitialAd = new InterstitialAd(this);
            mInterstitialAd.setAdUnitId(getResources().getString(R.string.interstitial_id));

            mInterstitialAd.loadAd(new AdRequest.Builder()
                    .addTestDevice(getResources().getString(R.string.test_device))
                    .build());

            mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    // Loads the next interstitial as soon as one is dismissed, so onResume has one
                    // ready later.
                    mInterstitialAd.loadAd(new AdRequest.Builder()
                            .addTestDevice(getResources().getString(R.string.test_device))
                            .build());
                    super.onAdClosed();
                }
            });
        }
    }

    /**
     * Assigned only when ads are shown; onResume uses it under the same preference check.
     */
    private InterstitialAd mInterstitialAd;

    void RemoveAds() {
        // The flag is stored before recreate so that the new onCreate skips ads and the menu hides
        // the buy item.
        mPreferences.edit().putBoolean(REMOVE_ADS, true).apply();
        recreate();
    }

    // Copy to clipboard
    void copyToClipBoard(CharSequence toBeCopy) {
        ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("Copy Output", toBeCopy);
        // getSystemService may return null; the toast is shown either way.
        if (clipboard != null) clipboard.setPrimaryClip(clip);
        // The toast shows the platform copy label followed by the copied text.
        Toast.makeText(this, getResources().getString(android.R.string.copy) + " " + toBeCopy , Toast.LENGTH_SHORT).show();
    }

    // Required for In-app Purchase
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        Log.d(TAG, "onActivityResult(" + requestCode + "," + resultCode + "," + data);

        // Pass on the activity result to the helper for handling
        if (!mHelper.handleActivityResult(requestCode, resultCode, data))
        {
            // Results the billing helper does not claim go to the default handling.
            super.onActivityResult(requestCode, resultCode, data);
        }
        else
        {
            Log.d(TAG, "onActivityResult handled by IABUtil.");
        }
    }

    @Override
    protected void onResume() {
        // Options are re-read on every resume so changes made while the activity was away apply
        // without restarting it.
        keyboardOption = mPreferences.getInt("keyboard", 0);
        themeOption = mPreferences.getInt("theme", 0);
        binaryOption = mPreferences.getInt("binary", 0);

        if (themeOption == 1) mainLayout.setBackgroundColor(0xff222222);
        else mainLayout.setBackgroundColor(0xffFAFAFA);

        // A new keypad makes the field rewrite its text, so the lock is held by no field meanwhile
        int focusing = onFocusing;
        onFocusing = -1;
        for (int i = 0; i < 6; i++) {
            final EditText et = editTexts.get(i);

            // Change keypad for the code fields if option is enabled.
            if (i >= 1 && i <= 3 && keyboardOption == 1) et.setInputType(InputType.TYPE_CLASS_DATETIME);
            else et.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);

            if (themeOption == 0) et.setTextColor(Color.BLACK);
            else et.setTextColor(Color.WHITE);
        }
        // Gives the lock back to whichever field held it before the input types changed.
        onFocusing = focusing;

        // Re-pads the binary field to the width now chosen, even if that field has focus.
        formatBinaryString(true);

        if(!mPreferences.getBoolean(REMOVE_ADS, false)) {
            adCounter++;
            // Every count that is a multiple of 4 shows the interstitial. A reset to a random 0 to
            // 2 puts the next one 2 to 4 resumes away; for example, after a reset to 1, resumes
            // raise it to 2, 3 and 4, and the third one shows the ad.
            if (adCounter%4 == 0) {
                if (mInterstitialAd.isLoaded()) mInterstitialAd.show();
                else Log.d("TAG", "The interstitial wasn't loaded yet.");

                // Reset to 0 - 2
                adCounter = new Random().nextInt(3);
            }
        }

        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (mHelper != null) {
            try {
                // dispose can throw while an async billing call is still running; the exception is
                // only printed and the helper is dropped anyway.
                mHelper.dispose();
            }
            catch (IabHelper.IabAsyncInProgressException e) {
                e.printStackTrace();
            }
        }
        mHelper = null;

        // Save adCounter
        mPreferences.edit().putInt("adCounter", adCounter).apply();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);

        // Hides the buy item once preferences record the purchase.
        if(mPreferences.getBoolean(REMOVE_ADS, false)) {
            // Remove buy button if is already buy
            MenuItem item = menu.findItem(R.id.action_remove);
            item.setVisible(false);
        }

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case R.id.action_rate:
                // The market: URI opens the store listing for this app's package name.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName()));
                startActivity(intent);
                return true;
            case R.id.action_remove:
                try {
                    // Request code 10001 comes back through onActivityResult to the helper, which
                    // reports to mPurchaseFinishedListener.
                    mHelper.launchPurchaseFlow(this, REMOVE_ADS, 10001, mPurchaseFinishedListener, "");
                }
                catch (IabHelper.IabAsyncInProgressException e) {
                    e.printStackTrace();
                }

                String base64EncodedPublicKey = getResources().getString(R.string.public_key);
                // The helper is then replaced by a newly set-up one whose setup listener only logs
                // failures.
                mHelper = new IabHelper(this, base64EncodedPublicKey);
                mHelper.startSetup(new
                                       IabHelper.OnIabSetupFinishedListener() {
                                           public void onIabSetupFinished(IabResult result) {
                                               if (!result.isSuccess()) {
                                                   Log.d(TAG, "Problem setting up In-app Billing: " + result);
                                               }
                                           }
                                       });
                return true;
            case R.id.action_reset:
                // onFocusing is one-based, so subtracting 1 gives the owning field; no owner (0 or
                // -1) falls back to field 0.
                int i = onFocusing - 1;
                if (i < editTexts.size() && i >= 0) {
                    // Focus comes first: the field losing focus releases the lock, so the setText
                    // below is converted from the cleared field like a normal edit.
                    editTexts.get(i).requestFocus();
                    editTexts.get(i).setText("");
                }
                else {
                    editTexts.get(0).requestFocus();
                    editTexts.get(0).setText("");
                }
                return true;
            case R.id.action_settings:
                startActivity(new Intent(this, SettingsActivity.class));
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    // Convert text to an ASCII code
    String textToASCIICode(String s) {
        // matches("") is true only for the empty string. Each UTF-16 char becomes its decimal
        // value plus a trailing space, so "Hi" gives "72 105 ".
        if (s.matches("")) return "";
        StringBuilder code = new StringBuilder();
        int l = s.length();
        for (int i = 0; i < l; i++) {
            code.append((int)s.charAt(i)).append(" ");
        }
        return code.toString();
    }

    // Convert an ASCII code to text
    String ASCIICodeToText(String s) {
        if (s.matches("")) return "";
        StringBuilder text = new StringBuilder();
        // Splitting on whitespace runs yields an empty first token when the input starts with
        // whitespace; that token is skipped.
        for (String number: s.split("\\s+")) {
            if (!number.matches("")) {
                long num = Long.parseLong(number);
                // Long.parseLong throws on any non-digit token, which the field's watcher catches;
                // the cast keeps only the low 16 bits, so 65601 becomes 'A' (65601 - 65536 = 65).
                text.append((char)num);
            }
        }
        return text.toString();
    }

    // Convert base (binary, octal, hex) string to ASCII number code
    String baseToASCIICode(int base, String input) {
        if (input.matches("")) return "";
        StringBuilder code = new StringBuilder();
        for (String number: input.split("\\s+")) {
            // Each token is parsed in the given radix and written in decimal: "1001000" in base 2
            // gives "72 ".
            if (!number.matches("")) code.append(Long.parseLong(number, base)).append(" ");
        }
        return code.toString();
    }

    // Convert an ASCII code to input base (binary, octal, hex)
    String ASCIICodeToBase(int base, String input) {
        if (input.matches("")) return "";
        StringBuilder str = new StringBuilder();
        for (String number: input.split("\\s+")) {
            if (!number.matches("")) {
                // Long.toString writes digits above 9 as lower-case letters, so 255 in base 16
                // gives "ff".
                str.append(Long.toString(Long.parseLong(number), base)).append(" ");
            }
        }
        return str.toString();
    }

    // Encode base64
    String textToBase64(String source) {
        try {
            // Base64.DEFAULT keeps padding and line breaks, so "Hi" encodes to "SGk=" followed by
            // a newline.
            return Base64.encodeToString(source.getBytes("UTF-8"), Base64.DEFAULT);
        } catch (UnsupportedEncodingException e) { e.printStackTrace(); }
        // "N/A" is returned only if the UTF-8 charset is unsupported.
        return "N/A";
    }

    // Decode base64
    String base64ToText(String base64) {
        try {
            // Malformed input makes Base64.decode throw IllegalArgumentException, which passes
            // through to the field's watcher.
            return new String(Base64.decode(base64, Base64.DEFAULT), "UTF-8");
        }
        catch (UnsupportedEncodingException e) { e.printStackTrace(); }
        return "N/A";
    }

    // Pad the binary edit text to the chosen width; on resume, strip old padding first
    void formatBinaryString(boolean resume) {
        // onFocusing 3 means the user is typing in the binary field, so it is rewritten then only
        // on resume.
        if (resume || onFocusing != 3) {
            final EditText editText = editTexts.get(2);
            String tmp = editText.getText().toString();
            if (tmp.matches("")) return;
            String[] strs = tmp.split("\\s+");
            StringBuilder res = new StringBuilder();

            if (resume) {
                // Round-tripping through BigInteger strips old padding before the new width is
                // applied, so "01001000" becomes "1001000". The empty token before leading
                // whitespace is skipped; a non-numeric token here would throw.
                for (String str: strs) if (!str.matches("")) res.append(new BigInteger(str).toString()).append(" ");
                // Option 0 just writes the stripped digits back.
                if (binaryOption == 0) {
                    // The watcher is detached because onFocusing may be 0 during resume, and the
                    // write would otherwise start a conversion.
                    editText.removeTextChangedListener(binaryTextWatcher);
                    editText.setText(res);
                    editText.addTextChangedListener(binaryTextWatcher);
                    return;
                }
                // The stripped groups are split again so the padding switch below works on them.
                strs = res.toString().split("\\s+");
                res = new StringBuilder();
            }
            switch (binaryOption) {
                case 1:
                    // "%8s" left-pads with spaces that become zeros, so "1001000" becomes
                    // "01001000"; a token longer than the width is kept whole.
                    for (String str: strs)
                        res.append(String.format("%8s", str).replace(' ', '0')).append(" ");
                    break;
                case 2:
                    for (String str: strs)
                        res.append(String.format("%16s", str).replace(' ', '0')).append(" ");
                    break;
                case 3:
                    for (String str: strs)
                        res.append(String.format("%32s", str).replace(' ', '0')).append(" ");
                    break;
            }
            editText.removeTextChangedListener(binaryTextWatcher);
            editText.setText(res);
            editText.addTextChangedListener(binaryTextWatcher);
        }
    }

    void updateChanges(EditText et) {
        // The field's tag picks the conversion: "text", "base64", or a radix parsed as an int.
        String tag = et.getTag().toString();
        String str = et.getText().toString();

        // Update from the edit text that was changed
        if (tag.equals("text")) {
            editTexts.get(1).setText(textToASCIICode(str));
            editTexts.get(5).setText(textToBase64(str));
        }
        else if (tag.equals("base64")) {
            editTexts.get(0).setText(base64ToText(str));
            // Field 1 is rebuilt from the decoded text, not from the Base64 string itself.
            editTexts.get(1).setText(textToASCIICode(editTexts.get(0).getText().toString()));
        }
        else {
            // Integer.parseInt throws for any other tag.
            int base = Integer.parseInt(tag);
            // A radix of 10 means the edited field already holds the decimal codes, so it is not
            // rewritten.
            if (base != 10) editTexts.get(1).setText(baseToASCIICode(base, str));  // No base 10 to ASCII
            // Text and Base64 both come from field 1; a token that fails to parse throws before
            // either is written.
            editTexts.get(0).setText(ASCIICodeToText(editTexts.get(1).getText().toString()));
            editTexts.get(5).setText(textToBase64(editTexts.get(0).getText().toString()));
        }

        // Change the ASCII code to binary, octal and hex
        for (int i = 2; i < 5; i++) {
            EditText edit = editTexts.get(i);
            // The edited field is skipped so the user's own input, with its spacing and padding,
            // is not overwritten.
            if (et != edit) {
                int base = Integer.parseInt(edit.getTag().toString());
                edit.setText(ASCIICodeToBase(base, editTexts.get(1).getText().toString()));
            }
        }

        // Formatting output
        if (binaryOption != 0) formatBinaryString(false);
    }
}
