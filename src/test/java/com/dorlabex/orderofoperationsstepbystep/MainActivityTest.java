/*
 * Exercises MainActivity under Robolectric, with the "UserInfo" SharedPreferences as the state a
 * test sets before start(). There, "equation" holds the expression in the keyboard's bracketed
 * form (3+4×5 when nothing is stored), "multipleChoiceNav" and "multipleChoiceAudio" hold the
 * drawer switches, and "numberOfUsage" counts launches. Each solved step adds a row to maintable
 * with the next operation's two operands in white, while messageView asks for that operation's
 * value. The user moves on either by picking one of three option buttons or with First, Back, Next
 * and Last, and the helpers turn rows, options and texts into strings for plain list comparisons.
 */
package com.dorlabex.orderofoperationsstepbystep;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        // Gives every sound the activity loads a 300 ms clip with no preparation delay, so its
        // players prepare and can play.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(300, 0));
        // The activity reads this file when it starts, so values committed here before start()
        // take effect.
        prefs = RuntimeEnvironment.getApplication().getSharedPreferences("UserInfo", Context.MODE_PRIVATE);
    }

    private MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static TableLayout table(Activity activity) {
        return activity.findViewById(R.id.maintable);
    }

    /** The cells of a table row, with the highlighted ones (white text) in brackets. */
    private static List<String> row(Activity activity, int index) {
        TableRow row = (TableRow) table(activity).getChildAt(index);
        List<String> cells = new ArrayList<>();
        for (int i = 0; i < row.getChildCount(); i++) {
            TextView cell = (TextView) row.getChildAt(i);
            String value = cell.getText().toString();
            // Highlighted cells are drawn in white, so "[4]" marks an operand of the next
            // operation.
            cells.add(cell.getCurrentTextColor() == Color.WHITE ? "[" + value + "]" : value);
        }
        return cells;
    }

    private static final int[] OPTIONS = {R.id.btnOption1, R.id.btnOption2, R.id.btnOption3};

    private static Button option(Activity activity, String label) {
        for (int id : OPTIONS) {
            Button button = activity.findViewById(id);
            if (button.getText().toString().equals(label)) return button;
        }
        throw new AssertionError("no option " + label);
    }

    private static List<String> options(Activity activity) {
        List<String> labels = new ArrayList<>();
        for (int id : OPTIONS)
            labels.add(((Button) activity.findViewById(id)).getText().toString());
        // Labels are sorted as text so their order on screen does not matter; note that "9" would
        // sort after "12".
        labels.sort(null);
        return labels;
    }

    @Test
    public void startShowsTheStoredExpressionAtItsFirstStep() {
        MainActivity activity = start();
        assertEquals("3+4×5", text(activity, R.id.maintextview));
        assertEquals(1, table(activity).getChildCount());
        assertEquals(List.of("3", "+", "[4]", "×", "[5]"), row(activity, 0));
        assertEquals("4 × 5 = ?", text(activity, R.id.messageView));
        // stepCount is a private field, read by reflection: there are two operations, 4 × 5 and
        // then 3 + 20.
        assertEquals(2, (int) ReflectionHelpers.getField(activity.findViewById(R.id.progressbar), "stepCount"));

        // commit() writes at once, so the next start() reads the new equation.
        prefs.edit().putString("equation", "[(]2[+]3[)][*]4").commit();
        activity = start();
        assertEquals("(2+3)×4", text(activity, R.id.maintextview));
        assertEquals(List.of("(", "[2]", "+", "[3]", ")", "×", "4"), row(activity, 0));
        assertEquals("2 + 3 = ?", text(activity, R.id.messageView));
    }

    @Test
    public void multipleChoiceMovesOnlyOnTheRightAnswer() {
        MainActivity activity = start();
        // 20 is right; 24 and 16 move the second factor by one, as in 4 × 6 and 4 × 4.
        assertEquals(List.of("16", "20", "24"), options(activity));

        // A wrong pick adds no row and keeps the same question.
        option(activity, "24").performClick();
        assertEquals(1, table(activity).getChildCount());
        assertEquals("4 × 5 = ?", text(activity, R.id.messageView));

        option(activity, "20").performClick();
        // The row shows the product as 20, not 20.0, with both operands of the next step
        // highlighted.
        assertEquals(List.of("[3]", "+", "[20]"), row(activity, 1));
        assertEquals("3 + 20 = ?", text(activity, R.id.messageView));
        assertEquals(List.of("23", "27", "31"), options(activity));

        option(activity, "23").performClick();
        // The last row holds only the final value, with nothing highlighted.
        assertEquals(List.of("23"), row(activity, 2));
        assertEquals("", text(activity, R.id.messageView));
        assertEquals(List.of("☺", "☺", "☺"), options(activity));
    }

    @Test
    public void answersAreComparedAtTwoDecimals() {
        prefs.edit().putString("equation", "1[/]3").commit();
        MainActivity activity = start();
        // 1 / 3 counts as answered by the two-decimal label 0.33, and the row shows the value
        // rounded the same way.
        option(activity, "0.33").performClick();
        assertEquals(List.of("0.33"), row(activity, 1));
    }

    @Test
    public void stepNavigationFollowsTheCurrentStep() {
        prefs.edit().putBoolean("multipleChoiceNav", false).commit();
        MainActivity activity = start();
        // With multipleChoiceNav false, the option buttons are gone from the start and the step
        // buttons are used instead.
        assertEquals(View.GONE, activity.findViewById(R.id.btnOption1).getVisibility());

        activity.findViewById(R.id.btnNext).performClick();
        assertEquals(2, table(activity).getChildCount());
        assertEquals(List.of("[3]", "+", "[20]"), row(activity, 1));
        assertEquals("3 + 20 = ?", text(activity, R.id.messageView));

        activity.findViewById(R.id.btnLast).performClick();
        assertEquals(3, table(activity).getChildCount());
        assertEquals(List.of("23"), row(activity, 2));
        assertEquals("", text(activity, R.id.messageView));
        // At the last step, progress equals stepCount, 2.
        assertEquals(2, (int) ReflectionHelpers.getField(activity.findViewById(R.id.progressbar), "progress"));

        activity.findViewById(R.id.btnBack).performClick();
        // Back removes the newest row; First returns to a single row and the first question.
        assertEquals(2, table(activity).getChildCount());

        activity.findViewById(R.id.btnFirst).performClick();
        assertEquals(1, table(activity).getChildCount());
        assertEquals("4 × 5 = ?", text(activity, R.id.messageView));
    }

    /** The drawer slides a step each time it is drawn. */
    private static void settle(DrawerLayout drawer) {
        // Advances the main looper by a second for posted work; then computeScroll moves the
        // drawer's scroller, and idle() runs whatever that posted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        drawer.computeScroll();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void drawerOpensClosesAndItsSwitchesAreSaved() {
        MainActivity activity = start();
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        ((TableRow) activity.findViewById(R.id.maintextview).getParent()).getChildAt(0).performClick();
        settle(drawer);
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        // Back closes the open drawer.
        activity.onBackPressed();
        settle(drawer);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));

        NavigationView navigation = activity.findViewById(R.id.nav_view);
        CompoundButton multipleChoice = (CompoundButton) navigation.getMenu().findItem(R.id.nav_switch).getActionView();
        // Turning the switch off takes effect and is saved at once, with no restart.
        multipleChoice.setChecked(false);
        assertEquals(View.GONE, activity.findViewById(R.id.btnOption1).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btnNext).getVisibility());
        assertFalse(prefs.getBoolean("multipleChoiceNav", true));

        multipleChoice.setChecked(true);
        MediaPlayer correct = ReflectionHelpers.getField(activity, "correctSound");
        MediaPlayer wrong = ReflectionHelpers.getField(activity, "wrongSound");
        // 24 is wrong and 20 is right, yet with audio off neither sound plays.
        option(activity, "24").performClick();
        option(activity, "20").performClick();
        assertFalse(wrong.isPlaying() || correct.isPlaying());
        ((CompoundButton) navigation.getMenu().findItem(R.id.nav_audio).getActionView()).setChecked(true);
        assertTrue(prefs.getBoolean("multipleChoiceAudio", false));
        option(activity, "27").performClick();
        assertTrue(wrong.isPlaying());
        option(activity, "23").performClick();
        assertTrue(correct.isPlaying());
    }

    @Test
    public void drawerItemsStartTheirIntents() {
        MainActivity activity = start();
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        drawer.openDrawer(GravityCompat.START);
        settle(drawer);
        NavigationView navigation = activity.findViewById(R.id.nav_view);
        int[] items = {R.id.nav_keyboard, R.id.nav_share, R.id.nav_rate, R.id.nav_more, R.id.nav_send};
        List<Intent> started = new ArrayList<>();
        for (int item : items) {
            // Runs each item as if tapped; getNextStartedActivity hands back the started intents
            // in order, one per item.
            navigation.getMenu().performIdentifierAction(item, 0);
            started.add(shadowOf(activity).getNextStartedActivity());
        }
        assertEquals(KeyboardActivity.class.getName(), started.get(0).getComponent().getClassName());
        // The keyboard receives the current expression in bracketed form.
        assertEquals("3[+]4[*]5", started.get(0).getStringExtra("equation"));
        assertEquals(Intent.ACTION_SEND, started.get(1).getAction());
        // The share text begins with the app's store page address.
        assertTrue(started.get(1).getStringExtra(Intent.EXTRA_TEXT).startsWith("https://play.google.com/store/apps/details?id="));
        assertEquals(Intent.ACTION_VIEW, started.get(2).getAction());
        assertEquals(Intent.ACTION_VIEW, started.get(3).getAction());
        // Sending goes through a chooser.
        assertEquals(Intent.ACTION_CHOOSER, started.get(4).getAction());
        settle(drawer);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
    }

    @Test
    public void editedExpressionIsSolvedShownAndSaved() {
        MainActivity activity = start();
        // The third cell of maintextview's row opens the keyboard for a result.
        View edit = ((TableRow) activity.findViewById(R.id.maintextview).getParent()).getChildAt(2);
        edit.performClick();
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The keyboard is built from the very request intent, so the stored expression reaches it
        // as its extra.
        KeyboardActivity keyboard = Robolectric.buildActivity(KeyboardActivity.class, request).setup().get();
        keyboard.findViewById(R.id.buttonTimes).performClick();
        keyboard.findViewById(R.id.buttonTwo).performClick();
        keyboard.findViewById(R.id.buttonEqual).performClick();
        assertTrue(keyboard.isFinishing());
        // Hands the keyboard's result code and intent back to the activity as its activity result.
        shadowOf(activity).receiveResult(request, shadowOf(keyboard).getResultCode(), shadowOf(keyboard).getResultIntent());

        assertEquals("3+4×5×2", text(activity, R.id.maintextview));
        // The new expression restarts at its first step: 4 × 5 still comes first, and there are
        // now three operations.
        assertEquals("4 × 5 = ?", text(activity, R.id.messageView));
        assertEquals(3, (int) ReflectionHelpers.getField(activity.findViewById(R.id.progressbar), "stepCount"));
        // The expression is saved in the keyboard's bracketed form.
        assertEquals("3[+]4[*]5[*]2", prefs.getString("equation", null));

        edit.performClick();
        // A cancelled result with null data leaves the expression as it was.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertEquals("3+4×5×2", text(activity, R.id.maintextview));
    }

    @Test
    public void reviewIsAskedForOnEveryFourthLaunch() {
        // Four launches on fresh preferences, of which only the fourth logs a PlayCore
        // requestInAppReview call.
        for (int launch = 1; launch <= 4; launch++) {
            ShadowLog.clear();
            start();
            boolean asked = ShadowLog.getLogsForTag("PlayCore").stream().anyMatch(log -> log.msg.contains("requestInAppReview"));
            assertEquals(launch == 4, asked);
        }
        // The stored count ends one above the number of launches, at 5 after four.
        assertEquals(5, prefs.getInt("numberOfUsage", 0));
    }
}
