/*
 * Lets the user pick one of fifteen icons for a line and saves the choice with a PUT request. The
 * icons appear in a five-column grid, and a tap on a cell shows the large variant in iconSetMain
 * and sets icon to the cell's position plus one. Save sends icon as the iconUrl value for the line
 * id passed in the extra "id". On a body code of 0 it returns icon to the caller with result code
 * 121 and closes; HTTP 401 clears the token and opens login, and other failures show error
 * dialogs.
 */
package com.zenrolio.wisdombox.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.apkfuns.logutils.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.Gson;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.zenrolio.wisdombox.R;
import com.zenrolio.wisdombox.base.BaseActivity;
import com.zenrolio.wisdombox.bean.ChangeLineNameBean;
import com.zenrolio.wisdombox.bean.IconBean;
import com.zenrolio.wisdombox.http.OkGoUtil;
import com.zenrolio.wisdombox.util.ChangeThemeUtil;
import com.zenrolio.wisdombox.util.GridSpacingItemDecoration;
import com.zenrolio.wisdombox.util.SpUtil;
import com.zenrolio.wisdombox.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IconSetActivity extends BaseActivity {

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
    @BindView(R.id.icon_set_main)
    ImageView iconSetMain;
    @BindView(R.id.iconset_recycler)
    RecyclerView iconsetRecycler;

    private BaseQuickAdapter<IconBean, BaseViewHolder> adapter;
    private List<IconBean> list = new ArrayList<>();
    /**
     * The selected icon number, 1 to 15 after a tap. It stays 0 if nothing was tapped, and that 0
     * is what saveIcon then sends.
     */
    private int icon = 0;
    private Intent iconIntent;
    /**
     * The line id from the launching intent; it defaults to 0 when the extra is missing.
     */
    private int id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_icon_set);
        ButterKnife.bind(this);

        ChangeThemeUtil.setTitleBar(this, titleTheme, back, title, right, rightMenu);

        title.setText(R.string.icon_set);
        right.setVisibility(View.VISIBLE);
        right.setText(R.string.save);

        iconIntent = getIntent();
        if (iconIntent != null)
            id = iconIntent.getIntExtra("id", 0);

        // initRecycler must run first, because initData calls notifyDataSetChanged on adapter,
        // which is still null before then.
        initRecycler();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Uses the same tag that saveIcon gives its request.
        OkGoUtil.cancalRequest("UPDATABOXLINE2");
    }

    /**
     * Fills list in display order. The order must match the position switch in initRecycler, since
     * position n maps to the large image of the nth entry and to icon n + 1.
     */
    private void initData() {
        list.clear();
        list.add(new IconBean(R.drawable.mz0110));
        list.add(new IconBean(R.drawable.mz0153));
        list.add(new IconBean(R.drawable.mz0119));
        list.add(new IconBean(R.drawable.mz0111));
        list.add(new IconBean(R.drawable.mz0155));
        list.add(new IconBean(R.drawable.mz0154));
        list.add(new IconBean(R.drawable.mz0112));
        list.add(new IconBean(R.drawable.mz0151));
        list.add(new IconBean(R.drawable.mz0150));
        list.add(new IconBean(R.drawable.mz0149));
        list.add(new IconBean(R.drawable.mz0113));
        list.add(new IconBean(R.drawable.mz0115));
        list.add(new IconBean(R.drawable.mz0114));
        list.add(new IconBean(R.drawable.mz0118));
        list.add(new IconBean(R.drawable.mz0116));

        adapter.notifyDataSetChanged();
    }


    private void initRecycler() {

        // Five columns, so the fifteen icons fill three rows.
        iconsetRecycler.setLayoutManager(new GridLayoutManager(this, 5));
        iconsetRecycler.addItemDecoration(new GridSpacingItemDecoration(5, 15, true, 0));
        adapter = new BaseQuickAdapter<IconBean, BaseViewHolder>(R.layout.item_icon_set, list) {
            @Override
            protected void convert(final BaseViewHolder helper, IconBean item) {
                helper.setImageResource(R.id.item_icon, item.getIconId());
                helper.getView(R.id.layout1).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        LogUtils.i("点击了 ---> " + helper.getAdapterPosition());
                        // Position p shows the _b drawable of the p-th list entry and sets icon to
                        // p + 1; for example, tapping the fourth cell (position 3) sets icon to 4.
                        // A position outside 0 to 14, such as -1 during a layout change, matches
                        // no case and changes nothing.
                        switch (helper.getAdapterPosition()) {
                            case 0: {
                                iconSetMain.setImageResource(R.drawable.mz0110_b);
                                icon = 1;
                                break;
                            }
                            case 1: {
                                iconSetMain.setImageResource(R.drawable.mz0153_b);
                                icon = 2;
                                break;
                            }
                            case 2: {
                                iconSetMain.setImageResource(R.drawable.mz0119_b);
                                icon = 3;
                                break;
                            }
                            case 3: {
                                iconSetMain.setImageResource(R.drawable.mz0111_b);
                                icon = 4;
                                break;
                            }
                            case 4: {
                                iconSetMain.setImageResource(R.drawable.mz0155_b);
                                icon = 5;
                                break;
                            }
                            case 5: {
                                iconSetMain.setImageResource(R.drawable.mz0154_b);
                                icon = 6;
                                break;
                            }
                            case 6: {
                                iconSetMain.setImageResource(R.drawable.mz0112_b);
                                icon = 7;
                                break;
                            }
                            case 7: {
                                iconSetMain.setImageResource(R.drawable.mz0151_b);
                                icon = 8;
                                break;
                            }
                            case 8: {
                                iconSetMain.setImageResource(R.drawable.mz0150_b);
                                icon = 9;
                                break;
                            }
                            case 9: {
                                iconSetMain.setImageResource(R.drawable.mz0149_b);
                                icon = 10;
                                break;
                            }
                            case 10: {
                                iconSetMain.setImageResource(R.drawable.mz0113_b);
                                icon = 11;
                                break;
                            }
                            case 11: {
                                iconSetMain.setImageResource(R.drawable.mz0115_b);
                                icon = 12;
                                break;
                            }
                            case 12: {
                                iconSetMain.setImageResource(R.drawable.mz0114_b);
                                icon = 13;
                                break;
                            }
                            case 13: {
                                iconSetMain.setImageResource(R.drawable.mz0118_b);
                                icon = 14;
                                break;
                            }
                            case 14: {
                                iconSetMain.setImageResource(R.drawable.mz0116_b);
                                icon = 15;
                                break;
                            }
                        }
                    }
                });
            }
        };
        iconsetRecycler.setAdapter(adapter);
    }

    /**
     * The right icon only logs here. Saving is bound to the right text view through the
     * no-argument onViewClicked.
     */
    @OnClick({R.id.back, R.id.right_menu})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.right_menu:
                LogUtils.i("保存");
                break;
        }
    }

    @OnClick({R.id.right})
    public void onViewClicked() {
        saveIcon();
    }

    /**
     * 保存线路图标
     */
    private void saveIcon() {
        // The line id goes into the request path; with no id extra it is 0.
        String url = String.format("https://box.example/mobile/boxline/%d", id);
        LogUtils.i("url ---> " + url);

        String token = SpUtil.getString(this, "token");

        // The single parameter carries the icon number as text, for example "4".
        Map<String, String> params = new HashMap<>(1);
        params.put("iconUrl", String.valueOf(icon));

        // The request tag given here is the one onDestroy cancels.
        OkGoUtil.putRequest(url, "UPDATABOXLINE2", token, params, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // The status is sorted by its first digit. For example, 404 gives "4" and the
                // no-rights dialog, 503 gives "5", and anything else, such as 200, goes on to
                // parse the body.
                String code = String.valueOf(response.code());
                String requestResult = code.substring(0, 1);
                LogUtils.i("code ---> " + response.code());

                if ("4".equals(requestResult)) {
                    if ("401".equals(code)) {
                        // On 401 the stored token is cleared and the password login screen opens,
                        // while this screen stays open beneath it.
                        SpUtil.putString(IconSetActivity.this, "token", "");
                        Intent intent = new Intent(IconSetActivity.this, LoginPsdActivity.class);
                        startActivity(intent);
                        IconSetActivity.this.overridePendingTransition(R.anim.anim_fade_in, R.anim.anim_fade_out);
                    } else {
                        ToastUtil.showErrorDialogL(IconSetActivity.this, title, getResources().getString(R.string.no_rule));
                    }
                } else if ("5".equals(requestResult)) {
                    ToastUtil.showErrorDialogL(IconSetActivity.this, title, getResources().getString(R.string.weizhicuowu));

                } else {
                    try {
                        Gson gson = new Gson();
                        ChangeLineNameBean bean = gson.fromJson(response.body(), ChangeLineNameBean.class);
                        // Only a body code of 0 counts as success. The caller receives icon under
                        // "icon" with result code 121 and must check for that code.
                        if (bean.getCode() == 0) {
                            Intent intent = new Intent();
                            intent.putExtra("icon", icon);
                            setResult(121, intent);
                            finish();
                        } else {
                            ToastUtil.showErrorDialog(IconSetActivity.this, title, bean.getErr());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtil.showErrorDialog(IconSetActivity.this, title, getResources().getString(R.string.json_error));
                    }
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                ToastUtil.showErrorDialog(IconSetActivity.this, title, getResources().getString(R.string.weizhicuowu));
            }
        });
    }

}
