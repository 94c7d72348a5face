/*
 * Sets up the main screen: a text field typed into by the on-screen MyKeyboard, a button that
 * swaps a word's last Hebrew letter for its final form, a premium dialog that links to a store
 * page, a banner ad and a custom action bar. onCreate wires all of these in one pass. The keyboard
 * types nothing until it holds the field's InputConnection, which is handed over near the end of
 * onCreate. onButtonClick and finish add a slide animation when moving to SecondActivity or
 * closing this screen.
 */
package com.brabevia.paleophoeniciantohebrewkeyboard;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import java.util.Objects;

public class MainActivity extends AppCompatActivity {
    /**
     * Holds this activity for the anonymous listeners below, where this refers to the listener, so
     * they can inflate views and build the dialog.
     */
    Context context;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Must be set before any listener runs, since the premium button's listener reads it.
        context = this;

        //fix button: replace the last letter of each word with its final form
        EditText editText = findViewById(R.id.editText);
        findViewById(R.id.button_fix).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Splits only on single spaces, so runs of spaces give empty words that the trim
                // below drops: 'a  b' comes back as 'a b'. A letter followed by a newline is not
                // at a word end here.
                String[] words = editText.getText().toString().split(" ");
                String fixedText = "";
                for (String word: words) {
                    // At most one swap happens per word, because after a swap the word ends in a
                    // final form that none of the later checks match. Example: 'שלומ' becomes
                    // 'שלום', and the one-letter word 'נ' becomes 'ן'.
                    if (word.endsWith("נ"))
                        word = word.substring(0, (word.length() - 1)) + "ן";
                    if (word.endsWith("מ"))
                        word = word.substring(0, (word.length() - 1)) + "ם";
                    if (word.endsWith("כ"))
                        word = word.substring(0, (word.length() - 1)) + "ך";
                    if (word.endsWith("פ"))
                        word = word.substring(0, (word.length() - 1)) + "ף";
                    if (word.endsWith("צ"))
                        word = word.substring(0, (word.length() - 1)) + "ץ";

                    // Joins the words with one space and trims, so the first word gets no leading
                    // space and the result has no leading or trailing whitespace.
                    fixedText=(fixedText+" "+word).trim();
                }
                editText.setText(fixedText);
                // Puts the cursor after the new text, so the next keys append at the end.
                editText.setSelection(editText.getText().length());
            }
        });

        //buy premium
        findViewById(R.id.button_premium).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LayoutInflater inflater = LayoutInflater.from(context);
                // Inflated with no parent, then set as the dialog's whole content below.
                final View premiumAlert = inflater.inflate(R.layout.premium_alert, null);
                final AlertDialog alertDialog = new AlertDialog.Builder(context).create();

                Button buyUpgradeLinkBtn = premiumAlert.findViewById(R.id.buy_upgrade_link_btn);
                buyUpgradeLinkBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the premium package's store page; setPackage limits the intent to
                        // the store app, so no browser is offered.
                        final String appPackageName = "com.brabevia.paleopremium";
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName));
                        intent.setPackage("com.android.vending");
                        startActivity(intent);
                    }
                });

                alertDialog.setView(premiumAlert);
                alertDialog.show();
            }
        });

        //init ad
        try {
            // Any exception while starting ads is only printed, so onCreate still goes on to wire
            // the keyboard and the action bar when no ad loads.
            MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");
            AdView mAdView = findViewById(R.id.adView);
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }


        MyKeyboard myKeyboard = findViewById(R.id.keyboard);
        // The field keeps its cursor and selection, which the keyboard's delete key reads through
        // getSelectedText.
        editText.setRawInputType(InputType.TYPE_CLASS_TEXT);
        editText.setTextIsSelectable(true);
        // One InputConnection, built from a blank EditorInfo, is handed to the keyboard. Every key
        // press then edits editText through it, and until this runs MyKeyboard drops clicks.
        InputConnection ic = editText.onCreateInputConnection(new EditorInfo());
        myKeyboard.setInputConnection(ic);

        // <Action Bar>
        Objects.requireNonNull (getSupportActionBar ()).setDisplayOptions (ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar ().setCustomView (R.layout.actionbar);
        // </Action Bar>
    }

    //Open SecondActivity
    public void onButtonClick(View v)
    {
        // Slides SecondActivity in from the right; the transition override has to follow
        // startActivity to apply to it.
        startActivity (new Intent (this, SecondActivity.class));
        overridePendingTransition (R.anim.slide_in_right, R.anim.slide_out_left);
    }

    @Override
    public void finish()
    {
        // Plays the same slide when this screen closes; it is set after super.finish so it applies
        // to that exit.
        super.finish ();
        overridePendingTransition (R.anim.slide_in_right, R.anim.slide_out_left);
    }
}
