/*
 * Runs the start menu of a math puzzle game. onCreate reads the saved level and sound setting from
 * private shared preferences and builds the static puzzle list and the level grid. It plays a logo
 * animation, then after 1.5 seconds fades the menu in and enables its buttons. The static
 * SoundPool and the static sound flag are shared state: the View-taking menu methods play a click
 * through them only while sound is on. onResume reads the level again and rebinds the grid, so the
 * level count shown follows what is stored in preferences.
 */
package com.eldarel.firebase.mathgames;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

public class MainActivity extends AppCompatActivity {

    /**
     * Fade-in loaded once in onCreate and reused each time levelsShow reveals the level grid.
     */
    Animation animation;
    /**
     * Static, so one pool exists per process rather than per instance; soundMethod creates it at
     * the end of onCreate and onDestroy releases it.
     */
    static SoundPool soundPool;
    /**
     * Sample id returned by SoundPool.load and passed to every play call; it is only meaningful
     * for the pool that loaded it.
     */
    static int digitChooseSound;
    /**
     * Static puzzle list rebuilt by setPuzzles on each onCreate; the order of the add calls is the
     * order handed to LevelAdapter.
     */
    static ArrayList<Question> allQuestions;
    /**
     * Defaults to true and is overwritten from preferences in onCreate; soundOnOff flips it and
     * saves it, and every click sound checks it first.
     */
    static boolean sound = true;
    /**
     * Saved progress under the preference key "level", read as 0 when nothing has been stored yet.
     */
    int level;
    ImageView soundImageView;
    TextView mathPuzzTv;
    LinearLayout menuLin;
    RelativeLayout soundLin;
    TextView soundTv;
    GridView gridView;
    SharedPreferences sharedPreferences;
    /**
     * Serves both as the shared preferences file name and as the package id in the store link
     * built by rateUs.
     */
    private static final String APP_PNAME = "com.eldarel.firebase.mathgames";

    @Override
    protected void onDestroy() {

        super.onDestroy();
        // The guard skips release when no pool was ever assigned to the static field.
        if (soundPool != null) {
            soundPool.release();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Read again here, not only in onCreate, because onResume runs each time the activity
        // returns to the foreground, and the stored level may have changed while it was away.
        level = sharedPreferences.getInt("level", 0);
        // On first launch this replaces the adapter setPuzzles has just set, since onResume always
        // follows onCreate; both use the same level value then.
        LevelAdapter levelAdapter = new LevelAdapter(this,
                allQuestions,
                level);
        gridView.setAdapter(levelAdapter);
    }

    /**
     * Creates the pool and starts loading the click sample; it must run before any play call,
     * which is why onCreate ends with it.
     */
    public void soundMethod() {

        // SoundPool.Builder and AudioAttributes exist only from API 21, so older devices fall back
        // to the deprecated constructor below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            AudioAttributes audioAttributes = new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_MEDIA)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .build();
            // At most 5 sounds can play at once on newer devices; beyond that the pool stops
            // lower-priority streams.
            soundPool = new SoundPool.Builder()
                    .setMaxStreams(5)
                    .setAudioAttributes(audioAttributes)
                    .build();
        } else {
            // Legacy form: 7 simultaneous streams on the music stream; 0 is the
            // sample-rate-converter quality argument, which the platform ignores.
            soundPool = new SoundPool(7, AudioManager.STREAM_MUSIC, 0);
        }

        // Loading is asynchronous, so a play issued before it finishes may be silent; priority 1
        // is stored with the sample.
        digitChooseSound = soundPool.load(this, R.raw.digit_choose, 1);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // requestWindowFeature must come before setContentView, or Android throws at runtime;
        // together with the flag below it hides the title bar and the status bar.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_main);

        menuLin = findViewById(R.id.menu_lin);
        mathPuzzTv = findViewById(R.id.math_puz_tv);
        soundImageView = findViewById(R.id.sound_iv);
        soundLin = findViewById(R.id.sound_lin);

        // MODE_PRIVATE keeps the preferences file readable only by this app.
        sharedPreferences = getSharedPreferences(APP_PNAME, MODE_PRIVATE);
        level = sharedPreferences.getInt("level", 0);
        sound = sharedPreferences.getBoolean("sound", true);

        soundTv = findViewById(R.id.sound_tv);
        // Brings the label and the icon in line with the stored flag, so the first screen matches
        // what soundOnOff saved last time.
        if (sound) {
            soundTv.setText("Sound On");
            soundImageView.setBackgroundResource(R.drawable.sound_on);
        } else {
            soundTv.setText("Sound Off");
            soundImageView.setBackgroundResource(R.drawable.sound_off);
        }

        // The four menu buttons start disabled so that nothing can be triggered during the logo
        // intro; the delayed runnable below enables them again.
        findViewById(R.id.exit_lin).setEnabled(false);
        findViewById(R.id.levels_lin).setEnabled(false);
        findViewById(R.id.rate_us_rel).setEnabled(false);
        findViewById(R.id.sound_lin).setEnabled(false);

        // Must follow setContentView, because setPuzzles looks up grid_view and sets its adapter.
        setPuzzles();
        animation = AnimationUtils.loadAnimation(this, R.anim.fade_in);

        Animation logoAnimation = AnimationUtils.loadAnimation(this, R.anim.logo_anim);
        mathPuzzTv.setVisibility(View.VISIBLE);
        mathPuzzTv.startAnimation(logoAnimation);


        // A Handler made with no arguments posts to the looper of the thread that creates it, here
        // the main thread, so the runnable can touch views.
        Handler handler = new Handler();
        // Runs 1500 ms after onCreate; with the 1000 ms fades below, the menu is fully shown about
        // 2.5 seconds after launch.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                // The logo animation is cleared first so that the property fade starts from the
                // view's current state, not from an animation still running.
                mathPuzzTv.clearAnimation();
                mathPuzzTv.animate().alpha(0.0f).setDuration(1000);

                // Fades the menu to full opacity; its starting alpha comes from the layout.
                menuLin.animate().alpha(1.0f).setDuration(1000);

                findViewById(R.id.exit_lin).setEnabled(true);
                findViewById(R.id.levels_lin).setEnabled(true);
                findViewById(R.id.rate_us_rel).setEnabled(true);
                findViewById(R.id.sound_lin).setEnabled(true);

            }
        }, 1500);

        // Called last, so the pool exists before the delayed runnable enables any button that
        // plays a sound.
        soundMethod();

    }

    /**
     * Ends this activity only; the system decides what is shown next.
     */
    public void exit(View view) {
        finish();
    }

    public void soundOnOff(View view) {

        // The click plays only while sound is still on, before the flag flips: switching off gives
        // one last click, switching on is silent.
        if (sound) {
            soundPool.play(digitChooseSound, 1, 1, 1, 0, 1f);
        }

        if (sound) {
            sound = false;
            soundTv.setText("Sound Off");
            soundImageView.setBackgroundResource(R.drawable.sound_off);
            // apply writes the preference asynchronously, and the in-memory flag is already
            // changed for the rest of the app.
            sharedPreferences.edit().putBoolean("sound", sound).apply();
        } else {
            sound = true;
            soundTv.setText("Sound On");
            soundImageView.setBackgroundResource(R.drawable.sound_on);
            sharedPreferences.edit().putBoolean("sound", sound).apply();
        }
    }

    /**
     * Switches from the menu to the level grid without starting another activity.
     */
    public void levelsShow(View view) {

        if (sound) {
            soundPool.play(digitChooseSound, 1, 1, 1, 0, 1f);
        }

        // Fades the menu to alpha 0 over 1000 ms while the grid appears and plays the fade-in
        // loaded in onCreate.
        menuLin.animate().alpha(0.0f).setDuration(1000);
        gridView.setVisibility(View.VISIBLE);
        gridView.startAnimation(animation);
    }


    public void rateUs(View view) {

        if (sound) {
            soundPool.play(digitChooseSound, 1, 1, 1, 0, 1f);
        }
        // The market scheme opens the store listing for this package id. It depends on an app on
        // the device handling that URI; without one a toast says so.
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + APP_PNAME)));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "No app can open the store", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Builds every puzzle in display order and then binds the grid to them. Each Question takes a
     * layout resource, an int, a short text and a longer text whose steps are split by newline
     * characters.
     */
    public void setPuzzles() {

        // A new list replaces any earlier one held in the static field, so repeated onCreate calls
        // do not add duplicates.
        allQuestions = new ArrayList<>();
        allQuestions.add(new Question(R.layout.q_easy_multi_six, 60, "6", "10x6 = 60"));
        allQuestions.add(new Question(R.layout.q_easy_dice, 28, "+", "20 + 8 = 28"));
        allQuestions.add(new Question(R.layout.q_easy_bodmas, 25, "Bodmas rule", "48/2 + 1\n24 + 1 = 25"));
        allQuestions.add(new Question(R.layout.q_easy_series_add_seven_add_fourteen_add, 112, "2", "56 x 2 = 112"));
        allQuestions.add(new Question(R.layout.q_easy_hexa_six, 6, "/", "144/24 = 30/5 = 78/13 = 6"));
        // The escape u00B2 is the Unicode superscript two, so the texts read as squares such as (5
        // + 2)² = 49.
        allQuestions.add(new Question(R.layout.q_easy_a_plus_b_square_, 49, "square", "(3 + 5)\u00B2 = 64\n(5 + 2)\u00B2 = 49"));
        allQuestions.add(new Question(R.layout.q_easy_average_of_ab, 14, "Average", "(13 + 15) / 2 = 14"));
        allQuestions.add(new Question(R.layout.q_easy_box_total, 20, "+", "2 +3 +5 +10 = 20"));
        allQuestions.add(new Question(R.layout.q_easy_div_by_five, 1, "Divide", "/5\nAns = 1"));
        // Worked: n x (n-1) for n = 3..6 gives 6, 12, 20, 30, and the int passed is 30.
        allQuestions.add(new Question(R.layout.q_easy_penta_hexa, 30, "1", "3 x (3-1) = 6\n4 x (4-1) = 12\n5 x (5-1) = 20\n6 x (6-1) = 30\n"));
        allQuestions.add(new Question(R.layout.q_easy_x_three_five_seven, 117, "odd", "x3  x5  x7  x9\n 13x9 = 117"));
        allQuestions.add(new Question(R.layout.q_easy_star_series, 72, "+", "30 + 12 = 42\n42 + 14 = 56\n56 + 16 = 72\n72 + 18 = 90\nAns = 72"));
        allQuestions.add(new Question(R.layout.q_easy_combine_digits, 1713, "All digits", "Ans = 1713"));
        // These escapes are Unicode square, triangle and circle symbols that stand for the
        // unknowns in the displayed steps.
        allQuestions.add(new Question(R.layout.q_easy_equation_solve, 12, "Add equations", "2\u25A1 + 2\u25B3 + 2\u25EF = 80\n\u25A1 + \u25B3 + \u25EF = 40\n\u25A1 = 40 - 28\n\u25A1 = 12"));
        allQuestions.add(new Question(R.layout.q_easy_boxes_row_diff_six, 17, "6", "11 + 6 = 17"));
        allQuestions.add(new Question(R.layout.q_mid_num_multi_sum_of_digit, 160, "digits", "12 x (1 + 2) = 36\n32 x (3 + 2) = 160"));
        allQuestions.add(new Question(R.layout.q_easy_fibonacci, 55, "Fibonacci", "5 + 8 = 13\n8 + 13 = 21\n13 + 21 = 34\n21 + 34 = 55"));
        allQuestions.add(new Question(R.layout.q_mid_pythogoros_, 25, "Pythagoras", "12\u00B2 + 5\u00B2 = 13\u00B2\n7\u00B2 + 24\u00B2 = 25\u00B2\nAns = 25"));
        allQuestions.add(new Question(R.layout.q_easy_car, 16, "/", "1024/2 , 512/4 , 128/8 = 16"));
        allQuestions.add(new Question(R.layout.q_mid_circle_reverse, 95, "digits", "Reverse Digits\n27  72\n45  54\n87  78\n59  95\nAns = 95"));
        allQuestions.add(new Question(R.layout.q_easy_equation_solve_b, 10, "Bodmas rule", "9 + 9 - 8 = 10"));
        allQuestions.add(new Question(R.layout.q_easy_axa_plus_b, 82, "square +", "6x6 + 3 = 39\n9x9 + 1 = 82"));
        allQuestions.add(new Question(R.layout.q_mid_clock_twelve_twenty_four, 1, "Clock", "\nTime in\n24 hour clock = 12 hour clock\n14 (10 + 4) = 2 'o clock\n13 (4 + 9) = 1 'o clock\nAns = 1"));
        // Worked: 14³ = 14 x 14 x 14 = 2744, the int given, after 11³, 12³ and 13³ in the same
        // text.
        allQuestions.add(new Question(R.layout.q_mid_bus_no, 2744, "11", "11³ = 1331\n12³ = 1728\n13³ = 2197\n14³ = 2744"));
        allQuestions.add(new Question(R.layout.q_easy_number_shape, 33, "boxes", "5x11 boxes = 55\n4x8 boxes = 32\n3x11 boxes = 33"));
        allQuestions.add(new Question(R.layout.q_easy_cbse_add_find_q, 8, "0/1/2...", " 318\n+183\n----\n 501\n----\nQ = 8"));
        allQuestions.add(new Question(R.layout.q_easy_ordering_no, 12348, "position", "change position\nAns = 12348"));
        allQuestions.add(new Question(R.layout.q_mid_remainder, 13, "/", "11/2 remainder = 1\n97/14 remainder = 13"));
        allQuestions.add(new Question(R.layout.q_easy_triangl, 4, "x +", "6x12 + 5 = 77\n5x2 + 4 = 14\nAns = 4"));
        allQuestions.add(new Question(R.layout.q_mid_multi_odd_even, 120, "odd even", "1x3, 2x4, 5x7, 6x8, 9x11, 10x12\nAns = 120"));
        allQuestions.add(new Question(R.layout.q_tough_bc_div_by_a_plus_c, 6, "opposite", "2x4/(1+3) = 2\n7x3/(3+4) = 3\n10x12/(9+11) = 6"));
        allQuestions.add(new Question(R.layout.q_easy_equation_abc, 7, "+", "Add two equations\n7A + 7B + 7C = 49\nA + B + C = 7"));
        allQuestions.add(new Question(R.layout.q_easy_a_plus_b_x_a_minus_b, 32, "+ x -", "(8 + 4) x (8 - 4) = 48\n(6 + 2) x (6 - 2) = 32"));
        allQuestions.add(new Question(R.layout.q_mid_total_two_hundered, 149, "200", "119 + 81 = 200 \n200 - 51 = 149"));
        allQuestions.add(new Question(R.layout.q_easy_minus_one_all_digits, 362, "222", "5 - 2 = 3\n8 - 2 = 6\n4 - 2 = 2\n\nAns = 362"));
        allQuestions.add(new Question(R.layout.q_mid_star_replace, 13, "+", "8 + 5 = 13"));
        allQuestions.add(new Question(R.layout.q_easy_first_digit_combine, 58, "First digit", "58"));
        allQuestions.add(new Question(R.layout.q_easy_into_one_plus_one, 65, "1, 2, 3...", "3x1 + 1 = 4\n5x2 + 2 = 12\n8x3 + 3 = 27\n11x4 + 4 = 48\n12x5 + 5 = 65"));
        // Worked: 6⁶ = 46656, well inside int range; u207F is the superscript n shown in the short
        // text.
        allQuestions.add(new Question(R.layout.q_mid_power_one_two_three_digit, 46656, "n\u207F", "1\u00B9 = 1\n2\u00B2 = 4\n3\u00B3 = 27\n4\u2074 = 256\n5\u2075 = 3125\n6\u2076 = 46656\nAns = 46656"));
        allQuestions.add(new Question(R.layout.q_easy_col_total, 9, "column", "Column total = 15\n15 - (4 + 2) = 9\n"));
        allQuestions.add(new Question(R.layout.q_easy_a_sqroot_plus_b_sqroot, 18, "Square root", "Square Root of 64 and 100\n8 + 10 = 18"));
        allQuestions.add(new Question(R.layout.q_easy_cbse_add_find_ba, 15, "0/5", "A cannot be 0\nas BA is a two digit number\nSo, A = 5\nBA = 15"));
        allQuestions.add(new Question(R.layout.q_mid_box_col_plus_minus, 56, "row", "5 x 7 = 35\n3 x 9 = 27\n4 x 3 = 12\n7 x 8 = 56\n Ans = 56"));
        allQuestions.add(new Question(R.layout.q_mid_sum_power_one_two, 6577, "power", "3\u00B9 + 4\u00B9 =  7\n5\u00B2 + 6\u00B2 =  61\n9\u2074 + 2\u2074 = 6577 "));
        // 0 is a real answer here, 4 x 0 x 1 = 0, not an empty value; one later entry also uses 0
        // this way.
        allQuestions.add(new Question(R.layout.q_easy_digits_x, 0, "x", "2x2x9 = 36\n4x0x1 = 0"));
        allQuestions.add(new Question(R.layout.q_easy_alzebric_eq, 64, "28° = 1", "16 + 56 - 8 = 64"));
        allQuestions.add(new Question(R.layout.q_easy_reverse_minus, 27, "reverse", "27 reverse 72\n72 - 27 = 45\n36 reverse 63\n63 - 36 = 27"));
        allQuestions.add(new Question(R.layout.q_easy_axb_div_two, 28, "2", "6x3 /2 = 9\n8x7/2 = 28"));
        allQuestions.add(new Question(R.layout.q_tough_sum_four_hunderd, 250, "00", "289 + 111 = 400\n174 + 326 = 500\n361 + 239 = 600\n450 + 250 = 700\nAns = 250"));
        allQuestions.add(new Question(R.layout.q_easy_bc_div_a, 16, "column", "3x6/2 = 9\n8x6/3 = 16"));
        allQuestions.add(new Question(R.layout.q_easy_upsice_down_two_digit, 81, "Rotate", "Rotate your mobile\n180 degree\nAns = 81"));
        allQuestions.add(new Question(R.layout.q_mid_add_all_digits, 20, "+", "add all digits\n1 +0 +0 +2 +2 = 5\n 7 +0 +0 +8 +5 = 20"));
        allQuestions.add(new Question(R.layout.q_easy_car_light, 368, "lights", "Add 1 to all digits = 257\nAdd 2 to all digits = 368"));
        allQuestions.add(new Question(R.layout.q_easy_a_b_equ_solve, 32, "A = 5B", "5B + B = 48\n6B = 48\nB = 8, A = 40\nA - B = 32"));
        allQuestions.add(new Question(R.layout.q_easy_plus_three_plus_nine_plus, 122, "3", "+1  +3  +9  +27  +81\n41 + 81 = 122"));
        allQuestions.add(new Question(R.layout.q_mid_avg_of_three_reverse, 43, "average", "(36 + 17 + 43)/3 = 32\n32 reverse = 23\n\n(30 + 40 + 32)/3 = 34\n34 reverse = 43\nAns = 43"));
        allQuestions.add(new Question(R.layout.q_tough_two_series, 21, "+3 +6", "Two series\n+3 series\n4, 7, 10, 13\n+6 series\n3, 9, 15, ?\nAns 15 + 6 = 21"));
        allQuestions.add(new Question(R.layout.q_easy_six_power_seven_unit, 6, "unit place", "6\u00B9 = 6\n6\u00B2 = 36\n6\u00B3 = 216\n6\u2077 = 279936\nAns = 6"));
        // The two literals join with no newline between them, so "6 dots" and the formula show on
        // one line; worked: 6 x 5 / 2 = 15.
        allQuestions.add(new Question(R.layout.q_mid_dot_lines, 15, "lines", "3 dots - 3 Lines\n4 dots - 6 Lines\n5 dots - 10 Lines\n6 dots  " +
                "6x(6-1)/2 = 15 Lines"));
        allQuestions.add(new Question(R.layout.q_easy_axa_plus_bxb, 113, "Square", "4\u00B2 + 3\u00B2 = 25\n8\u00B2 + 7\u00B2 = 113"));
        allQuestions.add(new Question(R.layout.q_easy_lines_up_down, 1053, "up down x +", "Line down  x2 +2\nLine up      x3 + 3\n\n350x3 +3 = 1053"));
        // Worked: (100 + 1)² + 1 = 10201 + 1 = 10202.
        allQuestions.add(new Question(R.layout.q_mid_a_plus_one_sq_plus_one, 10202, "1, 1", "(5+1)\u00B2 + 1 = 37\n(100+1)\u00B2 + 1 = 10202"));
        allQuestions.add(new Question(R.layout.q_mid_ax_b_plus_c, 50, "x +", "6x(2+5) = 42\n5x(8+2) = 50"));
        allQuestions.add(new Question(R.layout.q_mid_boxes_div_two_div_three, 14, "row", "(18 + 12)/2 = 15\n(13 + 20)/3 = 11\n(10 + 30)/4 = 10\n(32 + 38)/5 = 14"));
        allQuestions.add(new Question(R.layout.q_easy_a_minus_b_div_two, 17, "- /", "12 - 6 = 6/2 = 3\n91 - 31 = 60/2 = 30\n68 - 34 = 34/2 = 17"));
        allQuestions.add(new Question(R.layout.q_easy_lcm, 70, "LCM", "LCM of 14, 5, 35 = 70"));
        allQuestions.add(new Question(R.layout.q_mid_upside_down, 9, "Upside down", "1691, 1881, 1961, 6009\nremain same on turning upside down\nAns = 9"));
        allQuestions.add(new Question(R.layout.q_easy_a_minus_one_x_b, 40, "1", "(7-1) x 5 = 30\n(8-1) x 3 = 21\n(3-1) x 7 = 14\n(6-1) x 8 = 40"));
        allQuestions.add(new Question(R.layout.q_tough_ab_plus_c_add_digit, 5, "x + +", "5x3 + 4 = 19\nadd digits 1+9 = 10\n7x6 + 8 = 50 \n 5+0 = 5"));
        allQuestions.add(new Question(R.layout.q_easy_circl_sum_hund, 40, "100", "Opposite number\n20 + 80 = 100\n30 + 70 = 100\n90 + 10 = 100\n60 + 40 = 100\nAns = 40"));
        allQuestions.add(new Question(R.layout.q_mid_ab_minus_bc, 28, "x - x", "9x2 - 2x3 = 12\n10x4 - 4x3 = 28"));
        allQuestions.add(new Question(R.layout.q_tough_prime, 73, "prime numbers", "+7, +11, +13, +17, +19\n54 + 19 = 73"));
        allQuestions.add(new Question(R.layout.q_mid_power_x, 1000, "power", "2\u00B3 x 3\u00B2 = 72\n3\u2074 x 2\u00B9 = 162\n4\u00B2 x 3\u00B3 = 432\n2\u00B3 x 5\u00B3 = 1000"));
        allQuestions.add(new Question(R.layout.q_easy_ab_plus_a_plus_b, 47, "x +", "5x2 + 5 + 2 = 17\n7x5 + 7 + 5 = 47"));
        allQuestions.add(new Question(R.layout.q_tough_box_add_first_digit, 15, "first digit", "2 +5 +9 +1 = 17\n1 +4 +5 +2 = 12\n6 +1 +1 +7 = 15"));
        allQuestions.add(new Question(R.layout.q_easy_ab_plus_bc_plus_ac, 41, "x +", "2x5 + 5x8 + 8x2 = 66\n2x3 + 3x7 + 7x2 = 41"));
        allQuestions.add(new Question(R.layout.q_mid_ac_div_b, 51, "x -", "8x4 - 6 = 26\n9x6 - 3 = 51"));
        allQuestions.add(new Question(R.layout.q_mid_a_minus_two_div_b, 10, "2", "(26-2)/4 = 6\n(32-2)/3 = 10"));
        allQuestions.add(new Question(R.layout.q_easy_col_sequence, 5282, "+ - + -", "+1  -1  +2  -2\n5282"));
        allQuestions.add(new Question(R.layout.q_mid_cube_root, 12, "root", "75x45 cube root = 15\n 48x36 cube root = 12"));
        // The argument list spans two source lines; the longer text sets the multiplication out in
        // columns with dashes.
        allQuestions.add(new Question(R.layout.q_easy_cbse_mult_eq_find_b, 6,
                "B = 0/1/5/6", "10x0 = Not possible\n11x1 = Not possible\n15x5 = Not possible\n\n16\nx6\n---\n96\n---\nAns B = 6"));
        allQuestions.add(new Question(R.layout.q_tough_ab_div_c_plus_a_plus_b, 22, "x / +", "9x8/12 + 9 + 8 = 23\n6x4/2 + 6 + 4 = 22"));
        allQuestions.add(new Question(R.layout.q_easy_a_plus_b_div_three, 8, "3", "17 + 10 = 27,  27/3 = 9\n16 + 8 = 24,  24/3 = 8"));
        allQuestions.add(new Question(R.layout.q_mid_box_add_seprate_digits, 0, "unit", "9+8 = 17 unit place = 7\n8+7 = 15 unit place = 5\n6+4 = 10 unit place = 0\nAns = 0"));
        allQuestions.add(new Question(R.layout.q_tough_a_x_two_plus_b_x_three, 27, "2 3", "4x2 + 5x3 = 23\n7x2 + 1x3 = 17\n9x2 + 3x3 = 27"));
        allQuestions.add(new Question(R.layout.q_easy_a_plus_b_div_a_minus_b, 6, "+ / -", "(10 + 5) /(10 - 5) = 15/5 = 3\n(14 + 10) /(14 - 10) = 24/4 = 6\nAns = 6"));
        // Worked: 13 x 14 = 182, and 182 x 15 = 2730.
        allQuestions.add(new Question(R.layout.q_mid_one_x_two_x_three, 2730, "123456...", "1x2x3,  4x5x6,  7x8x9,  10x11x12\n13x14x15 = 2730 "));
        allQuestions.add(new Question(R.layout.q_mid_star_x_two_four_six_minus_one, 11, "x2 x4...", "5x2 - 1 = 9\n7x4 - 1 = 27\n 10x6 - 1 = 59\n11x8 - 1 = 87\nAns = 11"));
        allQuestions.add(new Question(R.layout.q_easy_a_minus_bxb, 25, "square", "21 - 4\u00B2 = 5\n17 - 3\u00B2 = 8\n61 - 6\u00B2 = 25"));
        allQuestions.add(new Question(R.layout.q_tough_ab_bc_a_plus_b_plus_c, 16613, "x +", "8x4,  4x7, (8+4+7) = 32 28 19\n8x2, 2x3, (8+2+3) = 16 6 13\nAns = 16613"));
        allQuestions.add(new Question(R.layout.q_mid_ab_plus_four, 92, "4", "3x7 + 4 = 25\n11x8 + 4 = 92"));
        allQuestions.add(new Question(R.layout.q_easy_count_many_boxes, 30, "Count Boxes", "4 + 1 = 5 Boxes\n9 + 4 + 1 = 14 Boxes\n16 + 9 + 4 + 1 = 30 Boxes"));
        allQuestions.add(new Question(R.layout.q_easy_b_power_a, 64, "power", "1\u2079 = 1\n3\u00B2 = 9\n2\u2074 = 16\n4\u00B3 = 64"));
        allQuestions.add(new Question(R.layout.q_mid_digit_b_minus_a_sq_minus_one, 35, "digits", "(8-4)\u00B2 - 1 = 15\n(7-5)\u00B2 - 1 = 3\n(2-1)\u00B2 - 1 = 0\n(8-2)\u00B2 - 1 = 35"));
        // The int 412151 is the reversed pairs 41, 21 and 51 written side by side, as the text
        // shows.
        allQuestions.add(new Question(R.layout.q_tough_abc_reverse, 412151, "reverse", "3x4  3x6  (3+4+6)\n12  18   13\nreverse 21  81  31\n\n2x7  2x6  (2+7+6)\n14  12  15\nreverse 41  21  51\n\nAns = 412151"));
        allQuestions.add(new Question(R.layout.q_tough_cube_triplet, 90, "cubes", "1\u00B3 +6\u00B3 + 8\u00B3 = 9\u00B3\n3\u00B3 +4\u00B3 + 5\u00B3 = 6\u00B3\n25\u00B3 +38\u00B3 + 87\u00B3 = 90\u00B3\nAns = 90"));
        allQuestions.add(new Question(R.layout.q_tough_extra_star_axb_digit_x, 15, "x x", "7x6 = 42, 4x2 = 8\n6x9 = 54, 5x4 = 20\n9x4 = 36, 3x6 = 18\n4x5 = 20, 2x0 = 0\n5x7 = 35, 3x5 = 15\nAns = 15"));
        allQuestions.add(new Question(R.layout.q_tough_axa_minus_bxb_minus_two_cxc, 16, "square - ", "9x9 - 3x3 - 2x5x5 = 22\n7x7 - 1x1 - 2x4x4 = 16"));
        allQuestions.add(new Question(R.layout.q_tough_five_table_digit_sum, 5, "5 Table", "table of 5\n\n50\n40  45\n25  30  35\n5  10  15  20\n\ndigits sum\n\n5\n4  9\n7  3  8\n5  1  6  2\n\nAns = 5"));
        // The longer text is three literals joined with +, each ending in a newline, so each date
        // pair shows on its own line.
        allQuestions.add(new Question(R.layout.q_tough_ddmmyy, 10, "ddmmyy", "17 Dec 2016   = 21 Oct 2017 = Saturday\n" +
                "25 Nov 2018 = 24 Nov 2019 = Sunday\n" +
                "12 Oct 2020  = 22 Nov 2021 = Monday\nAns Oct = 10"));

        // gridView stays null until this lookup runs, so onResume and levelsShow depend on
        // onCreate having called setPuzzles.
        gridView = findViewById(R.id.grid_view);

        // Uses the level that onCreate read from preferences just before this call.
        LevelAdapter levelAdapter = new LevelAdapter(this,
                allQuestions,
                level);
        gridView.setAdapter(levelAdapter);
    }
}
