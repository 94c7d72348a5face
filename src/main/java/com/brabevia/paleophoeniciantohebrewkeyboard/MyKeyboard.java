/*
 * Builds an on-screen Hebrew keyboard as a LinearLayout. init inflates the keyboard layout into
 * this view, makes this view the click listener of every key, and fills keyValues with the letter,
 * newline or space that each key id types. onClick then edits the text behind the InputConnection
 * given by setInputConnection, either committing a key's string or deleting. No key does anything
 * until that connection is set, so the owner must call setInputConnection after construction, as
 * MainActivity does.
 */
package com.brabevia.paleophoeniciantohebrewkeyboard;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputConnection;
import android.widget.Button;
import android.widget.LinearLayout;

public class MyKeyboard extends LinearLayout implements View.OnClickListener {
    /**
     * Handles to the three control keys. Enter and space type through keyValues; delete is handled
     * apart in onClick.
     */
    public Button buttonEnter;
    public Button buttonDelete;
    public Button buttonSpace;
    
    /**
     * Letter keys in layout order, alef through taf, twenty-two in all, each assigned in init.
     */
    public Button button1;
    public Button button2;
    public Button button3;
    public Button button4;
    public Button button5;
    public Button button6;
    public Button button7;
    public Button button8;
    public Button button9;
    public Button button10;
    public Button button11;
    public Button button12;
    public Button button13;
    public Button button14;
    public Button button15;
    public Button button16;
    public Button button17;
    public Button button18;
    public Button button19;
    public Button button20;
    public Button button21;
    public Button button22;
    
    /**
     * Set only by setInputConnection and null until then; onClick returns early while it is null.
     */
    private InputConnection inputConnection;

    /**
     * Maps a key's view id to the text it types; SparseArray keys on int ids without boxing them.
     * Delete has no entry.
     */
    private SparseArray<String> keyValues = new SparseArray<>();
    
    /**
     * Every constructor ends up here, so init runs once per instance whichever way the view is
     * created.
     */
    public MyKeyboard(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }
    
    public MyKeyboard(Context context) {
        this(context, null, 0);
    }
    
    public MyKeyboard(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void init(Context context, AttributeSet attrs) {
        LayoutInflater layoutInflaterAndroid = LayoutInflater.from(context);
        // attachToRoot true makes the layout's views children of this view, which is what lets the
        // findViewById calls below find them.
        layoutInflaterAndroid.inflate(R.layout.keyboard, this, true);

        // initialize buttons
        button1 = findViewById(R.id.button_alef);
        // Each key registers this view as its click listener, so every press ends in onClick,
        // where keys are told apart by view id.
        button1.setOnClickListener(this);

        button2 = findViewById(R.id.button_beit);
        button2.setOnClickListener(this);

        button3 = findViewById(R.id.button_gimel);
        button3.setOnClickListener(this);

        button4 = findViewById(R.id.button_dalet);
        button4.setOnClickListener(this);

        button5 = findViewById(R.id.button_hei);
        button5.setOnClickListener(this);

        button6 = findViewById(R.id.button_waw);
        button6.setOnClickListener(this);

        button7 = findViewById(R.id.button_zain);
        button7.setOnClickListener(this);

        button8 = findViewById(R.id.button_het);
        button8.setOnClickListener(this);

        button9 = findViewById(R.id.button_tet);
        button9.setOnClickListener(this);

        button10 = findViewById(R.id.button_iod);
        button10.setOnClickListener(this);

        button11 = findViewById(R.id.button_kaf);
        button11.setOnClickListener(this);

        button12 = findViewById(R.id.button_lamed);
        button12.setOnClickListener(this);

        button13 = findViewById(R.id.button_mem);
        button13.setOnClickListener(this);

        button14 = findViewById(R.id.button_nun);
        button14.setOnClickListener(this);

        button15 = findViewById(R.id.button_samech);
        button15.setOnClickListener(this);

        button16 = findViewById(R.id.button_ain);
        button16.setOnClickListener(this);

        button17 = findViewById(R.id.button_pei);
        button17.setOnClickListener(this);

        button18 = findViewById(R.id.button_tsadik);
        button18.setOnClickListener(this);

        button19 = findViewById(R.id.button_kuf);
        button19.setOnClickListener(this);

        button20 = findViewById(R.id.button_resh);
        button20.setOnClickListener(this);

        button21 = findViewById(R.id.button_shin);
        button21.setOnClickListener(this);

        button22 = findViewById(R.id.button_taf);
        button22.setOnClickListener(this);

        // Delete, enter and space share the same listener as the letters; only delete bypasses
        // keyValues.
        buttonDelete = findViewById(R.id.button_delete);
        buttonDelete.setOnClickListener(this);

        buttonEnter = findViewById(R.id.button_enter);
        buttonEnter.setOnClickListener(this);

        buttonSpace = findViewById(R.id.button_space);
        buttonSpace.setOnClickListener(this);
        
        // Each id here must match a key wired above; a wired key with no entry gets null from
        // keyValues.get.
        keyValues.put(R.id.button_alef, "א");
        keyValues.put(R.id.button_beit, "ב");
        keyValues.put(R.id.button_gimel, "ג");
        keyValues.put(R.id.button_dalet, "ד");
        keyValues.put(R.id.button_hei, "ה");
        keyValues.put(R.id.button_waw, "ו");
        keyValues.put(R.id.button_zain, "ז");
        keyValues.put(R.id.button_het, "ח");
        keyValues.put(R.id.button_tet, "ט");
        keyValues.put(R.id.button_iod, "י");
        keyValues.put(R.id.button_kaf, "כ");
        keyValues.put(R.id.button_lamed, "ל");
        keyValues.put(R.id.button_mem, "מ");
        keyValues.put(R.id.button_nun, "נ");
        keyValues.put(R.id.button_samech, "ס");
        keyValues.put(R.id.button_ain, "ע");
        keyValues.put(R.id.button_pei, "פ");
        keyValues.put(R.id.button_tsadik, "צ");
        keyValues.put(R.id.button_kuf, "ק");
        keyValues.put(R.id.button_resh, "ר");
        keyValues.put(R.id.button_shin, "ש");
        keyValues.put(R.id.button_taf, "ת");
        // Enter types a newline into the field instead of submitting it.
        keyValues.put(R.id.button_enter, "\n");
        keyValues.put(R.id.button_space, " ");
    }
    
    @Override
    public void onClick(View v) {
        // do nothing if the InputConnection has not been set yet
        if (inputConnection == null) {
            return;
        }
        
        // Delete text or input key value
        // All communication goes through the InputConnection
        if (v.getId() == R.id.button_delete) {
            // getSelectedText(0) asks for the selection without styling, and TextUtils.isEmpty
            // treats a null or an empty result alike as no selection. Example: with 'שלום' and the
            // cursor at the end, delete leaves 'שלו'.
            if (TextUtils.isEmpty(inputConnection.getSelectedText(0))) {
                // no selection, so delete previous character
                inputConnection.deleteSurroundingText(1, 0);
            }
            else {
                // delete the selection
                inputConnection.commitText("", 1);
            }
        } else {
            // Example: tapping mem with the cursor after 'של' commits 'מ', and newCursorPosition 1
            // leaves the cursor after it, giving 'שלמ'.
            String value = keyValues.get(v.getId());
            inputConnection.commitText(value, 1);
        }
    }
    
    // The activity (or some parent or controller) must give us
    // a reference to the current EditText's InputConnection
    public void setInputConnection(InputConnection ic) {
        // Replaces any earlier connection; the keyboard keeps no other link to the field.
        this.inputConnection = ic;
    }
}
