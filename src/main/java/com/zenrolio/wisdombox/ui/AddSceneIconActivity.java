/*
 * Lets the user pick one of six scene icons and enter a name, then either creates a scene on the
 * server or edits an existing one. The launching intent decides the mode. With isEdit set, the
 * scene id, icon and name come from the extras and the title changes. The chosen icon is held in
 * the shared field icon as a string from "1" to "6", and both the grid highlight and the preview
 * image read it. Tapping the right title button checks the name and posts it with the icon. The
 * reply then either returns a result to the caller (edit) or opens the next scene screen with the
 * new id (add).
 */
package com.zenrolio.wisdombox.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.apkfuns.logutils.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.zenrolio.wisdombox.R;
import com.zenrolio.wisdombox.base.BaseActivity;
import com.zenrolio.wisdombox.bean.AddSceneBean;
import com.zenrolio.wisdombox.bean.IconBean;
import com.zenrolio.wisdombox.http.OkGoUtil;
import com.zenrolio.wisdombox.util.GridSpacingItemDecoration;
import com.zenrolio.wisdombox.util.SpUtil;
import com.zenrolio.wisdombox.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AddSceneIconActivity extends BaseActivity {
    @BindView(R.id.back)
    ImageButton back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.title_theme)
    RelativeLayout titleTheme;
    @BindView(R.id.right_menu)
    ImageView rightMenu;
    @BindView(R.id.right)
    TextView right;
    @BindView(R.id.addscene_icon)
    ImageView addsceneIcon;
    @BindView(R.id.addscene_recycler)
    RecyclerView addsceneRecycler;
    @BindView(R.id.addscene_name)
    EditText addsceneName;
    /**
     * Backing list handed to the adapter by reference in initRecycler; initData refills this same
     * list in place, so the adapter sees the six entries without being given a new list.
     */
    private List<IconBean> list = new ArrayList<>();
    private BaseQuickAdapter<IconBean, BaseViewHolder> adapter;
    /**
     * Selected icon as a one-based string that follows the list order: "1" is the first grid cell
     * and "6" the last. It defaults to the first icon in add mode, is replaced from the intent in
     * edit mode, and is sent to the server as iconUrl.
     */
    private String icon = "1";
    private Intent iconIntent;
    /**
     * Set once from the intent; decides whether the next button calls sendEditScene or
     * sendAddScene.
     */
    private boolean isEdit;
    /**
     * Scene id placed in the edit URL; 0 when the extra is absent.
     */
    private int sceneId;
    private String name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addsceneicon);
        ImmersionBar.with(this)
                .statusBarDarkFont(false)
                .init();
        // Must run before any use of the bound view fields below, which are null until ButterKnife
        // fills them.
        ButterKnife.bind(this);
        iconIntent = getIntent();
        // A missing extra means add mode.
        isEdit = iconIntent.getBooleanExtra("isEdit", false);
        if (isEdit) {
            title.setText(R.string.edit_scene);
            sceneId = iconIntent.getIntExtra("sceneId", 0);
            // Replaces the default "1"; a value outside "1".."6", or null, leaves the preview
            // image unset because setImage matches nothing.
            icon = iconIntent.getStringExtra("icon");
            setImage(icon, addsceneIcon);
            name = iconIntent.getStringExtra("name");
            addsceneName.setText(name);
        } else {
            title.setText(R.string.addscene);
        }
        title.setTextColor(ContextCompat.getColor(this, R.color.white));
        back.setColorFilter(ContextCompat.getColor(this, R.color.white));
        right.setVisibility(View.VISIBLE);
        right.setTextColor(ContextCompat.getColor(this, R.color.white));
        right.setText(R.string.next);
        // initRecycler creates the adapter before initData calls notifyDataSetChanged on it;
        // swapping these two calls would dereference a null adapter.
        initRecycler();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // These tags match the ones passed to OkGoUtil.postRequest, so a pending add or edit
        // request is cancelled when the screen is destroyed.
        OkGoUtil.cancalRequest("ADDSCENE");
        OkGoUtil.cancalRequest("ROOMEDIT");
    }

    /**
     * Fills the grid with the six scene images in the same order that setImage numbers them, so
     * list index i corresponds to icon string i+1. Clearing first keeps repeated calls from
     * duplicating entries.
     */
    private void initData() {
        list.clear();
        IconBean bean = new IconBean(R.drawable.img_scene_work);
        list.add(bean);
        IconBean bean2 = new IconBean(R.drawable.img_scene_offwork);
        list.add(bean2);
        IconBean bean3 = new IconBean(R.drawable.img_scene_cooking);
        list.add(bean3);
        IconBean bean4 = new IconBean(R.drawable.img_scene_go);
        list.add(bean4);
        IconBean bean5 = new IconBean(R.drawable.img_scene_awaken);
        list.add(bean5);
        IconBean bean6 = new IconBean(R.drawable.img_scene_rest);
        list.add(bean6);
        adapter.notifyDataSetChanged();

    }

    /**
     * Maps an icon string to its drawable on the given view; any other string, including null,
     * leaves the image as it was.
     */
    private void setImage(String icon, ImageView image) {
        if ("1".equals(icon)) {
            image.setImageResource(R.drawable.img_scene_work);
        } else if ("2".equals(icon)) {
            image.setImageResource(R.drawable.img_scene_offwork);
        } else if ("3".equals(icon)) {
            image.setImageResource(R.drawable.img_scene_cooking);
        } else if ("4".equals(icon)) {
            image.setImageResource(R.drawable.img_scene_go);
        } else if ("5".equals(icon)) {
            image.setImageResource(R.drawable.img_scene_awaken);
        } else if ("6".equals(icon)) {
            image.setImageResource(R.drawable.img_scene_rest);
        }
    }

    private void initRecycler() {
        // Two-column grid; the spacing decoration is built for the same column count.
        GridLayoutManager manager = new GridLayoutManager(this, 2);
        addsceneRecycler.setLayoutManager(manager);
        addsceneRecycler.addItemDecoration(new GridSpacingItemDecoration(2, 40, true, 0));
        adapter = new BaseQuickAdapter<IconBean, BaseViewHolder>(R.layout.item_icon_set, list) {
            @Override
            protected void convert(BaseViewHolder helper, IconBean item) {
                helper.setImageResource(R.id.item_icon, item.getIconId());
                RelativeLayout layout = (RelativeLayout) helper.getView(R.id.item_icon_orange);
                // Highlights the cell whose one-based position equals icon. With icon "3", the
                // cell at adapter position 2 turns orange and every other cell white.
                if (icon.equals(String.valueOf(helper.getAdapterPosition() + 1))) {
                    layout.setBackgroundColor(ContextCompat.getColor(AddSceneIconActivity.this, R.color.orange));
                } else {
                    layout.setBackgroundColor(ContextCompat.getColor(AddSceneIconActivity.this, R.color.white));
                }
                // The listener is attached again on every bind and reads the position at click
                // time, so it matches the cell even after the grid is redrawn.
                helper.getView(R.id.layout1).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        LogUtils.i("点击了 ---> " + helper.getAdapterPosition());
                        // Positions 0..5 map to icon "1".."6". Any other position, such as the
                        // no-position value -1 during a layout change, matches no case and keeps
                        // the current icon.
                        int position = helper.getAdapterPosition();
                        switch (position) {
                            case 0:
                                icon = "1";
                                setImage(icon, addsceneIcon);
                                break;
                            case 1:
                                icon = "2";
                                setImage(icon, addsceneIcon);
                                break;
                            case 2:
                                icon = "3";
                                setImage(icon, addsceneIcon);
                                break;
                            case 3:
                                icon = "4";
                                setImage(icon, addsceneIcon);
                                break;
                            case 4:
                                icon = "5";
                                setImage(icon, addsceneIcon);
                                break;
                            case 5:
                                icon = "6";
                                setImage(icon, addsceneIcon);
                                break;
                        }
                        // Rebinds every cell so the old highlight turns white and the new one
                        // orange.
                        adapter.notifyDataSetChanged();
                    }
                });
            }
        };
        addsceneRecycler.setAdapter(adapter);
    }

    /**
     * Shared handler for the back arrow and the right-hand next button, told apart by view id.
     */
    @OnClick({R.id.back, R.id.right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                overridePendingTransition(R.anim.anim_fade_in, R.anim.anim_fade_out);
                break;
            case R.id.right:
                // A name that is empty or only whitespace shows an error dialog and sends nothing.
                if (TextUtils.isEmpty(addsceneName.getText().toString().trim())) {
                    ToastUtil.showErrorDialogL(this, title, getResources().getString(R.string.input_scene_name));
                } else {
                    if (isEdit) {
                        sendEditScene();
                    } else {
                        sendAddScene();
                    }
                }
                break;
        }
    }

    private void sendEditScene() {
        // The scene id is formatted into the path; the trimmed name and the icon string go in the
        // form body.
        String url = String.format("https://server.example/mobile/room/edit/%d", sceneId);
        String token = SpUtil.getString(this, "token");
        Map<String, String> map = new HashMap<>(2);
        map.put("name", addsceneName.getText().toString().trim());
        map.put("iconUrl", String.valueOf(icon));
        // The "ROOMEDIT" tag is what onDestroy uses to cancel this request.
        OkGoUtil.postRequest(url, "ROOMEDIT", token, map, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                String statusCode = String.valueOf(response.code());
                // Only the first digit of the HTTP status picks the branch. For example, 404 gives
                // "4", 503 gives "5", and 200 gives "2", which falls through to parsing the body.
                String code = statusCode.substring(0, 1);
                LogUtils.i("code ---> " + response.code());
                if ("4".equals(code)) {
                    // Only an exact 401 clears the stored token and opens the password login
                    // screen; this screen is not finished. Any other 4xx shows the no_rule
                    // message.
                    if ("401".equals(statusCode)) {
                        SpUtil.putString(AddSceneIconActivity.this, "token", "");
                        Intent intent = new Intent(AddSceneIconActivity.this, LoginPsdActivity.class);
                        startActivity(intent);
                        overridePendingTransition(R.anim.anim_fade_in, R.anim.anim_fade_out);
                    } else {
                        //请求错误
                        ToastUtil.showErrorDialogL(AddSceneIconActivity.this, title, getResources().getString(R.string.no_rule));
                    }
                } else if ("5".equals(code)) {
                    //服务器发生错误
                    ToastUtil.showErrorDialogL(AddSceneIconActivity.this, title, getResources().getString(R.string.weizhicuowu));
                } else {
                    try {
                        Gson gson = new Gson();
                        // Any exception from here on, including a body that parses to null, is
                        // caught below and shown as a JSON error.
                        AddSceneBean sceneBean = gson.fromJson(response.body(), AddSceneBean.class);
                        // Code 0 means the edit was accepted. The caller receives result code 111
                        // with the icon and trimmed name as extras, and this screen closes.
                        if (sceneBean.getCode() == 0) {
                            Intent intent = new Intent();
                            intent.putExtra("icon",String.valueOf(icon));
                            intent.putExtra("name",addsceneName.getText().toString().trim());
                            setResult(111,intent);
                            finish();
                            overridePendingTransition(R.anim.anim_fade_in, R.anim.anim_fade_out);
                        } else {
                            // Any other code shows the error text from the reply.
                            ToastUtil.showErrorDialog(AddSceneIconActivity.this, title, sceneBean.getErr());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        LogUtils.i(e.getMessage());
                        ToastUtil.showErrorDialog(AddSceneIconActivity.this, title, getResources().getString(R.string.json_error));
                    }
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                LogUtils.i("error --->" + response.body());
                // Failures reported through onError show the same message as a 5xx reply.
                ToastUtil.showErrorDialog(AddSceneIconActivity.this, title, getResources().getString(R.string.weizhicuowu));
            }
        });
    }

    /**
     * Posts a new scene with the trimmed name and icon under the "ADDSCENE" tag; a successful
     * reply carries the new scene's id in data.
     */
    private void sendAddScene() {
        String token = SpUtil.getString(this, "token");
        Map<String, String> map = new HashMap<>(2);
        map.put("name", addsceneName.getText().toString().trim());
        map.put("iconUrl", String.valueOf(icon));
        OkGoUtil.postRequest("https://server.example/mobile/room/add", "ADDSCENE", token, map, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                String statusCode = String.valueOf(response.code());
                // Same first-digit status dispatch as sendEditScene, including the 401 handling.
                String code = statusCode.substring(0, 1);
                LogUtils.i("code ---> " + response.code());
                if ("4".equals(code)) {
                    if ("401".equals(statusCode)) {
                        SpUtil.putString(AddSceneIconActivity.this, "token", "");
                        Intent intent = new Intent(AddSceneIconActivity.this, LoginPsdActivity.class);
                        startActivity(intent);
                        overridePendingTransition(R.anim.anim_fade_in, R.anim.anim_fade_out);
                    } else {
                        //请求错误
                        ToastUtil.showErrorDialogL(AddSceneIconActivity.this, title, getResources().getString(R.string.no_rule));
                    }
                } else if ("5".equals(code)) {
                    //服务器发生错误
                    ToastUtil.showErrorDialogL(AddSceneIconActivity.this, title, getResources().getString(R.string.weizhicuowu));
                } else {
                    try {
                        Gson gson = new Gson();
                        AddSceneBean sceneBean = gson.fromJson(response.body(), AddSceneBean.class);
                        if (sceneBean.getCode() == 0) {
                            // On success, opens EditSceneActivity with the new id, the icon string
                            // and the name, then finishes, so going back from there does not
                            // return to this screen.
                            Intent intent = new Intent(AddSceneIconActivity.this, EditSceneActivity.class);
                            intent.putExtra("sceneId", sceneBean.getData());
                            intent.putExtra("sceneIconId", String.valueOf(icon));
                            intent.putExtra("sceneName", addsceneName.getText().toString().trim());
                            startActivity(intent);
                            overridePendingTransition(R.anim.anim_fade_in, R.anim.anim_fade_out);
                            finish();
                            overridePendingTransition(R.anim.anim_fade_in, R.anim.anim_fade_out);
                        } else {
                            ToastUtil.showErrorDialog(AddSceneIconActivity.this, title, sceneBean.getErr());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        LogUtils.i(e.getMessage());
                        ToastUtil.showErrorDialog(AddSceneIconActivity.this, title, getResources().getString(R.string.json_error));
                    }
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                LogUtils.i("error --->" + response.body());
                ToastUtil.showErrorDialog(AddSceneIconActivity.this, title, getResources().getString(R.string.weizhicuowu));
            }
        });
    }
}
