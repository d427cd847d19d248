/*
 * Drives KeyboardActivity under Robolectric: each test opens it with an "equation" extra, clicks
 * buttons by id and reads maintextview. The extra and the returned result wrap operators and
 * brackets in square brackets, such as "[*]" and "[(]", while the screen shows ×, ÷ and bare
 * brackets. Equal returns RESULT_OK with that form and finishes, but only for a complete
 * expression.
 */
package com.dorlabex.orderofoperationsstepbystep;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class KeyboardActivityTest {
    private KeyboardActivity keyboard;

    private void open(String equation) {
        Intent intent = new Intent().putExtra("equation", equation);
        // setup() runs create, start and resume, so the extra is already on screen; each call
        // replaces the previous activity.
        keyboard = Robolectric.buildActivity(KeyboardActivity.class, intent).setup().get();
    }

    /** Presses the keys and returns what the screen shows. */
    private String press(int... keys) {
        for (int key : keys) keyboard.findViewById(key).performClick();
        return ((TextView) keyboard.findViewById(R.id.maintextview)).getText().toString();
    }

    @Test
    public void keysBuildAValidExpression() {
        open("");
        assertEquals("12+3", press(R.id.buttonOne, R.id.buttonTwo, R.id.buttonPlus, R.id.buttonThree));
        assertEquals("12+", press(R.id.buttonBack));
        // Back removes one character per press, so "12+" loses "+" and then "2".
        assertEquals("1", press(R.id.buttonBack, R.id.buttonBack));
        assertEquals("1×(2-0)÷4^5", press(R.id.buttonTimes, R.id.buttonOpenBracket, R.id.buttonTwo, R.id.buttonMinus,
                R.id.buttonZero, R.id.buttonCloseBracket, R.id.buttonDivide, R.id.buttonFour, R.id.buttonExp, R.id.buttonFive));
        press(R.id.buttonEqual);
        assertEquals(Activity.RESULT_OK, shadowOf(keyboard).getResultCode());
        assertEquals("1[*][(]2[-]0[)][/]4[^]5", shadowOf(keyboard).getResultIntent().getStringExtra("equation"));
        assertTrue(keyboard.isFinishing());

        open("7");
        // Random replaces the current "7" with four digits 1–9 joined by +, × or -.
        assertTrue(press(R.id.buttonRandom).matches("[1-9]([+×-][1-9]){3}"));
        press(R.id.buttonMenu);
        assertTrue(keyboard.isFinishing());
    }

    @Test
    public void emptyOrInvalidExpressionIsRefused() {
        // A blank input, a trailing operator and an unclosed bracket are each refused with a
        // toast: no result is set and the activity stays open.
        for (String equation : new String[]{"", "2[+]", "[(]2[+]3"}) {
            open(equation);
            press(R.id.buttonEqual);
            assertEquals("Please enter a valid expression", ShadowToast.getTextOfLatestToast());
            assertFalse(keyboard.isFinishing());
            assertNull(shadowOf(keyboard).getResultIntent());
        }
        open("3[*]4");
        assertEquals("", press(R.id.buttonC));
    }

    @Test
    public void keysOutOfPlaceAreIgnored() {
        open("2[*]");
        // A second operator or a closing bracket after an operator is dropped, as are a digit
        // after ")", "(" after a digit, and "-" or "^" at the start.
        assertEquals("2×", press(R.id.buttonPlus, R.id.buttonTimes, R.id.buttonCloseBracket));
        open("[(]2[)]");
        assertEquals("(2)", press(R.id.buttonFive));
        open("2");
        assertEquals("2", press(R.id.buttonOpenBracket));
        open("");
        assertEquals("", press(R.id.buttonMinus, R.id.buttonExp));
    }
}
