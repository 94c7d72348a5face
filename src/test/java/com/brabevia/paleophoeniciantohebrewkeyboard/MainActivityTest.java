/*
 * Robolectric tests that start MainActivity, click its views by id and read the text of its
 * EditText. Before each test, start() builds a fresh activity, and click() presses keys in the
 * given order, so a sequence of clicks types a string. The tests cover which views are shown,
 * letters typed at the cursor, delete, the fix key's final-letter forms, the premium dialog's
 * intent, the ad view's load call, and the slide transitions. LETTER_KEYS is shared with
 * SecondActivityTest, so both screens must use these ids.
 */
package com.brabevia.paleophoeniciantohebrewkeyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.util.Log;
import android.widget.EditText;

import androidx.appcompat.app.ActionBar;

import com.google.android.gms.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Alphabet order matters: the typing tests compare the text produced by clicking these keys in
     * sequence with a fixed alphabet string.
     */
    static final int[] LETTER_KEYS = {
            R.id.button_alef, R.id.button_beit, R.id.button_gimel, R.id.button_dalet,
            R.id.button_hei, R.id.button_waw, R.id.button_zain, R.id.button_het, R.id.button_tet,
            R.id.button_iod, R.id.button_kaf, R.id.button_lamed, R.id.button_mem, R.id.button_nun,
            R.id.button_samech, R.id.button_ain, R.id.button_pei, R.id.button_tsadik,
            R.id.button_kuf, R.id.button_resh, R.id.button_shin, R.id.button_taf};

    private MainActivity activity;
    private EditText editText;

    @Before
    public void start() {
        // setup() runs the activity through create, start and resume, so views are attached and
        // isShown() can be true.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        editText = activity.findViewById(R.id.editText);
    }

    /**
     * Clicks run one after another, so the order of ids is the order of the typed characters.
     */
    private void click(int... ids) {
        for (int id : ids) {
            activity.findViewById(id).performClick();
        }
    }

    @Test
    public void startShowsActionBarFieldKeyboardButtonsAndAd() {
        ActionBar actionBar = activity.getSupportActionBar();
        assertEquals(ActionBar.DISPLAY_SHOW_CUSTOM, actionBar.getDisplayOptions());
        assertNotNull(actionBar.getCustomView());
        for (int id : new int[] {R.id.editText, R.id.keyboard, R.id.button_fix,
                R.id.button_premium, R.id.adView, R.id.button_second}) {
            assertTrue(activity.findViewById(id).isShown());
        }
    }

    @Test
    public void keysTypeEveryLetterSpaceAndEnterAtTheCursor() {
        click(LETTER_KEYS);
        click(R.id.button_space, R.id.button_enter);
        // Twenty-two letters, then space and Enter, give a 24-character string.
        assertEquals("אבגדהוזחטיכלמנסעפצקרשת \n", editText.getText().toString());

        // With the cursor after the first letter, taf lands at index 1 rather than at the end, so
        // keys insert at the cursor.
        editText.setSelection(1);
        click(R.id.button_taf);
        assertEquals("אתבגדהוזחטיכלמנסעפצקרשת \n", editText.getText().toString());
    }

    @Test
    public void deleteRemovesOneCharOrTheSelection() {
        // Three letters then delete gives "אב": one character before the cursor goes.
        click(R.id.button_alef, R.id.button_beit, R.id.button_gimel, R.id.button_delete);
        assertEquals("אב", editText.getText().toString());

        // The range 0 to 1 covers alef, so delete removes the selection instead of a character
        // before the cursor.
        editText.setSelection(0, 1);
        click(R.id.button_delete);
        assertEquals("ב", editText.getText().toString());
    }

    @Test
    public void keyPressBeforeSetInputConnectionDoesNothing() {
        // This keyboard is never given an InputConnection; clicks must not throw, and the
        // activity's field stays empty.
        MyKeyboard unconnected = new MyKeyboard(activity);
        unconnected.findViewById(R.id.button_alef).performClick();
        unconnected.findViewById(R.id.button_delete).performClick();
        assertEquals("", editText.getText().toString());
    }

    @Test
    public void fixGivesFinalLetterAndPutsCursorAtEnd() {
        // "מלכ  נ" (6 chars) becomes "מלך ן" (5 chars): kaf before a space and nun at the end take
        // final forms, and the double space shrinks to one.
        click(R.id.button_mem, R.id.button_lamed, R.id.button_kaf, R.id.button_space,
                R.id.button_space, R.id.button_nun, R.id.button_fix);
        assertEquals("מלך ן", editText.getText().toString());
        // 5 is the new, shorter length, so the cursor ends after the last character.
        assertEquals(5, editText.getSelectionStart());
    }

    @Test
    public void fixChangesOnlyTheLastLetterBeforeASpace() {
        // Leading spaces go and double spaces shrink; "אמ", "בנ", "דכ", "אפ", "חצ" and "נמ" end in
        // final forms, but "כנ" before a newline and "ב" with no final form stay as they are.
        editText.setText("  ספר אמ  בנ דכ אפ חצ נמ כנ\nב");
        click(R.id.button_fix);
        assertEquals("ספר אם בן דך אף חץ נם כנ\nב", editText.getText().toString());
    }

    @Test
    public void premiumDialogButtonSendsStoreIntent() {
        click(R.id.button_premium);
        // Returns the dialog that the premium click opened.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        dialog.findViewById(R.id.buy_upgrade_link_btn).performClick();
        // Robolectric records the intent given to startActivity without launching anything.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.brabevia.paleopremium",
                intent.getDataString());
        // The intent is pinned to one app package, not left open to any handler of the link.
        assertEquals("com.android.vending", intent.getPackage());
    }

    @Test
    public void bannerAdRunsThroughStandInAndKeysStillType() {
        assertTrue(activity.findViewById(R.id.adView) instanceof AdView);
        // ShadowLog keeps Log calls; an info entry under "Ads" starting with "loadAd" shows that
        // setup called loadAd on the view.
        assertTrue(ShadowLog.getLogsForTag("Ads").stream()
                .anyMatch(log -> log.type == Log.INFO && log.msg.startsWith("loadAd")));
        click(R.id.button_shin);
        assertEquals("ש", editText.getText().toString());
    }

    @Test
    public void secondScreenButtonAndFinishUseTheSlidePair() {
        click(R.id.button_second);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(SecondActivity.class.getName(), intent.getComponent().getClassName());
        // These ids are those recorded by overridePendingTransition right after the screen change.
        assertEquals(R.anim.slide_in_right, shadowOf(activity).getPendingTransitionEnterAnimationResourceId());
        assertEquals(R.anim.slide_out_left, shadowOf(activity).getPendingTransitionExitAnimationResourceId());

        // A separate activity keeps the transition recorded by finish() apart from the one
        // recorded above.
        MainActivity leaving = Robolectric.buildActivity(MainActivity.class).setup().get();
        leaving.finish();
        assertTrue(leaving.isFinishing());
        assertEquals(R.anim.slide_in_right, shadowOf(leaving).getPendingTransitionEnterAnimationResourceId());
        assertEquals(R.anim.slide_out_left, shadowOf(leaving).getPendingTransitionExitAnimationResourceId());
    }
}
