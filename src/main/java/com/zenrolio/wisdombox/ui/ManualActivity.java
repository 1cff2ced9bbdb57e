/*
 * Shows the manual screen. It sets the layout, binds the title-bar views, hands them to the theme
 * helper, replaces the title text, and closes itself when the back button is tapped.
 */
package com.zenrolio.wisdombox.ui;

import android.os.Bundle;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenrolio.wisdombox.R;
import com.zenrolio.wisdombox.base.BaseActivity;
import com.zenrolio.wisdombox.util.ChangeThemeUtil;

public class ManualActivity extends BaseActivity {
    @BindView(R.id.back)
    ImageButton back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.right)
    TextView right;
    @BindView(R.id.title_theme)
    RelativeLayout titleTheme;
    @BindView(R.id.right_menu)
    ImageView rightMenu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manual);
        // Binding must follow setContentView so the title-bar views exist. The theming call below
        // needs these fields to be non-null.
        ButterKnife.bind(this);

        ChangeThemeUtil.setTitleBar(this, titleTheme, back, title, right, rightMenu);

        /**
         * 修改标题文字
         */
        title.setText(R.string.specification);
    }


    @OnClick(R.id.back)
    public void onViewClicked() {
        // Closes only this screen, so the activity beneath it resumes.
        finish();
    }
}
