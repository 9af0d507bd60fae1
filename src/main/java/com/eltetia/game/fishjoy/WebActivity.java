/*
 * Shows a page in an embedded WebView under a custom navigation bar, sliding in from the bottom
 * and sliding back out when closed. The caller passes the page address as the uri extra and a
 * vertical offset as deltaY. The offset sets the navigation bar height and the content's top
 * margin through dimension resources looked up by their dp_ names. After setup, a delayed task
 * slides the back button sideways. Tapping the back button finishes the activity with the matching
 * exit animation.
 */
package com.eltetia.game.fishjoy;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.eltetia.game.fishjoy.utils.StrokeButton;
import com.eltetia.game.fishjoy.utils.UIUtils;

public class WebActivity extends Activity {
    /**
     * Values taken from the starting intent; deltaY is 0 when that extra is absent.
     */
    private String m_uri;
    private Button m_backBtn;
    private int m_deltaY;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(lp);
        }
        // Setting the enter transition here makes this window slide up from the bottom while the
        // screen underneath stays still.
        overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.bottom_silent);
        super.onCreate(savedInstanceState);

        // The mask of -1 replaces all window flags with this single one
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS, -1);
        // The transparent status bar color takes effect only because the line above makes the
        // window draw system bar backgrounds.
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        hideBottomUIMenu();

        setContentView(R.layout.activity_web);
        setFont();

        m_uri = getIntent().getStringExtra("uri");
        m_deltaY = getIntent().getIntExtra("deltaY", 0);

        RelativeLayout nav = findViewById(R.id.navigation);
        // deltaY is divided by 3 in integer arithmetic, so 70 gives 23 and the resource name
        // dp_23, and the value looked up under that name becomes the bar height.
        int nav_h = (int)UIUtils.getDimensValue(WebActivity.this,"dp_" + (int)Math.ceil(m_deltaY/3));
        nav.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, nav_h));

        RelativeLayout content = findViewById(R.id.web_content);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        // The content starts 24 units lower than the bar: deltaY 70 gives (70 + 24) / 3 = 31, so
        // the top margin is the value of dp_31.
        lp.topMargin = (int)UIUtils.getDimensValue(WebActivity.this,"dp_" + (int)Math.ceil((m_deltaY + 24)/3));
        lp.leftMargin = (int) getResources().getDimension(R.dimen.dp_10);
        lp.rightMargin = (int)getResources().getDimension(R.dimen.dp_10);
        // Bottom margin in pixels is 2.8 times dp_16 plus dp_43, truncated to int.
        lp.bottomMargin = (int) (getResources().getDimension(R.dimen.dp_16) * 2.8 + getResources().getDimension(R.dimen.dp_43));
        content.setLayoutParams(lp);

        WebView webView = findViewById(R.id.explain_web);
        webView.setVerticalScrollBarEnabled(false);
        // JavaScript and multiple windows are enabled, and the plain WebViewClient keeps links
        // loading inside this WebView instead of passing them to another app.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setBackgroundColor(Color.parseColor("#E5E5E5"));
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setSupportMultipleWindows(true);
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient());
        webView.loadUrl(m_uri);

        m_backBtn = findViewById(R.id.back);
        m_backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBack();
            }
        });

        // Handler() binds to the looper of the current thread, here the main one, so showAnimation
        // runs on the UI thread after 250 ms.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                showAnimation();
            }
        }, 250);
    }

    private void setFont()
    {
        float sp_16 = getResources().getDimension(R.dimen.sp_16);
        Typeface typeface = Typeface.createFromAsset(getAssets(), "Global.ttf");

        StrokeButton title = findViewById(R.id.title);
        title.setTypeface(typeface, "#FF000000", (int) sp_16, 0, true);
    }

    private void onBack()
    {
        // The exit animation is set right after finish so the page slides down while the screen
        // beneath holds still.
        finish();
        overridePendingTransition(R.anim.bottom_silent, R.anim.slide_out_from_bottom);
    }

    protected void hideBottomUIMenu() {
        // Same choice of flags by API level as at entry: navigation hiding only between Honeycomb
        // and KitKat, the sticky immersive set from KitKat on.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB && Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    }

    private void showAnimation() {
        // The distance is dp_43 plus twice dp_17 in pixels; the back button moves right by that
        // amount from its laid-out position over 250 ms.
        float width = getResources().getDimension(R.dimen.dp_43) + 2.0f * getResources().getDimension(R.dimen.dp_17);
        ObjectAnimator animator = ObjectAnimator.ofFloat(m_backBtn, "translationX", 0.0f, width);
        animator.setDuration(250);
        animator.start();
    }
}
