/*
 * Lets the user build an arithmetic expression on an on-screen keyboard and sends it back to the
 * activity that started it. The expression is kept in one string: digits are stored as they are,
 * and each operator or parenthesis is stored as a three-character token such as "[+]" or "[(]".
 * Each key press goes through onKeyboardClick, which checks the last character or the last token
 * before changing the string, then redraws the readable form. Confirming a valid expression sets
 * the result first, then shows a loaded interstitial ad; the activity closes when that ad is
 * dismissed or fails to show, or at once if no ad is loaded.
 */
package com.dorlabex.orderofoperationsstepbystep;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.util.Random;

public class KeyboardActivity extends AppCompatActivity {

    private AdView bannerAdView;
    private InterstitialAd interstitialAd;
    /**
     * Encoded expression, for example "3[*][(]4[+]5[)]". The back key and the validity checks
     * depend on every non-digit entry being exactly three characters that end in ']'.
     */
    private String equation;
    private TextView mainTextView;

    /**
     * The adaptive banner needs a width in density-independent pixels, so the screen width in
     * pixels is divided by the density. For example, 1080 px / 2.75 gives 392.7, which is
     * truncated to 392.
     */
    private AdSize computeAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;
        int adWidth = (int) (widthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /**
     * The ad size is set before loadAd is called on the view.
     */
    private void loadBannerAd() {
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        AdSize adSize = computeAdSize();
        bannerAdView.setAdSize(adSize);
        bannerAdView.loadAd(adRequest);
    }

    /**
     * With no ad loaded (it failed, or is still loading), the activity closes at once. Otherwise
     * the full-screen callback closes it later.
     */
    private void showInterstitialAndFinish() {
        if (interstitialAd != null) {
            interstitialAd.show(this);
        } else {
            finish();
        }
    }

    /**
     * The expression counts as valid when it has as many '(' tokens as ')' tokens and ends with a
     * digit or a close-bracket token. Only the counts are compared, not their order.
     */
    protected boolean isValidEquation() {
        char[] inputCharacters = equation.toCharArray();
        int openParenCount = 0;
        int closeParenCount = 0;

        // Count the number of opening and closing parentheses
        for (char c : inputCharacters) {
            if (c == '(') {
                openParenCount++;
            } else if (c == ')') {
                closeParenCount++;
            }
        }

        // Check for balanced parentheses
        boolean hasBalancedParens = (openParenCount == closeParenCount);

        char lastChar = (equation.length() > 0) ? equation.charAt(equation.length() - 1) : '0';
        // A string of exactly three characters yields "", so a lone "[)]" does not match here.
        String lastThreeChars = (equation.length() > 3) ? equation.substring(equation.length() - 3) : "";


        // Check for the last character being a digit or ')'
        boolean lastCharValid = Character.isDigit(lastChar) || lastThreeChars.equals("[)]");

        // Combine the results
        return hasBalancedParens && lastCharValid;
    }

    /**
     * The loaded ad is stored in the field that showInterstitialAndFinish reads. After a failure
     * the field stays null, so confirming the expression closes the activity without an ad.
     */
    public void loadInterstitialAd() {
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        InterstitialAd.load(
                this,getString(R.string.interstitial_ad_unit_id), adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        interstitialAd = null;
                    }

                    @Override
                    public void onAdLoaded(InterstitialAd ad) {
                        // Both the dismiss and the show-failure paths clear the ad and finish, so
                        // the result set before showing is delivered in either case.
                        interstitialAd = ad;
                        interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Called when fullscreen content is dismissed.
                                interstitialAd = null;
                                KeyboardActivity.this.finish();
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                interstitialAd = null;
                                KeyboardActivity.this.finish();
                            }
                        });
                    }
                });
    }

    /**
     * Each three-character token becomes its single display symbol. Multiply and divide become ×
     * and ÷; digits are left as they are.
     */
    protected void updateDisplay() {
        // Create a modified version of the equation for display purposes
        String displayEquation = equation.replace("[*]", "×")
                .replace("[/]", "÷")
                .replace("[+]", "+")
                .replace("[-]", "-")
                .replace("[^]", "^")
                .replace("[(]", "(")
                .replace("[)]", ")");

        mainTextView.setText(displayEquation);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_keyboard);

        getSupportActionBar().hide();

        Intent intent = getIntent();
        // The incoming expression uses the same encoding, so it can be displayed and edited right
        // away.
        equation = intent.getStringExtra("equation");
        mainTextView = findViewById(R.id.maintextview); // Initialize the TextView

        updateDisplay();// Update the display with the equation

        // The banner view is created in code and added to this container, so its size can be set
        // before it loads.
        ViewGroup adContainerView = findViewById(R.id.adView);

        bannerAdView = new AdView(this);
        bannerAdView.setAdUnitId(getString(R.string.main_banner_keyboard_ad_unit_id));
        adContainerView.addView(bannerAdView); // Add banner ad view to ad container
        loadBannerAd();
        // Preloading here gives the interstitial time to be ready by the time the user confirms.
        loadInterstitialAd();
    }

    /**
     * Every key shares this handler. The last character and the last three characters are worked
     * out once, before the switch, and the display is refreshed after any key, including keys that
     * make no change.
     */
    public void onKeyboardClick(View view) {

        //First check what character is clicked by getting its id.
        int viewId = view.getId();
        char lastCharacter;
        if (equation.length() > 0) {
            lastCharacter = equation.charAt(equation.length() - 1);
        } else {
            lastCharacter = '0'; // Default value, ensure it's not '('
        }
        String lastThreeCharacters;
        if (equation.length() > 3) {
            lastThreeCharacters = equation.substring(equation.length() - 3);
        } else {
            lastThreeCharacters = ""; // Default value
        }

        switch (viewId) {
            case R.id.buttonRandom:
                Random random = new Random();
                String[] operators = {"+", "-", "*"}; // Possible operators
                // Builds four random operands from 1 to 9 joined by three operators chosen from +,
                // -, *, such as "3[*]7[+]2[-]9". This replaces whatever was entered before.
                equation = String.valueOf(random.nextInt(9) + 1); // Generate a random operand
                equation += "[" + operators[random.nextInt(3)] + "]"; // Generate a random operator
                equation += String.valueOf(random.nextInt(9) + 1); // Generate a random operand
                equation += "[" + operators[random.nextInt(3)] + "]"; // Generate a random operator
                equation += String.valueOf(random.nextInt(9) + 1); // Generate a random operand
                equation += "[" + operators[random.nextInt(3)] + "]"; // Generate a random operator
                equation += String.valueOf(random.nextInt(9) + 1); // Generate a random operand
                break;
            case R.id.buttonPlus:
                // The same rule applies to every binary operator: it may follow only a digit or a
                // closing bracket, so two operators can never be next to each other.
                if (equation.length() > 0 && (Character.isDigit(lastCharacter) || lastThreeCharacters.equals("[)]"))) { // add only allowed after an operand or a close bracket
                    equation += "[+]";
                }
                break;
            case R.id.buttonMinus:
                if (equation.length() > 0 && (Character.isDigit(lastCharacter) || lastThreeCharacters.equals("[)]"))) { // minus only allowed after an operand or a close bracket
                    equation += "[-]";
                }
                break;
            case R.id.buttonTimes:
                if (equation.length() > 0 && (Character.isDigit(lastCharacter) || lastThreeCharacters.equals("[)]"))) { // multiplication only allowed after an operand or a close bracket
                    equation += "[*]";
                }
                break;
            case R.id.buttonDivide:
                if (equation.length() > 0 && (Character.isDigit(lastCharacter) || lastThreeCharacters.equals("[)]"))) { // division only allowed after an operand or a close bracket
                    equation += "[/]";
                }
                break;
            case R.id.buttonZero:
            case R.id.buttonOne:
            case R.id.buttonTwo:
            case R.id.buttonThree:
            case R.id.buttonFour:
            case R.id.buttonFive:
            case R.id.buttonSix:
            case R.id.buttonSeven:
            case R.id.buttonEight:
            case R.id.buttonNine:
                Button button = (Button) view;
                String buttonText = button.getText().toString();
                // A token check is enough here because digits can follow anything else, including
                // operators and an opening bracket.
                if (lastThreeCharacters.equals("[)]")) {
                    // Do not add a digit right after ')'.
                    break;
                }
                equation += buttonText;
                break;
            case R.id.buttonExp:
                if (equation.length() > 0 && (Character.isDigit(lastCharacter) || lastThreeCharacters.equals("[)]"))) { // exponents only allowed after an operand or a close bracket
                    equation += "[^]";
                }
                break;
            case R.id.buttonOpenBracket:
                // The condition reads as (non-empty and ends with ']') or empty, so an opening
                // bracket may follow any token, including "[)]", or start the expression. It may
                // never follow a digit.
                if (equation.length() > 0 && lastCharacter == ']' || equation.length() == 0) { // opening bracket only allowed after an operator or bracket, or at the beginning
                    equation += "[(]";
                }
                break;
            case R.id.buttonCloseBracket:
                if (equation.length() > 0 && (Character.isDigit(lastCharacter) || lastThreeCharacters.equals("[)]"))) { // close bracket only allowed after an operand or another close bracket
                    equation += "[)]";
                }
                break;
            case R.id.buttonBack:
                if (equation.length() > 0) {
                    // A trailing ']' marks a whole token, so three characters are removed. A digit
                    // is removed one character at a time.
                    if (lastCharacter == ']') {
                        equation = equation.substring(0, equation.length() - 3);
                    } else {
                        equation = equation.substring(0, equation.length() - 1);
                    }
                }
                break;
            case R.id.buttonC:
                equation = "";
                break;
            case R.id.buttonEqual:
            case R.id.buttonMenu:
                // The result intent is set before any ad is shown, so it is already in place when
                // the ad callbacks call finish().
                if (!equation.isEmpty() && isValidEquation()) {
                    Intent intent = new Intent(KeyboardActivity.this, MainActivity.class);
                    intent.putExtra("equation", equation);
                    setResult(RESULT_OK, intent);
                    showInterstitialAndFinish();
                } else {
                    Toast.makeText(this, "Please enter a valid expression", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
        updateDisplay();// Update the display
    }
}
