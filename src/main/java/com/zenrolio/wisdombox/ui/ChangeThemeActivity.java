/*
 * Lets the user pick one of three visual themes and shows the current choice. The choice is stored
 * through SpUtil as an integer under the "theme" key: 1 for morecolor, 2 for candyhouse, and
 * anything else is treated as white. onCreate reads that value to choose which of the three marker
 * images is visible and how the title bar is coloured. onViewClicked writes the new value and
 * repaints the title bar and status bar at once, so a choice shows without recreating the screen.
 */
package com.zenrolio.wisdombox.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.zenrolio.wisdombox.R;
import com.zenrolio.wisdombox.base.BaseActivity;
import com.zenrolio.wisdombox.util.SpUtil;

public class ChangeThemeActivity extends BaseActivity {
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.white)
    ImageView white;
    @BindView(R.id.morecolor)
    ImageView morecolor;
    @BindView(R.id.candyhouse)
    ImageView candyhouse;
    @BindView(R.id.title_theme)
    RelativeLayout titleTheme;
    @BindView(R.id.back)
    ImageButton back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_changetheme);
        // Binding must follow setContentView, since the annotated fields are looked up in the
        // content view just set.
        ButterKnife.bind(this);
        title.setText(R.string.theme);
        // Any stored value other than 1 or 2 falls to the final branch and shows the white theme.
        // This includes whatever SpUtil returns for a missing key.
        int theme = SpUtil.getInt(this, "theme");
        // Each branch makes exactly one of the three marker images visible, so it marks the active
        // theme.
        if (1 == theme) {
            white.setVisibility(View.GONE);
            morecolor.setVisibility(View.VISIBLE);
            candyhouse.setVisibility(View.GONE);
            // Theme 1 uses a coloured title bar with a white back icon and white title text. The
            // other themes use a white bar with black foreground so the icon and text stay
            // visible.
            titleTheme.setBackgroundColor(ContextCompat.getColor(this, R.color.theme_1));
            back.setColorFilter(ContextCompat.getColor(this, R.color.white));
            title.setTextColor(ContextCompat.getColor(this, R.color.white));
        } else if (2 == theme) {
            white.setVisibility(View.GONE);
            morecolor.setVisibility(View.GONE);
            candyhouse.setVisibility(View.VISIBLE);
            titleTheme.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
            back.setColorFilter(ContextCompat.getColor(this, R.color.black));
            title.setTextColor(ContextCompat.getColor(this, R.color.black));
        } else {
            white.setVisibility(View.VISIBLE);
            morecolor.setVisibility(View.GONE);
            candyhouse.setVisibility(View.GONE);
            titleTheme.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
            back.setColorFilter(ContextCompat.getColor(this, R.color.black));
            title.setTextColor(ContextCompat.getColor(this, R.color.black));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Only the back button and the three changetheme_ choice views are routed here. The white,
     * morecolor and candyhouse marker images are not click targets.
     */
    @OnClick({R.id.back, R.id.changetheme_white, R.id.changetheme_morecolor, R.id.changetheme_candyhouse})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                // The transition override comes right after finish so the fade animations apply to
                // closing this screen.
                finish();
                overridePendingTransition(R.anim.anim_fade_in, R.anim.anim_fade_out);
                break;
            case R.id.changetheme_white:
                white.setVisibility(View.VISIBLE);
                morecolor.setVisibility(View.GONE);
                candyhouse.setVisibility(View.GONE);
                // Persists 0 for white. onCreate's fallback branch also shows white, so it
                // displays this value the same way.
                SpUtil.putInt(this, "theme", 0);
                // Asks for dark status-bar icons on the white status bar. The theme 1 case below
                // asks for light icons on its coloured bar.
                ImmersionBar.with(this).statusBarColor(R.color.white).statusBarDarkFont(true).init();
                titleTheme.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
                back.setColorFilter(ContextCompat.getColor(this, R.color.black));
                title.setTextColor(ContextCompat.getColor(this, R.color.black));
                break;
            case R.id.changetheme_morecolor:
                white.setVisibility(View.GONE);
                morecolor.setVisibility(View.VISIBLE);
                candyhouse.setVisibility(View.GONE);
                SpUtil.putInt(this, "theme", 1);
                titleTheme.setBackgroundColor(ContextCompat.getColor(this, R.color.theme_1));
                // Unlike the other two cases, the title bar is recoloured before the status bar
                // here. Both steps complete within this click, so the order has no visible effect.
                ImmersionBar.with(this).statusBarColor(R.color.theme_1).statusBarDarkFont(false).init();
                back.setColorFilter(ContextCompat.getColor(this, R.color.white));
                title.setTextColor(ContextCompat.getColor(this, R.color.white));
                break;
            case R.id.changetheme_candyhouse:
                white.setVisibility(View.GONE);
                morecolor.setVisibility(View.GONE);
                candyhouse.setVisibility(View.VISIBLE);
                SpUtil.putInt(this, "theme", 2);
                titleTheme.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
                ImmersionBar.with(this).statusBarColor(R.color.white).statusBarDarkFont(true).init();
                back.setColorFilter(ContextCompat.getColor(this, R.color.black));
                title.setTextColor(ContextCompat.getColor(this, R.color.black));
                break;
            default:
                break;
        }
    }
}
