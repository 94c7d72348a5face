package com.brabevia.paleophoeniciantohebrewkeyboard;

import android.os.Bundle;
import android.text.InputType;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Second screen: an EditText typed into by the two Phoenician keyboards, MyKeyboardSecond and
 * MyKeyboardThird.
 */
public class SecondActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_second);

        EditText editText = findViewById(R.id.editText);
        MyKeyboardSecond myKeyboardSecond = findViewById(R.id.keyboard_second);
        MyKeyboardThird myKeyboardThird = findViewById(R.id.keyboard_third);
        editText.setRawInputType(InputType.TYPE_CLASS_TEXT);
        editText.setTextIsSelectable(true);
        // Both keyboards write through the same connection, as MainActivity hands it to MyKeyboard.
        InputConnection ic = editText.onCreateInputConnection(new EditorInfo());
        myKeyboardSecond.setInputConnection(ic);
        myKeyboardThird.setInputConnection(ic);
    }
}
