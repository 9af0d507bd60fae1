/*
 * Makes the player accept an agreement once before the game starts. onCreate reads an int flag
 * from private shared preferences, and if the flag is already 1 it goes straight to MainActivity.
 * Otherwise it shows the agreement layout, styles the title, the text and two buttons with the
 * bundled font, and turns two ranges of the notice text into clickable links that open in an
 * external viewer. The decline button sends the task to the background. The accept button stores
 * the flag as 1 and enters the game, so later launches skip this screen.
 */
package com.eltetia.game.fishjoy;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.eltetia.game.fishjoy.utils.NoUnderLineClickSpan;
import com.eltetia.game.fishjoy.utils.StrokeButton;

/*
 * 首次弹出协议窗，第二次直接进游戏
*/
public class PrivacyActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content exists, so this and the cutout
        // setup come ahead of super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(lp);
        }
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate because it either sets the content view or finishes right
        // away.
        onCheckReadProtocol();
    }

    private void onCheckReadProtocol() {
        SharedPreferences settings = this.getSharedPreferences("MyAppPrivateData", Context.MODE_PRIVATE);
        // A missing key reads as 0, so a first launch or cleared app data shows the agreement;
        // only the exact value 1 skips it.
        int accepted = settings.getInt("PR_Read", 0);
        if(accepted == 1) {
            enterMain();
        } else {
            // The mask of -1 replaces all window flags with this single one
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS, -1);
            // The transparent color only shows because the line above makes the window draw system
            // bar backgrounds.
            getWindow().setStatusBarColor(Color.TRANSPARENT);
            hideBottomUIMenu();
            // The layout must be set before setFont and setLink, because both look up its views by
            // id.
            setContentView(R.layout.activity_app_remind);
            setFont();
            setLink();
        }
    }

    private void setFont()
    {
        // getDimension returns pixels as a float, and the value is truncated to int before it is
        // passed to StrokeButton.
        float sp_18 = getResources().getDimension(R.dimen.sp_18);
        Typeface typeface = Typeface.createFromAsset(getAssets(), "Global.ttf");

        StrokeButton title = findViewById(R.id.button3);
        title.setTypeface(typeface, "#FF000000", (int) sp_18, 0, false);

        TextView p1 = findViewById(R.id.textView3);
        p1.setTypeface(typeface);
        TextView p2 = findViewById(R.id.textView4);
        p2.setTypeface(typeface);

        float sp_16 = getResources().getDimension(R.dimen.sp_16);

        StrokeButton opt1 = findViewById(R.id.button);
        opt1.setTypeface(typeface, "#FFAB5000", (int) sp_16, 10, false);
        opt1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Declining stores nothing: the activity only moves to the background, and the
                // prompt shows again the next time it is created.
                moveTaskToBack(true);
            }
        });

        StrokeButton opt2 = findViewById(R.id.button2);
        opt2.setTypeface(typeface, "#FF226800", (int) sp_16, 10, false);
        opt2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences settings = getSharedPreferences("MyAppPrivateData", Context.MODE_PRIVATE);
                SharedPreferences.Editor ed = settings.edit();
                ed.putInt("PR_Read", 1);
                // apply writes to disk in the background, but the in-memory value is updated at
                // once, so reads in this process already see 1.
                ed.apply();
                enterMain();
            }
        });
    }

    /**
     * Passing zero animations makes the switch instant, and finish removes this screen so that
     * going back from the game does not return to it.
     */
    private void enterMain() {
        Intent it = new Intent(PrivacyActivity.this, MainActivity.class);
        startActivity(it);
        overridePendingTransition(0, 0);
        finish();
    }

    private void setLink()
    {
        final TextView linkT = findViewById(R.id.textView4);

        // Span ranges are half-open: 4 to 10 covers characters 4 through 9 and 11 to 17 covers 11
        // through 16, one clickable title each, so any change to this text means updating all four
        // offset pairs.
        SpannableString sp = new SpannableString("请您阅读《用户协议》和《隐私政策》");
        sp.setSpan(new NoUnderLineClickSpan(){
            @Override
            public void onClick(View widget) {
                // A highlight color of zero keeps the tapped text from showing a selection
                // background.
                linkT.setHighlightColor(0);

                Uri u = Uri.parse("http://docs.example/text/xieyi");
                Intent it = new Intent(Intent. ACTION_VIEW ,u);
                startActivity(it);
                overridePendingTransition(0, 0);
            }
        }, 4, 10, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The color span uses the same range as the click span so the whole link is tinted.
        sp.setSpan(new ForegroundColorSpan(Color.parseColor("#4690DD")), 4, 10, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        sp.setSpan(new NoUnderLineClickSpan(){
            @Override
            public void onClick(View widget) {
                linkT.setHighlightColor(0);

                Uri u = Uri.parse("http://docs.example/text/zhengce");
                Intent it = new Intent(Intent.ACTION_VIEW ,u);
                startActivity(it);
                overridePendingTransition(0, 0);
            }
        }, 11, 17, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        sp.setSpan(new ForegroundColorSpan(Color.parseColor("#4690DD")), 11, 17, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        linkT.setText(sp);
        // Without LinkMovementMethod the click spans would never receive taps.
        linkT.setMovementMethod(LinkMovementMethod.getInstance());
    }

    protected void hideBottomUIMenu() {
        // Flags are chosen by API level: above Honeycomb and below KitKat only navigation hiding
        // is set, and from KitKat on the sticky immersive set is used; Honeycomb and older get
        // nothing.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB && Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    }
}
