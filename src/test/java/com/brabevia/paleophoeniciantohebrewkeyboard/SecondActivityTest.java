/*
 * Robolectric tests of SecondActivity, opened as a user would by clicking the main screen's button
 * and building the activity from the captured intent. Both keyboards reuse the same key ids, so
 * click() searches only inside the chosen keyboard view. The tests check that each keyboard types
 * the 22 letters as two-char code points and that delete removes a whole letter, a single plain
 * character or the selection.
 */
package com.brabevia.paleophoeniciantohebrewkeyboard;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SecondActivityTest {
    /**
     * Each letter is two UTF-16 chars, so lengths and selection indexes below count two per
     * letter.
     */
    private static final String ALEF = "\uD802\uDD00";
    private static final String TAF = "\uD802\uDD15";

    private SecondActivity activity;
    private EditText editText;

    /** Opens the second screen from the main screen's button, as a user does. */
    @Before
    public void openFromMainScreen() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.button_second).performClick();
        // Building from the captured intent gives SecondActivity whatever the main screen put in
        // it.
        activity = Robolectric.buildActivity(SecondActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        editText = activity.findViewById(R.id.editText);
    }

    private void click(int keyboard, int... keys) {
        // A lookup on the activity would find only one of the two keyboards' keys with this id;
        // scoping it picks the wanted keyboard.
        View view = activity.findViewById(keyboard);
        for (int key : keys) {
            view.findViewById(key).performClick();
        }
    }

    private void typesEveryPhoenicianLetter(int keyboard) {
        click(keyboard, MainActivityTest.LETTER_KEYS);
        StringBuilder expected = new StringBuilder();
        // 0x10900 to 0x10915 inclusive is 22 code points, one per LETTER_KEYS entry in order;
        // appendCodePoint writes each as two chars.
        for (int codePoint = 0x10900; codePoint <= 0x10915; codePoint++) {
            expected.appendCodePoint(codePoint);
        }
        assertEquals(expected.toString(), editText.getText().toString());
        // 22 letters times 2 chars give 44.
        assertEquals(44, editText.length());
    }

    @Test
    public void secondKeyboardTypesPhoenicianLetters() {
        typesEveryPhoenicianLetter(R.id.keyboard_second);
    }

    @Test
    public void thirdKeyboardTypesPhoenicianLetters() {
        typesEveryPhoenicianLetter(R.id.keyboard_third);
    }

    @Test
    public void deleteTakesALetterWholeAnyOtherCharAloneOrTheSelection() {
        for (int keyboard : new int[] {R.id.keyboard_second, R.id.keyboard_third}) {
            // The loop reuses one field for both keyboards, so it is cleared first.
            editText.setText("");
            // After the typing, the final delete removes the second TAF, both chars at once,
            // leaving six chars.
            click(keyboard, R.id.button_alef, R.id.button_space, R.id.button_taf,
                    R.id.button_enter, R.id.button_taf, R.id.button_delete);
            assertEquals(ALEF + " " + TAF + "\n", editText.getText().toString());
            // The newline is a single char, so one delete removes it.
            click(keyboard, R.id.button_delete);
            assertEquals(ALEF + " " + TAF, editText.getText().toString());
            // The first delete takes TAF's two chars, the second takes the space.
            click(keyboard, R.id.button_delete, R.id.button_delete);
            assertEquals(ALEF, editText.getText().toString());

            click(keyboard, R.id.button_taf, R.id.button_alef);
            // The text is ALEF TAF ALEF, six chars, and 2 to 4 covers exactly the middle TAF.
            editText.setSelection(2, 4);
            click(keyboard, R.id.button_delete);
            assertEquals(ALEF + ALEF, editText.getText().toString());

            // Plain ASCII after a letter: delete takes only "b", not two chars.
            editText.setText(ALEF + "ab");
            editText.setSelection(editText.length());
            click(keyboard, R.id.button_delete);
            assertEquals(ALEF + "a", editText.getText().toString());
        }
    }
}
