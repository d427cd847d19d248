/*
 * Shows an order-of-operations expression being solved one step at a time. The stored equation
 * uses bracketed operator tokens; it is turned into a space-separated expression and handed to
 * ExpressionSolver. Each solved step is drawn as a table row of HighlightView cells, with the
 * current step's operands highlighted. The currentStep field is the shared cursor: the navigation
 * buttons and correct multiple-choice answers move it, and showStep rebuilds the table, prompt and
 * progress bar from it. KeyboardActivity edits the equation under request code 1, and
 * onActivityResult reloads and saves the result. The "UserInfo" preferences hold the equation,
 * both switches and a resume counter that, with the stored review date, decides when to ask for an
 * in-app review.
 */
package com.dorlabex.orderofoperationsstepbystep;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetFileDescriptor;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.navigation.NavigationView;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.IOException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

public class MainActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * When true, the three answer buttons replace back/next/last and the user advances by
     * answering; saved under the same key and defaulting to true.
     */
    private boolean multipleChoiceNav;
    /**
     * Whether answer clicks play correctSound or wrongSound; saved under the same key and
     * defaulting to false.
     */
    private boolean multipleChoiceAudio;
    private int highlightColor;
    private FirebaseAnalytics analytics;
    private Button messageButton;
    private TextView messageText;
    private TextView equationText;

    private MediaPlayer correctSound;
    private MediaPlayer wrongSound;
    /**
     * Equation in the keyboard's token form, where each operator or parenthesis sits in square
     * brackets and numbers stay bare, e.g. 3[+]4[*]5.
     */
    private String equation;
    private ExpressionSolver problem;
    /**
     * Index of the step the user is asked about, from 0 up to problem.steps.size(); the upper
     * value means every step is done and the final result row is shown.
     */
    private int currentStep = 0;
    private TableLayout stepsTable;
    private AdView adView;
    private StepsProgressBar progressBar;
    /**
     * Last review date as MM/dd/yyyy text, read in onResume and reported with the review analytics
     * event.
     */
    String lastReviewDate;
    /**
     * Resume counter read from and written back to preferences in onResume; it decides how often a
     * review may be requested.
     */
    int numberOfUsage;

    /**
     * Sends the current equation to the keyboard screen; the edited one comes back through
     * onActivityResult under request code 1, the same code the side-bar entry uses.
     */
    public void onEditEquation(View view) {

            Intent intent = new Intent(this, KeyboardActivity.class);
            intent.putExtra("equation", equation);
            startActivityForResult(intent, 1);

            Bundle bundle = new Bundle();
            bundle.putString("opened_from", "edit_button");
            // analytics is only assigned near the end of onCreate, so every logging call in this
            // class checks it for null first.
            if (analytics != null)
                analytics.logEvent("keyboard_opened", bundle);


    }
    public void onMenuOpen(View view) {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.openDrawer(GravityCompat.START);
    }


    /**
     * Needs adView to exist and carry its unit ID, as set up in onCreate, before it is sized and
     * loaded.
     */
    private void loadBannerAd() {

        AdRequest adRequest =
                new AdRequest.Builder().build();


        AdSize adSize = getAdSize();
        // Set the ad size on the ad view.
        adView.setAdSize(adSize);

        // Start loading the ad in the background.
        adView.loadAd(adRequest);
    }

    private AdSize getAdSize() {
        // Determine the screen width to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;

        float adWidthPixels = outMetrics.widthPixels;

        // Converts the screen width from pixels to density-independent units, e.g. 1080 px at
        // density 2.625 gives 411 after truncation, the width the adaptive banner is sized for.
        int adWidth = (int) (adWidthPixels / density);

        // Get the ad size for this width and return it for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }
    @Override
    protected void onResume() {
        // Runs on every return to the foreground, so numberOfUsage counts resumes, not only cold
        // starts.
        super.onResume();

        SharedPreferences preferences = getSharedPreferences("UserInfo", MODE_PRIVATE);


        try {
            // With nothing stored, the 01/01/2000 default makes the 15-day check below pass at
            // once.
            lastReviewDate = preferences.getString("lastReviewDate", "01/01/2000");
            Date reviewDate = new SimpleDateFormat("MM/dd/yyyy").parse(lastReviewDate);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(reviewDate);
            // The stored date is moved 15 days ahead; a review is eligible only once today is past
            // that point.
            calendar.add(Calendar.DAY_OF_MONTH, 15);
            reviewDate = calendar.getTime();
            Date currentDate = Calendar.getInstance().getTime();

            numberOfUsage = preferences.getInt("numberOfUsage", 1);
            // The counter must also be a multiple of 4: on first run it reads 1, fails, and 2 is
            // saved; the fourth resume reads 4 and can ask. Any exception here, such as a date
            // that fails to parse, skips the request.
            if (numberOfUsage % 4 == 0 && currentDate.after(reviewDate))
                requestReview();
        } catch (Exception e) {

        }

        SharedPreferences.Editor editor = getSharedPreferences("UserInfo", MODE_PRIVATE).edit();
        // The count is saved incremented whether or not the block above finished; if it threw
        // before reading the count, the value already in memory is used.
        editor.putInt("numberOfUsage", ++numberOfUsage);
        editor.apply();


    }

    /**
     * Asks the review library for a ReviewInfo, then launches the review flow with it. Only when
     * that flow completes is today stored as lastReviewDate, which restarts the 15-day wait
     * checked in onResume.
     */
    private void requestReview() {

        final ReviewManager manager = ReviewManagerFactory.create(this);
// Request
        final Task<ReviewInfo> task = manager.requestReviewFlow();
        task.addOnCompleteListener(new OnCompleteListener<ReviewInfo>() {
            @Override
            public void onComplete(Task<ReviewInfo> task) {
                // If the request fails, nothing is logged or stored, so the next resume that meets
                // both conditions asks again.
                if (task.isSuccessful()) {
                    // We can get the ReviewInfo object

                    ReviewInfo reviewInfo = task.getResult();
                    Task<Void> flow = manager.launchReviewFlow(MainActivity.this, reviewInfo);

                    flow.addOnCompleteListener(new OnCompleteListener<Void>() {
                        @Override
                        public void onComplete(Task<Void> task) {
                            // The review flow has finished.
                            Bundle bundle = new Bundle();

                            bundle.putInt("number of usage", numberOfUsage);
                            bundle.putString("last review date", lastReviewDate);
                            if (analytics != null)
                                analytics.logEvent("review_completed", bundle);
                            SharedPreferences.Editor editor = getSharedPreferences("UserInfo", MODE_PRIVATE).edit();
                            // Written in the same MM/dd/yyyy pattern that onResume parses.
                            editor.putString("lastReviewDate", new SimpleDateFormat("MM/dd/yyyy").format(Calendar.getInstance().getTime()));
                            editor.apply();



                        }
                    });
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);


        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });



        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        // The banner is created in code and placed inside the FrameLayout from the layout; the
        // unit ID must be set before loadBannerAd runs.
        FrameLayout adContainerView = findViewById(R.id.adView);
        // Create an AdView and set the ad unit ID on it.
        adView = new AdView(this);
        adView.setAdUnitId(getString(R.string.main_banner_ad_unit_id));
        adContainerView.addView(adView);
        loadBannerAd();



        stepsTable = findViewById(R.id.maintable);
        messageText = findViewById(R.id.messageView);
        messageButton = findViewById(R.id.messageButton);
        progressBar = findViewById(R.id.progressbar);
        equationText = findViewById(R.id.maintextview);
        highlightColor = getResources().getColor(R.color.colorPrimary);

        SharedPreferences preferences = getSharedPreferences("UserInfo", MODE_PRIVATE);
        multipleChoiceAudio = preferences.getBoolean("multipleChoiceAudio", false);
        multipleChoiceNav = preferences.getBoolean("multipleChoiceNav", true);
        // Preferences with no saved equation fall back to 3[+]4[*]5.
        equation = preferences.getString("equation", "3[+]4[*]5");
        // loadEquation needs the table, prompt, progress bar and equation text bound above, and
        // the mode flags just read, because it renders and sets button visibility at once.
        loadEquation();

        // Both switches are the action views of drawer menu items. Each is set from its stored
        // flag before its listener is attached, so this initial setChecked does not fire the
        // listener.
        CompoundButton mySwitch =
                (CompoundButton) navigationView.getMenu().findItem(R.id.nav_switch).getActionView();

        mySwitch.setChecked(multipleChoiceNav);

        mySwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                multipleChoiceNav = isChecked;
                // Flipping the mode swaps the two button sets at once, and entering
                // multiple-choice also deals fresh options.
                updateModeVisibility();
                SharedPreferences.Editor editor = getSharedPreferences("UserInfo", MODE_PRIVATE).edit();
                editor.putBoolean("multipleChoiceNav", multipleChoiceNav);
                // commit writes to disk synchronously before returning, unlike the apply calls
                // elsewhere in this class.
                editor.commit();
            }
        });


         mySwitch =
                (CompoundButton) navigationView.getMenu().findItem(R.id.nav_audio).getActionView();

        mySwitch.setChecked(multipleChoiceAudio);

        mySwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                multipleChoiceAudio = isChecked;
                SharedPreferences.Editor editor = getSharedPreferences("UserInfo", MODE_PRIVATE).edit();
                editor.putBoolean("multipleChoiceAudio", multipleChoiceAudio);
                editor.commit();

                Bundle bundle = new Bundle();
                bundle.putString("on", multipleChoiceAudio ? "true" : "false");
                if (analytics != null)
                    analytics.logEvent("turn_audio_buttons", bundle);



            }
        });

        // Assigned after the switch listeners and the first loadEquation, which is why the logging
        // calls check for null.
        analytics = FirebaseAnalytics.getInstance(this);


        // Preparing sounds
        AssetFileDescriptor afd = null;
        // Each sound asset is opened as a file descriptor and passed to its MediaPlayer by offset
        // and length. The descriptor is closed and the player prepared ahead of time, so a click
        // only needs start. An IOException leaves any player not yet created as null, and playback
        // checks for null.
        try {
            afd = getAssets().openFd("correctsound.mp3");
            correctSound = new MediaPlayer();
            correctSound.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            afd.close();
            correctSound.prepare();
            afd = getAssets().openFd("wrongsound.mp3");
            wrongSound = new MediaPlayer();
            wrongSound.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            afd.close();
            wrongSound.prepare();
        } catch (IOException e) {

        }

    }

    @Override
    protected void onDestroy() {
        // Both players are released here because they hold native resources until released.
        if (correctSound != null) correctSound.release();
        if (wrongSound != null) wrongSound.release();
        super.onDestroy();
    }
 public void OnWhyButtonClicked(View view){


    }




    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        // Same as onEditEquation, but the analytics event records the side bar as the source.
        if (id == R.id.nav_keyboard) {

            Intent intent = new Intent(this, KeyboardActivity.class);
            intent.putExtra("equation", equation);
            startActivityForResult(intent, 1);

            Bundle bundle = new Bundle();
            bundle.putString("opened_from", "side_bar");
            if (analytics != null)
                analytics.logEvent("keyboard_opened", bundle);

        } else if (id == R.id.nav_share) {

            // Share, rate and more hand the work to other apps through implicit intents; feedback
            // goes through a chooser, so the user picks the mail app.
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=com.example.orderofoperationsstepbystep");
            sendIntent.setType("text/plain");
            startActivity(sendIntent);


        } else if (id == R.id.nav_rate) {
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.example.orderofoperationsstepbystep"));
            startActivity(i);

        } else if (id == R.id.nav_more) {
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.example.fractionsstepbystep"));
            startActivity(i);

        } else if (id == R.id.nav_send) {

            Intent i = new Intent(Intent.ACTION_SEND);
            i.setType("text/plain");
            i.putExtra(Intent.EXTRA_EMAIL, new String[]{"feedback@support.example"});
            i.putExtra(Intent.EXTRA_SUBJECT, "Order of Operations Step by Step feedback");

            startActivity(Intent.createChooser(i, "Send Email"));

        }

        // Whatever item was chosen, the drawer closes and true is returned so the item counts as
        // handled.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }




    /**
     * Highlights the cells from start to start + length - 1 of one row so that they read as one
     * band. A single cell gets the full shape; otherwise the first gets the begin shape, the last
     * the end shape and the rest the middle shape. Missing rows or cells are skipped.
     */
    void highlightRange(int row, int start, int length, int color) {


        TableRow tr = (TableRow) stepsTable.getChildAt(row);
        if (tr == null) return;
        for (int i = start; i < start + length; i++) {
            HighlightView tv = (HighlightView) tr.getChildAt(i);
            if (tv == null) continue;

            if (length == 1)
                tv.setHighlight(true, HighlightView.HighlightMode.all, color);
            else if (i == start)
                tv.setHighlight(true, HighlightView.HighlightMode.begin, color);
            else if (i == start + length - 1)
                tv.setHighlight(true, HighlightView.HighlightMode.end, color);
            else
                tv.setHighlight(true, HighlightView.HighlightMode.middle, color);
        }
    }

    /**
     * Turns highlighting off on every cell of every row, stopping at the first missing row or
     * cell.
     */
    void clearHighlights() {

        for (int i = 0; i < stepsTable.getChildCount(); i++) {
            TableRow tr = (TableRow) stepsTable.getChildAt(i);
            if (tr == null) break;
            for (int k = 0; k < tr.getChildCount(); k++) {
                HighlightView tv = (HighlightView) tr.getChildAt(k);
                if (tv == null) return;
                tv.setHighlight(false, HighlightView.HighlightMode.all, 0); // no need for color since we won't draw
            }
        }
    }

    void loadEquation() {

        // The step cursor resets before rendering because renderSteps and updateProgress both read
        // it.
        currentStep = 0;
        // Brackets become spaces and any doubled space collapses, so 3[*][(]4[+]5[)] becomes "3 *
        // ( 4 + 5 )", the single-spaced form that the row splitting and toDisplayOperators expect.
        String expression = equation.replace("[", " ").replace("]", " ").replace("  "," ").trim();
        problem = new ExpressionSolver(expression);
        renderSteps(currentStep);


        if (problem == null) return;
        updateEquationText();
        updateModeVisibility();
        // The bar gets one segment per solver step.
        progressBar.setStepCount(problem.steps.size());
    }

    /**
     * Back, next and last move the cursor without new options; first and a correct answer also
     * reshuffle. Next and last may reach steps.size(), the finished state that shows the result
     * row.
     */
    public void OnNavButtonClicked(View view) {
        switch (view.getId()) {
            case R.id.btnNext:
                if (currentStep < problem.steps.size()) {currentStep++;
                    showStep(currentStep);
                }
                break;

            case R.id.btnBack:
                if (currentStep > 0) {currentStep--;
                    showStep(currentStep);
                }
                break;

            case R.id.btnFirst:
                if (currentStep > 0) {
                    currentStep = 0;
                    showStep(currentStep);
                    shuffleOptions();
                }
                break;

            case R.id.btnLast:
                if (currentStep < problem.steps.size()) {
                    currentStep = problem.steps.size();
                    showStep(currentStep);
                }
                break;

            case R.id.btnOption1:
            case R.id.btnOption2:
            case R.id.btnOption3:

                // Answers count only while a step is pending; once finished, the option buttons do
                // nothing.
                if (currentStep < problem.steps.size()) {

                    Step currentStepObj = problem.steps.get(currentStep);
                    Button clickedButton = (Button) view;
                    double ans = 0.0;

                    try {
                        // Text that does not parse as a number leaves ans at 0.0, which then goes
                        // through the normal comparison.
                        ans = Double.parseDouble(clickedButton.getText().toString());
                    } catch (NumberFormatException e) {
                    }

                    double correctAnswer = currentStepObj.result;

                    // Both values are cut to at most two decimals, so a sum that gives
                    // 0.30000000000000004 prints as 0.3 and matches a button showing 0.3, and 5/3
                    // prints as 1.67 on both sides.
                    DecimalFormat format = new DecimalFormat("#.##",new DecimalFormatSymbols(Locale.US));

                    // Compare the doubles using string comparison to eliminate the rounding errors.
                    if (
                            format.format(ans).equals(
                                    format.format(correctAnswer)
                            )

                    ) {
                        // A correct answer moves on one step, redraws and deals options for the
                        // new step.
                        currentStep++;
                        showStep(currentStep);
                        shuffleOptions();
                        if (multipleChoiceAudio && correctSound != null)
                            correctSound.start();
                    }
                    else{

                        // A wrong answer leaves currentStep unchanged and only flashes the prompt
                        // background from transparent to red and back.
                        ObjectAnimator.ofArgb(messageText, "backgroundColor", Color.TRANSPARENT, Color.RED, Color.TRANSPARENT).start();
                        if (multipleChoiceAudio && wrongSound != null)
                            wrongSound.start();

                    }
                }

                break;
        }

        // Runs after every click, including ones that changed nothing.
        updateEquationText();

    }

    /**
     * In multiple-choice mode the options are dealt before they are shown; the first-step button
     * is not touched in either mode.
     */
    protected void updateModeVisibility() {
        if (multipleChoiceNav) {
            shuffleOptions();
            setNavButtonsVisible(false);
            setOptionButtonsVisible(true);
        } else {
            setNavButtonsVisible(true);
            setOptionButtonsVisible(false);
        }
    }

    String toDisplayOperators(String step) {
        // Matches only operators with a single space on each side, the form loadEquation produces.
        return step.replace(" * ", " × ").replace(" / ", " ÷ "); // show multiplication and division signs
    }


    /**
     * Rebuilds the whole table: updateProgress clears it, row 0 is the original expression, and
     * for each finished step j the next row shows steps[j+1].expression. Once j + 1 reaches the
     * last step, that row shows only the final result. With 2 steps and stepNumber 2 the rows are
     * the original, steps[1].expression and the result. The last row drawn is then highlighted.
     */
    void renderSteps(int stepNumber) {
        updateProgress(stepNumber);
        // Splitting on whitespace gives one cell per number, operator or parenthesis, which
        // highlightStep relies on when it counts tokens.
        addRow(toDisplayOperators(problem.expression).split("\\s"), Color.BLUE); // the original expression
        for (int j = 0; j < stepNumber; j++) {
            if (j + 1 < problem.steps.size()) {
                addRow(toDisplayOperators(problem.steps.get(j + 1).expression).split("\\s"), Color.BLACK);

            } else {
                addRow(new String[]{String.valueOf(problem.result)}, Color.BLACK);
            }
        }
        highlightStep(stepNumber);
    }

    protected void setNavButtonsVisible(boolean visible) {
        // GONE also removes the buttons from layout, so the visible set takes up the space.
        int visibility = visible ? View.VISIBLE : View.GONE;
        ImageButton backButton = findViewById(R.id.btnBack);
        backButton.setVisibility(visibility);
        ImageButton nextButton = findViewById(R.id.btnNext);
        nextButton.setVisibility(visibility);
        ImageButton lastButton = findViewById(R.id.btnLast);
        lastButton.setVisibility(visibility);
    }

    protected void setOptionButtonsVisible(boolean visible) {
        int visibility = visible ? View.VISIBLE : View.GONE;
        Button option1Button = findViewById(R.id.btnOption1);
        option1Button.setVisibility(visibility);
        Button option2Button = findViewById(R.id.btnOption2);
        option2Button.setVisibility(visibility);
        Button option3Button = findViewById(R.id.btnOption3);
        option3Button.setVisibility(visibility);
    }

    /**
     * Picks a position from 1 to 3 at random and rotates the triple (correct, alternateOne,
     * alternateTwo) so that the correct answer lands on that button and the other two keep their
     * cyclic order.
     */
    protected void shuffleOptions() {

        DecimalFormat format = new DecimalFormat("#.##",new DecimalFormatSymbols(Locale.US));

        String correctAnswer="☺";
        String option1Answer="☺";
        String option2Answer="☺";
        // Once every step is done (currentStep == steps.size()), all three buttons show ☺.
        if(currentStep >= 0 && currentStep < problem.steps.size()){

            Step currentStepObj = problem.steps.get(currentStep);
            correctAnswer = format.format(currentStepObj.result);
            option1Answer = format.format(currentStepObj.alternateOne);
            option2Answer = format.format(currentStepObj.alternateTwo);
        }

        Button option1Button = findViewById(R.id.btnOption1);
        Button option2Button = findViewById(R.id.btnOption2);
        Button option3Button = findViewById(R.id.btnOption3);

        int number = new Random().nextInt(3) + 1;
        switch (number) {
            case 1:
                option1Button.setText(correctAnswer);
                option2Button.setText(option1Answer);
                option3Button.setText(option2Answer);
                break;
            case 2:
                option1Button.setText(option2Answer);
                option2Button.setText(correctAnswer);
                option3Button.setText(option1Answer);
                break;
            case 3:
                option1Button.setText(option1Answer);
                option2Button.setText(option2Answer);
                option3Button.setText(correctAnswer);
                break;
        }
        // Text size is animated from 0 to 18 through setTextSize so the new options grow in.
        ObjectAnimator.ofFloat(option1Button, "TextSize", 0, 18).start();
        ObjectAnimator.ofFloat(option2Button, "TextSize", 0, 18).start();
        ObjectAnimator.ofFloat(option3Button, "TextSize", 0, 18).start();
    }

    void updateProgress(int stepNum) {

        // Out-of-range numbers return early, before the table is cleared, so nothing is redrawn
        // away.
        if (stepNum < 0 || stepNum > problem.steps.size())
            return;


        // Progress and prompt come from currentStep; every call in this class passes currentStep
        // as stepNum, so the two agree.
        progressBar.setProgress(currentStep);
        if (currentStep < problem.steps.size()) {
            Step s = problem.steps.get(currentStep);
            if (s != null) {
                // The prompt is the step description with display operators, followed by a red
                // equals sign and a question mark, rendered as HTML.
                messageText.setText(Html.fromHtml(toDisplayOperators(s.description) + " <span style='color:red'>=</span> ?"));
                ObjectAnimator.ofFloat(messageText, "TextSize", 0, 16).start();
            }
        } else {
            messageText.setText("");
        }
        // Clearing the table last leaves renderSteps to add every row again.
        stepsTable.removeAllViews();
    }

    protected void showStep(int stepNum) {
        renderSteps(stepNum);
    }

    void highlightStep(int stepNum) {
        // The finished state has no step object, so the result row is never highlighted.
        if (stepNum < 0 || stepNum >= problem.steps.size()) return; // nothing to do
        clearHighlights();
        Step s = problem.steps.get(stepNum);
        // Row stepNum holds the expression this step operates on, because renderSteps always draws
        // exactly stepNum + 1 rows.
        TableRow tr = (TableRow) stepsTable.getChildAt(stepNum);
        // k counts the cells seen so far that are not parentheses, so it matches the solver's
        // operand positions. In "( 3 + 4 ) * 5", "3" is 0, "+" is 1 and "4" is 2; with positions 0
        // and 2 both numbers are highlighted.
        int k = -1; // keeps track of operand position
        for (int i = 0; i < tr.getChildCount(); i++) {
            TextView tv = (TextView) tr.getChildAt(i);
            String value = tv.getText().toString(); // get the text that we will highlight

            if (!(value.equals("(") || value.equals(")")))
                k++; // we just consumed an operand/operator

            if (value.equals(")")) continue; // closing parentheses are never highlighted

            int length = 1;

            if (s.leftPosition == k || s.rightPosition == k) // check if k was one of two operands in the current step
                highlightRange(stepNum, i, length, highlightColor); // if so then highlight them
        }


    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // The old value is kept so the analytics event fires only when the equation actually
        // changed.
        String oldEquation = equation;
        if(requestCode == 1){
            if(resultCode == RESULT_OK){

                // Cancelling the keyboard leaves resultCode not OK, so the current equation and
                // its steps stay as they are.
                equation = data.getStringExtra("equation");
                loadEquation();



                SharedPreferences.Editor editor = getSharedPreferences("UserInfo", MODE_PRIVATE).edit();
                editor.putString("equation", equation);
                // Saved so that onCreate reloads it on the next launch.
                editor.commit();

                Bundle bundle = new Bundle();
                bundle.putString("expression", equation);
                if (analytics != null && !oldEquation.equals(equation))
                    analytics.logEvent("new_expression", bundle);




            }



        }
    }

    void updateEquationText(){

        // Turns the token form into what the header shows, e.g. 3[+]4[*]5 becomes 3+4×5.
        String currentEquationFormatted = equation.replace("[*]", "×")
                .replace("[/]", "÷")
                .replace("[+]", "+")
                .replace("[-]", "-")
                .replace("[^]", "^")
                .replace("[(]", "(")
                .replace("[)]", ")");
        equationText.setText(currentEquationFormatted);

    }

    @Override
    public void onBackPressed() {

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // An open drawer takes the back press; only a closed drawer lets the activity handle it.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Appends one row with a cell per token in order, so cell index equals token index;
     * highlightStep and highlightRange depend on that.
     */
    void addRow(String[] operands, int color) {
        LinearLayout tr = new TableRow(this);
        tr.setGravity(Gravity.CENTER_HORIZONTAL);
        stepsTable.addView(tr);
        for (int k = 0; k < operands.length; k++) {
            String s = operands[k];
            addCell(this, s, tr, color, 12, 24);
        }

    }

    /**
     * Each cell is a HighlightView, the type that highlightRange and clearHighlights cast to.
     */
    void addCell(Context context, String cTxt, ViewGroup tr, int color, int padding, int textSize) {

        HighlightView tv = new HighlightView(context);
        TableRow.LayoutParams llp = new TableRow.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        tv.setLayoutParams(llp);
        tv.setPadding(padding, 5, padding, 5);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        DecimalFormat format = new DecimalFormat("#.##",new DecimalFormatSymbols(Locale.US));
        // Format each cell one by one
        try {
            // Numbers are shown with at most two decimals, e.g. "7.0" becomes "7" and "2.500"
            // becomes "2.5".
            tv.setText(format.format(Double.parseDouble(cTxt)));
        } catch (Exception e) {
            // Tokens that are not numbers, such as operators, parentheses or the ☺ text, keep
            // their text and are drawn in blue.
            tv.setText(cTxt);
            tv.setTextColor(Color.BLUE);
        }
        tv.setGravity(Gravity.CENTER);
        tr.addView(tv);



    }




}
