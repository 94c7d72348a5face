/*
 * Builds a second on-screen keyboard from the keyboard_second layout, working like MyKeyboard
 * except that each letter key types a two-char surrogate pair instead of a single char. init
 * inflates the layout, makes this view every key's listener and fills keyValues. onClick commits a
 * key's string through the InputConnection given by setInputConnection, or deletes. Because each
 * letter spans two chars, delete looks at the two chars before the cursor and removes both when
 * they form a surrogate pair, so a whole letter goes in one press.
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

public class MyKeyboardSecond extends LinearLayout implements View.OnClickListener {
    /**
     * Control keys: enter and space type through keyValues, while delete has its own
     * surrogate-aware branch in onClick.
     */
    public Button buttonEnter;
    public Button buttonDelete;
    public Button buttonSpace;
    
    /**
     * Twenty-two letter keys in layout order, each assigned and wired in init.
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
     * Null until setInputConnection runs, and every click is ignored while it is.
     */
    private InputConnection inputConnection;
    
    /**
     * Key id to typed text. Each letter value is one supplementary code point stored as a high and
     * a low surrogate, so its length() is 2.
     */
    private SparseArray<String> keyValues = new SparseArray<>();
    
    /**
     * All three constructors funnel here, so init runs exactly once per instance.
     */
    public MyKeyboardSecond(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }
    
    public MyKeyboardSecond(Context context) {
        this(context, null, 0);
    }
    
    public MyKeyboardSecond(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    
    private void init(Context context, AttributeSet attrs) {
        
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflating with attachToRoot true makes the keys children of this view, so findViewById
        // below can reach them.
        inflater.inflate(R.layout.keyboard_second, this, true);
        
        // initialize buttons
        button1 = findViewById(R.id.button_alef);
        // Every key shares this one listener; onClick tells them apart by view id.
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
        
        // Delete has no keyValues entry; enter and space map to one-char strings below.
        buttonDelete = findViewById(R.id.button_delete);
        buttonDelete.setOnClickListener(this);
        
        buttonEnter = findViewById(R.id.button_enter);
        buttonEnter.setOnClickListener(this);
        
        buttonSpace = findViewById(R.id.button_space);
        buttonSpace.setOnClickListener(this);
        
        // Letter values run in the same order as the keys, each low surrogate one above the one
        // before it.
        keyValues.put(R.id.button_alef, "\uD802\uDD00");
        keyValues.put(R.id.button_beit, "\uD802\uDD01");
        keyValues.put(R.id.button_gimel, "\uD802\uDD02");
        keyValues.put(R.id.button_dalet, "\uD802\uDD03");
        keyValues.put(R.id.button_hei, "\uD802\uDD04");
        keyValues.put(R.id.button_waw, "\uD802\uDD05");
        keyValues.put(R.id.button_zain, "\uD802\uDD06");
        keyValues.put(R.id.button_het, "\uD802\uDD07");
        keyValues.put(R.id.button_tet, "\uD802\uDD08");
        keyValues.put(R.id.button_iod, "\uD802\uDD09");
        keyValues.put(R.id.button_kaf, "\uD802\uDD0A");
        keyValues.put(R.id.button_lamed, "\uD802\uDD0B");
        keyValues.put(R.id.button_mem, "\uD802\uDD0C");
        keyValues.put(R.id.button_nun, "\uD802\uDD0D");
        keyValues.put(R.id.button_samech, "\uD802\uDD0E");
        keyValues.put(R.id.button_ain, "\uD802\uDD0F");
        keyValues.put(R.id.button_pei, "\uD802\uDD10");
        keyValues.put(R.id.button_tsadik, "\uD802\uDD11");
        keyValues.put(R.id.button_kuf, "\uD802\uDD12");
        keyValues.put(R.id.button_resh, "\uD802\uDD13");
        keyValues.put(R.id.button_shin, "\uD802\uDD14");
        keyValues.put(R.id.button_taf, "\uD802\uDD15");
        // Newline and space are single chars, so delete removes each of them alone.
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
            // No selection means getSelectedText(0) is null or empty; otherwise the whole
            // selection is replaced with nothing.
            if (TextUtils.isEmpty(inputConnection.getSelectedText(0))) {
                // Only a surrogate pair before the cursor is a two-char letter; any other char, such
                // as a space, a newline or a letter from MyKeyboard, is deleted alone.
                CharSequence before = inputConnection.getTextBeforeCursor(2, 0);
                // Worked cases: a pair typed here has a high then a low surrogate, so two chars
                // go. A letter pair followed by ' ' gives a low surrogate as charAt(0), which is
                // not a pair, so only the space goes. With one char or none before the cursor,
                // length is below 2 and only one char is asked for.
                if(before.length() < 2 || !Character.isSurrogatePair(before.charAt(0), before.charAt(1))) {
                    // If there is a single char, such as blank or '\n', delete only that char
                    inputConnection.deleteSurroundingText(1, 0);
                } else {
                    // letters are surrogate pairs, so delete two chars
                    inputConnection.deleteSurroundingText(2, 0);
                }
            }
            else {
                // delete the selection
                inputConnection.commitText("", 1);
            }
        } else {
            // Commits the two-char letter in one call, so the cursor lands after the whole pair
            // and never between its halves.
            String value = keyValues.get(v.getId());
            inputConnection.commitText(value, 1);
        }
    }
    
    // The activity (or some parent or controller) must give us
    // a reference to the current EditText's InputConnection
    public void setInputConnection(InputConnection ic) {
        // Swaps in the field this keyboard edits; any earlier connection is dropped.
        this.inputConnection = ic;
    }
}
