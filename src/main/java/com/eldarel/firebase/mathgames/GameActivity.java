/*
 * Runs one puzzle level at a time. It reads the shared question list and the saved highest
 * unlocked level, shows the level chosen by the intent's "position" extra, and builds ten digit
 * buttons whose taps append to the answer field. checkAnswer compares the typed number with the
 * question's answer and plays a sound. On success it opens a dialog that either advances position
 * in place or returns to MainActivity after the last question, and it unlocks the next level when
 * the solved one was the newest. A rewarded ad, loaded by rewardedVidInit, gates help: the first
 * earned reward reveals the hint and the second the solution, tracked by two flags that reset on
 * each new level. Sounds come from one SoundPool built in onCreate and released in onDestroy.
 */
package com.eldarel.firebase.mathgames;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import java.math.BigInteger;
import java.util.ArrayList;

public class GameActivity extends AppCompatActivity  {

    /**
     * Index into questions of the level on screen. It starts from the intent extra and is
     * incremented by the next-level dialog, so every hint, answer and solution lookup follows it.
     */
    int position;

    TextView levelView;
    TextView checkTv, answerTypeView;
    Context context;

    RelativeLayout questRel;

    /**
     * The same list object as MainActivity.allQuestions, assigned by reference. Its order defines
     * level numbering, so index 0 is Level 1.
     */
    ArrayList<Question> questions;

    SharedPreferences sharedPreferences;

    private RewardedAd mRewardedAd;
    private final String TAG = "MainActivity";
    /**
     * Help progress for the current level. The hint is unlocked by the first earned reward and the
     * solution only by a later one. hintButMethod picks its dialog from these flags, and the
     * next-level click resets both to false.
     */
    boolean hintRewardEarned;
    boolean solutionRewardEarned;
    /**
     * Set true by a successful ad load and set false when a reward is earned, a load fails, or the
     * ad is dismissed. The help dialogs read it to decide whether to offer an ad.
     */
    boolean adAvailable;

    /**
     * level is the highest unlocked level index, read from and written back to the "level"
     * preference. A solve counts as new progress only when position equals it.
     */
    int level, digitChooseSound;
    int levelChooseSound;

    int winSound;
    int looseSound;

    /**
     * Static, so each onCreate assigns a fresh pool here. The four sound ids are only valid for
     * the pool that loaded them.
     */
    static SoundPool soundPool;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the pool's native resources; the loaded sound ids cannot be played after this.
        soundPool.release();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Must run before setContentView, because window features cannot be requested once content
        // is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_game);


        context = this;


        // Begins the asynchronous ad load; adAvailable stays false until onAdLoaded fires.
        rewardedVidInit();

        soundMethod();

         levelView = findViewById(R.id.level_number_view);
         checkTv = findViewById(R.id.check_tv);
         answerTypeView = findViewById(R.id.answer_type_tv);
         questRel = findViewById(R.id.quest_rel);

        questions = MainActivity.allQuestions;

         sharedPreferences = super.getSharedPreferences("com.eldarel.firebase.mathgames",MODE_PRIVATE);
         // Defaults to 0 when nothing is saved, which unlocks only the first level.
         level = sharedPreferences.getInt("level",0);


        Intent intent = getIntent();
         // A missing extra gives 0, which is Level 1. The value must be a valid index into
         // questions, since questions.get(position) reads it directly below.
         position = intent.getIntExtra("position",0);


                setQuest(questions.get(position).getQuestion());

                LinearLayout firstFiveLinearLayout = findViewById(R.id.first_five_lin);
                LinearLayout nextFiveLinearLayout = findViewById(R.id.nxt_five_lin);
                // Two rows of five buttons, built from the ranges 1–5 and 6–10. setDigitLines
                // labels 10 as 0, so the keys read 1–9 and then 0.
                setDigitLines(firstFiveLinearLayout, 1, 6);
                setDigitLines(nextFiveLinearLayout, 6, 11);
                // The displayed level is one-based: position 0 shows "Level 1".
                levelView.setText("Level " + Integer.toString(position + 1));

    }


    /**
     * Replaces the contents of questRel with a freshly inflated question layout, centers it, and
     * fades the container in. quest is a layout resource id from Question.getQuestion. It is
     * called on create and on each level advance.
     */
    public void setQuest (int quest){
        // Clearing first keeps exactly one question view; without it the previous level's layout
        // would stay stacked under the new one.
        questRel.removeAllViews();
        View questionLayout = LayoutInflater.from(context).inflate(quest, null);
        RelativeLayout.LayoutParams relParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        relParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        questionLayout.setLayoutParams(relParams);
        questRel.addView(questionLayout);

        Animation fadeIn = AnimationUtils.loadAnimation(context, R.anim.fade_in);
        questRel.startAnimation(fadeIn);



    }


public void soundMethod(){

// SoundPool.Builder and AudioAttributes exist only from API 21 (Lollipop); older devices use the
// constructor instead.
if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
    AudioAttributes audioAttributes = new AudioAttributes.Builder()
            .setUsage(AudioAttributes.USAGE_MEDIA)
            .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
            .build();
    soundPool = new SoundPool.Builder()
            .setMaxStreams(5)
            .setAudioAttributes(audioAttributes)
            .build();
}
// for the older devices
else
    {
    soundPool = new SoundPool(7, AudioManager.STREAM_MUSIC,0);
}

    // load is asynchronous and returns an id at once, so a play call made before loading finishes
    // may produce no sound.
    levelChooseSound = soundPool.load(this,R.raw.digit_choose,1);

    digitChooseSound = soundPool.load(this,R.raw.drop,1);

    winSound = soundPool.load(this,R.raw.win_a,1);
    looseSound = soundPool.load(this,R.raw.loose_sax,1);
}



    /**
     * Adds one styled, clickable TextView to digitLine for each i in [from, till), with the label
     * for 10 shown as 0. Sizes come from 95% of the screen width using integer division. Example:
     * a 1080 px wide screen gives widthPixels 1026, buttons 171 wide (1026/6) by 114 high
     * (1026/9), and margins of 10 px (1026/100).
     */
    public void setDigitLines(LinearLayout digitLine, int from, int till) {

        Typeface typeface = Typeface.createFromAsset(getAssets(), "quick.ttf");
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int widthPixels = metrics.widthPixels * 95 / 100;
        int buttonHeight = widthPixels / 9;
        int buttonWidth = widthPixels / 6;
        // One params object is shared by every button in the row, so all of them get the same size
        // and margins.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(buttonWidth, buttonHeight);
        params.gravity = Gravity.CENTER;
        int margin = widthPixels / 100;
        params.setMargins(margin, margin, margin, margin);
        for (int i = from; i < till; i++) {
            TextView digitView = new TextView(this);
            digitView.setText(Integer.toString(i));
            // Index 10 labels the key 0 so the second row ends with the zero digit. The label text
            // is exactly what digitType appends.
            if (i == 10) {
                digitView.setText(Integer.toString(0));
            }
            digitView.setTextColor(getResources().getColor(R.color.font_color));
            digitView.setTextSize(20);
            digitView.setBackgroundResource(R.drawable.digit_back);
            digitView.setLayoutParams(params);
            digitLine.addView(digitView);
            digitView.setTypeface(typeface);
            digitView.setGravity(Gravity.CENTER);
            digitView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    digitType(v);

                }
            });

        }
    }

    /**
     * Appends the tapped button's label to the answer field, so taps on 4 and then 2 build "42".
     * Because the field is filled only with digit labels this way, checkAnswer can parse it as a
     * number.
     */
    public void digitType(View v) {
        if (MainActivity.sound) {soundPool.play(digitChooseSound, 1, 1, 1, 0, 1f);}
        v.setBackgroundResource(R.drawable.but_selector);

        answerTypeView = findViewById(R.id.answer_type_tv);
        String answerTypeText = answerTypeView.getText().toString();
        String finalTextForAnswertype = answerTypeText + ((TextView)v).getText().toString();

        answerTypeView.setText(finalTextForAnswertype);
}

/**
 * Clears the whole typed answer rather than only the last digit, and restores the placeholder
 * hint.
 */
public void undoMethod(View v){
    answerTypeView.setText("");
    answerTypeView.setHint("Answer");
}

    /**
     * Empty input only shows a toast. Otherwise the typed digits are compared with the answer, so
     * leading zeros do not matter: "007" parses to 7 and matches an answer of 7. In every branch
     * the field is cleared at the end, so the next attempt starts empty.
     */
    public void checkAnswer(View v) {

        //  check weather select is equal to right answers, if then show next level
        if(!answerTypeView.getText().toString().equals("")) {
            // The text holds only digits appended by digitType, of any length, so parsing yields
            // the number typed. It is compared with the current question's answer.
            if (new BigInteger(answerTypeView.getText().toString()).equals(BigInteger.valueOf(questions.get(position).getAnswer()))) {
                if (MainActivity.sound) {
                    soundPool.play(winSound, 1, 1, 1, 0, 1f);
                }
                nextLevelDialog();
                // Progress is saved only when the solved level is the newest unlocked one.
                // Example: with level 3, solving position 3 saves 4, while replaying position 1
                // leaves the stored value at 3.
                if (position == level) {
                    level++;
                    sharedPreferences.edit().putInt("level", level).apply();
                }
            } else {
                if (MainActivity.sound) {
                    soundPool.play(looseSound, 1, 1, 1, 0, 1f);
                }
                displayToast();
            }
        }else{
            Toast.makeText(context,"Enter Some Value", Toast.LENGTH_SHORT).show();
        }

        answerTypeView.setText("");
        answerTypeView.setHint("Answer");
    }


    /**
     * Shows the custom "Wrong! Try Again" toast and cancels it after 850 ms rather than waiting
     * for the toast's own duration.
     */
    public void displayToast(){

        // Inflate the Layout
        View layout = getLayoutInflater().inflate(R.layout.custom_toast,
                findViewById(R.id.custom_toast_container));

        TextView text = layout.findViewById(R.id.text);
        text.setText("Wrong! Try Again");

        final Toast toast = new Toast(getApplicationContext());
        toast.setView(layout);
        toast.show();
        // A Handler created on the UI thread, so the cancel runs there once the 850 ms delay has
        // passed.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable()
        {@Override
            public void run(){
        toast.cancel();

        }
        },850);
    }
    /**
     * Shows the success dialog; on the last question it switches to a trophy image and a "Main
     * Menu" action. Its button either advances to the next question inside this same activity,
     * resetting the help flags and reloading an ad if none is held, or returns to MainActivity
     * after the final question.
     */
    private void nextLevelDialog(){
        View view = LayoutInflater.from(context).inflate(R.layout.next_level_dialog,null);

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(view);
        final TextView nextLevelTv = view.findViewById(R.id.nextlevel_tv);
        final TextView allLevelsDoneTv = view.findViewById(R.id.all_levels_done_tv);
        final ImageView thumbsUpIv = view.findViewById(R.id.thumps_up_iv);

        final AlertDialog alert = builder.create();
        alert.show();

        // True only for the last question; with 10 questions that is position 9.
        if(questions.size() == position+1){
            allLevelsDoneTv.setVisibility(View.VISIBLE);
            thumbsUpIv.setImageResource(R.mipmap.cup_yellow);
            nextLevelTv.setText("Main Menu");
        }
        nextLevelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (MainActivity.sound) {soundPool.play(levelChooseSound, 1, 1, 1, 0, 1f);}

                // Advances in place instead of restarting the activity, so the sound pool and any
                // loaded ad carry over to the next level.
                if(position < questions.size()-1){
                    position++;

                    setQuest(questions.get(position).getQuestion());
                    levelView.setText("Level " + (position + 1));

                    // Help unlocked for one level must not carry into the next, so both flags
                    // reset here.
                    hintRewardEarned = false;
                    solutionRewardEarned = false;

                    // Reloads only when no ad is held; an ad that is still loaded can be used on
                    // the new level.
                    if(!adAvailable){rewardedVidInit();}
                    alert.dismiss();

                }else if (questions.size() == position+1) {

                    Intent intent = new Intent(GameActivity.this, MainActivity.class);
                    // CLEAR_TOP returns to an existing MainActivity on the back stack and closes
                    // the activities above it, instead of stacking a new instance.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);

                    alert.dismiss();
                }
            }
        });
    }

    /**
     * Delegates to the default back behavior, which finishes this screen.
     */
    public void backPress(View v){
        super.onBackPressed();
    }

    /**
     * Routes the help button by progress: with no reward yet it offers an ad, with one reward it
     * reopens the hint, and with a second reward it reopens the solution. The solution flag can
     * only become true after the hint flag, because showRewardedAd sets them in that order.
     */
    public void hintButMethod(View view) {
        if(!hintRewardEarned){hintWatchOrNotDialog();}
        else if(hintRewardEarned && !solutionRewardEarned) {hintShowDialog();}
        else if(solutionRewardEarned) {solutionDisplayDialog();}
    }


    /**
     * Requests a rewarded ad asynchronously; the callbacks, not this method, set mRewardedAd and
     * adAvailable. After a shown ad is dismissed, another is loaded unless both help items for the
     * level are already earned.
     */
    public void rewardedVidInit(){
        AdRequest adRequest = new AdRequest.Builder().build();

        String vidKey = getResources().getString(R.string.admob_actul_adunit_id);

         RewardedAd.load(context, vidKey,
                adRequest, new RewardedAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        adAvailable = false;
                        mRewardedAd = null;
                    }

                    @Override
                    public void onAdLoaded(RewardedAd rewardedAd) {
                        mRewardedAd = rewardedAd;
                        adAvailable = true;
                        mRewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                mRewardedAd = null;
                                adAvailable = false;
                                // Reloads while either help item is still locked. Once both are
                                // earned, no ad is requested until nextLevelDialog moves to a new
                                // level.
                                if(!hintRewardEarned || !solutionRewardEarned) {
                                    rewardedVidInit();
                                }
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {}

                            @Override
                            public void onAdShowedFullScreenContent() {}
                        });
                    }
                });

    }

    /**
     * Asks whether to watch an ad for the hint. If an ad is loaded, confirming shows it and closes
     * the dialog. Otherwise a "no ads" notice flashes for 800 ms and the dialog stays open so the
     * player can try again.
     */
    public void hintWatchOrNotDialog(){
        if (MainActivity.sound) {soundPool.play(levelChooseSound, 1, 1, 1, 0, 1f);}


        View view = LayoutInflater.from(context).inflate(R.layout.dialog_ad_watch,null);


        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        builder.setView(view);

        final TextView noAdsAvailableView = view.findViewById(R.id.no_ads_avail_tv);
        TextView adOkView = view.findViewById(R.id.dialog_ad_ok);
        TextView adNoView = view.findViewById(R.id.dialog_ad_no);

        final AlertDialog alert = builder.create();
        alert.show();


        adOkView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (adAvailable){
                    showRewardedAd();
                    alert.dismiss();
                }
                else{
                    if (MainActivity.sound) {soundPool.play(looseSound, 1, 1, 1, 0, 1f);}
                    noAdsAvailableView.setVisibility(View.VISIBLE);
                    Handler handlerAdsNotAvail = new Handler();
                    handlerAdsNotAvail.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            noAdsAvailableView.setVisibility(View.INVISIBLE);
                        }
                    },800);
                }

            }
        });
        adNoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert.dismiss();
            }
        });
    }

    /**
     * Shows the current question's hint. When an ad is loaded, it also offers a second ad for the
     * solution and drops the plain OK button. With no ad loaded, it drops the offer and keeps only
     * OK.
     */
    public void hintShowDialog(){

        View view = LayoutInflater.from(context).inflate(R.layout.hint_display_dialog,null);

        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        builder.setView(view);
        TextView noThanksView = view.findViewById(R.id.hint_dialog_no_thanks_watch_solu_tv);
        TextView watchSolutionView = view.findViewById(R.id.hint_dialog_watch_solution_tv);
        final TextView hintView = view.findViewById(R.id.hint_dialog_hint_show_tv);
        final TextView watchAdTextView = view.findViewById(R.id.hint_dialog_watch_text_tv);
        TextView okView = view.findViewById(R.id.hint_dialog_ok_tv);
        LinearLayout dialogMainLayout = view.findViewById(R.id.hint_dialog_main_lin);
        LinearLayout hintInsideLayout = view.findViewById(R.id.hint_inside_lin);

        hintView.setText(questions.get(position).getHint());

        final AlertDialog alert = builder.create();
        alert.show();

        // When opened from the reward callback, adAvailable has just been set false, so that first
        // showing has only OK. The solution offer appears when the hint is reopened after a new ad
        // has loaded.
        if (adAvailable){
            dialogMainLayout.removeView(okView);
            hintInsideLayout.setVisibility(View.VISIBLE);
        }
        else
        {
            dialogMainLayout.removeView(hintInsideLayout);
        }


        watchSolutionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Checked again at click time because the ad may have loaded or been used since
                // the dialog opened.
                if (adAvailable){
                    showRewardedAd();
                    alert.dismiss();
                }
                else{if (MainActivity.sound) {soundPool.play(looseSound, 1, 1, 1, 0, 1f);} watchAdTextView.setText("No ads available");}

            }
        });
        okView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert.dismiss();
            }
        });
        noThanksView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert.dismiss();
            }
        });




    }

    /**
     * Shows the loaded ad if one is present, and otherwise a toast. The reward callback unlocks
     * the next locked help item in order, hint first and then solution, and opens its dialog at
     * once. adAvailable is cleared there because a shown rewarded ad cannot be shown again.
     */
    public void showRewardedAd() {
        if (mRewardedAd != null) {
            mRewardedAd.show(this, new OnUserEarnedRewardListener() {
                @Override
                public void onUserEarnedReward(RewardItem rewardItem) {
                    adAvailable = false;
                    if(!hintRewardEarned) {
                        hintRewardEarned = true;
                        hintShowDialog();
                    }
                    else if(!solutionRewardEarned) {
                        solutionRewardEarned = true;
                        solutionDisplayDialog();
                    }
                }
            });
        } else {
        Toast.makeText(context,"Ad not available yet !",Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Shows the current question's solution text with a single OK that closes the dialog.
     */
    public void solutionDisplayDialog(){
        View view = LayoutInflater.from(context).inflate(R.layout._solution_displ_dialog,null);

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(view);
        TextView solutionTextView = view.findViewById(R.id.solu_dialog_detail_solu_tv);
        TextView okView = view.findViewById(R.id.solu_dialog_ok_tv);
        solutionTextView.setText(questions.get(position).getSolution());

        final AlertDialog alert = builder.create();
        alert.show();

        okView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert.dismiss();
            }
        });
    }
    public void seeAllPuz(View v){
    }



    }
