/*
 * Shows the signed-in user's profile screen: a name and round avatar from stored preferences, the
 * installed version, a menu of entries that open other screens, an update badge and a sign-out
 * entry. onCreateView binds the views and at once posts a version query. Its reply toggles the
 * update badge and stores the download path in updataUrl, which the update dialog later opens.
 * onResume reloads the profile and caches the stored theme number. setTheme turns that number into
 * colors, and onHiddenChanged reuses it when the fragment is shown again. Sign-out goes through a
 * confirmation dialog, then a request whose success wipes the stored session and restarts at the
 * login screen.
 */
package com.zenrolio.wisdombox.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.apkfuns.logutils.LogUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.zenrolio.wisdombox.R;
import com.zenrolio.wisdombox.base.BaseFragment;
import com.zenrolio.wisdombox.bean.VersionInfoBean;
import com.zenrolio.wisdombox.http.OkGoUtil;
import com.zenrolio.wisdombox.util.PackageUtils;
import com.zenrolio.wisdombox.util.SpUtil;
import com.zenrolio.wisdombox.util.ToastUtil;
import com.zenrolio.wisdombox.util.UpdateApk;
import com.zenrolio.wisdombox.widget.ArcView;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

import java.util.HashMap;
import java.util.Map;

public class MyFragment extends BaseFragment {

    /**
     * Every view field below is filled when onCreateView binds and set back to null by unbind in
     * onDestroyView, so these fields are usable only between those two calls.
     */
    @BindView(R.id.my_avatar)
    ImageView myAvatar;
    @BindView(R.id.my_name)
    TextView myName;
    @BindView(R.id.my_version)
    TextView myVersion;
    @BindView(R.id.arcview)
    ArcView arcview;
    @BindView(R.id.my_menu_layout)
    LinearLayout myMenuLayout;
    @BindView(R.id.show_device_info)
    TextView showDeviceInfo;
    @BindView(R.id.show_device_right)
    ImageView showDeviceRight;
    @BindView(R.id.about_us_right)
    ImageView aboutUsRight;
    @BindView(R.id.show_device_layout)
    RelativeLayout showDeviceLayout;
    @BindView(R.id.safety_center_info)
    TextView safetyCenterInfo;
    @BindView(R.id.safety_center_right)
    ImageView safetyCenterRight;
    @BindView(R.id.safety_center_layout)
    RelativeLayout safetyCenterLayout;
    @BindView(R.id.document_center_info)
    TextView documentCenterInfo;
    @BindView(R.id.document_center_right)
    ImageView documentCenterRight;
    @BindView(R.id.document_center_layout)
    RelativeLayout documentCenterLayout;
    @BindView(R.id.about_us_layout)
    RelativeLayout aboutUsLayout;
    @BindView(R.id.my_version_info)
    TextView myVersionInfo;
    @BindView(R.id.my_quit)
    TextView myQuit;
    @BindView(R.id.about_us_info)
    TextView aboutUsInfo;
    @BindView(R.id.my_quit_layout)
    RelativeLayout myQuitLayout;
    @BindView(R.id.my_version_layout)
    RelativeLayout myVersionLayout;
    @BindView(R.id.my_version_updata)
    TextView myVersionUpdata;
    /**
     * Handle returned by ButterKnife.bind; onDestroyView calls unbind on it, which clears the view
     * fields and click listeners.
     */
    Unbinder unbinder;
    /**
     * Theme number read from preferences in onResume and kept so onHiddenChanged can reapply it
     * without reading storage. 1 and 2 select named palettes and any other value selects the
     * default one. Before the first onResume it is 0, which is the default.
     */
    private int theme = 0;
    private String name;
    private String avatar;
    /**
     * Download path of the newer build. Only initVersion writes it, and only when the server
     * version differs from the installed one; until then it stays empty and showUpdata passes that
     * empty string on.
     */
    private String updataUrl = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my, container, false);
        // Binding must come before initVersion, since the version reply writes to myVersionUpdata.
        unbinder = ButterKnife.bind(this, view);
        initVersion();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Profile values are read on every resume rather than once, so values stored by other
        // screens appear when the user returns here.
        name = SpUtil.getString(getActivity(), "nickname");
        avatar = SpUtil.getString(getActivity(), "avatar");
        if (!TextUtils.isEmpty(name)) {
            myName.setText(name);
        } else {
            myName.setText(SpUtil.getString(getActivity(), "mobile"));
        }
        // Both branches crop the image to a circle. A non-empty stored avatar is loaded by Glide;
        // otherwise the bundled drawable is shown.
        if (!TextUtils.isEmpty(avatar)) {
            RequestOptions requestOptions = RequestOptions.circleCropTransform();
            Glide.with(getActivity()).load(avatar).apply(requestOptions).into(myAvatar);
        } else {
            RequestOptions requestOptions = RequestOptions.circleCropTransform();
            Glide.with(getActivity()).load(R.drawable.mz0126).apply(requestOptions).into(myAvatar);
        }
        myVersion.setText(PackageUtils.getVersionName(getActivity()));


        // Re-read on each resume; this cached value is what onHiddenChanged reapplies later.
        theme = SpUtil.getInt(getActivity(), "theme");
        LogUtils.i("theme ---> " + theme);
        // The palette is applied only while the user-visible hint is true, so a fragment resumed
        // in the background keeps its current colors until onHiddenChanged shows it.
        if (this.getUserVisibleHint()) {
            setTheme(theme);
        }

    }

    /**
     * Recolors the arc header, six row backgrounds, six row labels, four arrow icons and the
     * version label for one theme number. Every branch sets this same set of views, so switching
     * from any theme to another leaves no color from the previous one. It needs bound views, so it
     * may run only between onCreateView and onDestroyView.
     */
    private void setTheme(int theme) {

        // Theme 1 uses colored row backgrounds with white labels and white-tinted arrows
        // throughout.
        if (1 == theme) {
            arcview.setColor(ContextCompat.getColor(getActivity(), R.color.theme_1));
            showDeviceLayout.setBackgroundResource(R.drawable.sharp_corner_round_15_violet);
            safetyCenterLayout.setBackgroundResource(R.drawable.sharp_corner_round_15_lightgreen);
            documentCenterLayout.setBackgroundResource(R.drawable.sharp_corner_round_15_lightgreen);
            aboutUsLayout.setBackgroundResource(R.drawable.sharp_corner_round_15_theme1);
            myVersionLayout.setBackgroundResource(R.drawable.sharp_corner_round_15_theme1);
            myQuitLayout.setBackgroundResource(R.drawable.sharp_corner_round_15_pink);

            showDeviceInfo.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
            safetyCenterInfo.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
            documentCenterInfo.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
            aboutUsInfo.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
            myVersionInfo.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
            myQuit.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));

            documentCenterRight.setColorFilter(ContextCompat.getColor(getActivity(), R.color.white));
            safetyCenterRight.setColorFilter(ContextCompat.getColor(getActivity(), R.color.white));
            showDeviceRight.setColorFilter(ContextCompat.getColor(getActivity(), R.color.white));
            aboutUsRight.setColorFilter(ContextCompat.getColor(getActivity(), R.color.white));
            myVersion.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));

        } else if (2 == theme) {
            arcview.setColor(ContextCompat.getColor(getActivity(), R.color.theme_2));
            showDeviceLayout.setBackgroundResource(R.drawable.sharp_corner_round_15_hintviolet);
            safetyCenterLayout.setBackgroundResource(R.drawable.sharp_corner_round_15_hintviolet);
            documentCenterLayout.setBackgroundResource(R.drawable.sharp_corner_round_15_hintpink);
            aboutUsLayout.setBackgroundResource(R.drawable.sharp_corner_round_15_hintpink);
            myVersionLayout.setBackgroundResource(R.drawable.sharp_corner_round_15_hintgreen);
            myQuitLayout.setBackgroundResource(R.drawable.sharp_corner_round_15_hintgreen);


            showDeviceInfo.setTextColor(ContextCompat.getColor(getActivity(), R.color.darkviolet));
            safetyCenterInfo.setTextColor(ContextCompat.getColor(getActivity(), R.color.darkviolet));
            documentCenterInfo.setTextColor(ContextCompat.getColor(getActivity(), R.color.darkpink));
            aboutUsInfo.setTextColor(ContextCompat.getColor(getActivity(), R.color.darkpink));
            myVersionInfo.setTextColor(ContextCompat.getColor(getActivity(), R.color.darkgreen));
            myQuit.setTextColor(ContextCompat.getColor(getActivity(), R.color.darkgreen));


            documentCenterRight.setColorFilter(ContextCompat.getColor(getActivity(), R.color.darkpink));
            safetyCenterRight.setColorFilter(ContextCompat.getColor(getActivity(), R.color.darkviolet));
            showDeviceRight.setColorFilter(ContextCompat.getColor(getActivity(), R.color.darkviolet));
            aboutUsRight.setColorFilter(ContextCompat.getColor(getActivity(), R.color.darkpink));
            myVersion.setTextColor(ContextCompat.getColor(getActivity(), R.color.darkgreen));


        } else {
            arcview.setColor(ContextCompat.getColor(getActivity(), R.color.main));
            showDeviceLayout.setBackgroundResource(R.drawable.sharp_corner_hint);
            safetyCenterLayout.setBackgroundResource(R.drawable.sharp_corner_hint);
            documentCenterLayout.setBackgroundResource(R.drawable.sharp_corner_hint);
            aboutUsLayout.setBackgroundResource(R.drawable.sharp_corner_hint);
            myVersionLayout.setBackgroundResource(R.drawable.sharp_corner_hint);
            myQuitLayout.setBackgroundResource(R.drawable.sharp_corner_hint);

            showDeviceInfo.setTextColor(ContextCompat.getColor(getActivity(), R.color.black));
            safetyCenterInfo.setTextColor(ContextCompat.getColor(getActivity(), R.color.black));
            documentCenterInfo.setTextColor(ContextCompat.getColor(getActivity(), R.color.black));
            aboutUsInfo.setTextColor(ContextCompat.getColor(getActivity(), R.color.black));
            myVersionInfo.setTextColor(ContextCompat.getColor(getActivity(), R.color.black));
            myQuit.setTextColor(ContextCompat.getColor(getActivity(), R.color.black));


            documentCenterRight.setColorFilter(ContextCompat.getColor(getActivity(), R.color.black));
            safetyCenterRight.setColorFilter(ContextCompat.getColor(getActivity(), R.color.black));
            showDeviceRight.setColorFilter(ContextCompat.getColor(getActivity(), R.color.black));
            aboutUsRight.setColorFilter(ContextCompat.getColor(getActivity(), R.color.black));
            myVersion.setTextColor(ContextCompat.getColor(getActivity(), R.color.black));


        }
    }

    /**
     * 升级
     */
    private void initVersion() {
        // The stored token goes with the request, which is tagged APPVERSION so onDestroyView can
        // cancel it.
        String token = SpUtil.getString(getActivity(), "token");
        Map<String, String> maps = new HashMap<>(1);
        maps.put("uuid", "android_box");
        OkGoUtil.postRequest("https://203.0.113.10:8979/mz/a/tob/tobAppVersion/listData", "APPVERSION",
                token, maps, new StringCallback() {
                    // The reply is parsed as VersionInfoBean and only its first list entry is
                    // used. The check is plain string equality with the installed version name,
                    // not an ordering, so an installed 1.3.0 against a server 1.2.0 still shows
                    // the badge. Any exception, for example an empty list making get(0) throw, is
                    // printed and leaves the badge and updataUrl as they were.
                    @Override
                    public void onSuccess(Response<String> response) {
                        LogUtils.i("response ---> " + response.body());
                        try {
                            String data = response.body();
                            Gson gson = new Gson();
                            VersionInfoBean versionInfoBean = gson.fromJson(data, VersionInfoBean.class);
                            String version = versionInfoBean.getList().get(0).getVersion();
                            String versionName = PackageUtils.getVersionName(getActivity());

                            if (!version.equals(versionName)) {
                                myVersionUpdata.setVisibility(View.VISIBLE);
                                updataUrl = versionInfoBean.getList().get(0).getPath();
                            } else {
                                myVersionUpdata.setVisibility(View.GONE);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    // On failure only the base callback runs, and the badge keeps its current
                    // visibility.
                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                    }
                });
    }

    /**
     * Fragments switched with hide and show do not get onResume, so the theme cached at the last
     * resume is reapplied each time this one becomes visible.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            setTheme(theme);
        }
    }

    /**
     * unbind nulls every view field. The two cancels use the tags given in sendQuit and
     * initVersion, whose success callbacks write to those views or call getActivity().
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        OkGoUtil.cancalRequest("SIGNOUT");
        OkGoUtil.cancalRequest("APPVERSION");
    }

    /**
     * One handler for the seven clickable ids; the bound listener passes in the clicked view, and
     * its id picks the branch.
     */
    @OnClick({R.id.show_device_layout, R.id.safety_center_layout, R.id.document_center_layout, R.id.about_us_layout, R.id.my_version_updata, R.id.my_quit_layout, R.id.my_menu_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // The menu container is registered but does nothing, so taps on the container itself
            // have no effect.
            case R.id.my_menu_layout:
                break;
            // The next four entries open their screens the same way, each with a fade-in and
            // fade-out transition in place of the default animation.
            case R.id.show_device_layout:
                startActivity(new Intent(getActivity(), ShowDeviceActivity.class));
                getActivity().overridePendingTransition(R.anim.anim_fade_in, R.anim.anim_fade_out);
                break;
            case R.id.safety_center_layout:
                startActivity(new Intent(getActivity(), SaftCentActivity.class));
                getActivity().overridePendingTransition(R.anim.anim_fade_in, R.anim.anim_fade_out);
                break;
            case R.id.document_center_layout:
                startActivity(new Intent(getActivity(), HelpCentActivity.class));
                getActivity().overridePendingTransition(R.anim.anim_fade_in, R.anim.anim_fade_out);
                break;
            case R.id.about_us_layout:
                startActivity(new Intent(getActivity(), AboutActivity.class));
                getActivity().overridePendingTransition(R.anim.anim_fade_in, R.anim.anim_fade_out);
                break;
            case R.id.my_version_updata:
                showUpdata();
                break;
            case R.id.my_quit_layout:
                showQuit();
                break;
        }
    }

    /**
     * Confirmation before leaving for the update. Taps outside the dialog do not close it. Confirm
     * dismisses the dialog, then hands updataUrl to UpdateApk.openBrowser with the current
     * activity.
     */
    private void showUpdata() {
        QMUIDialog.MessageDialogBuilder builder = new QMUIDialog.MessageDialogBuilder(getActivity());
        builder.setTitle(R.string.updata_version)
                .setMessage(getResources().getString(R.string.updata_version_info))
                .setCanceledOnTouchOutside(false)
                .addAction(getResources().getString(R.string.cancel), new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                    }
                })
                .addAction(getResources().getString(R.string.confirm), new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                        UpdateApk.openBrowser(getActivity(), updataUrl);
                    }
                }).show();
    }

    /**
     * 退出提示对话框
     */
    private void showQuit() {
        String string = getResources().getString(R.string.quit_submit1);
        QMUIDialog.MessageDialogBuilder builder = new QMUIDialog.MessageDialogBuilder(getActivity());
        // Taps outside the dialog do not close it, so only cancel or confirm ends it.
        builder.setTitle(R.string.quit)
                .setMessage(string)
                .setCanceledOnTouchOutside(false)
                .addAction(getResources().getString(R.string.cancel), new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                    }
                })
                .addAction(getResources().getString(R.string.confirm), new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        // sendQuit only posts the request, so the dialog closes at once; the
                        // session is cleared later, in the request's callback.
                        sendQuit();
                        dialog.dismiss();
                    }
                }).show();
    }

    /**
     * 退出
     */
    private void sendQuit() {
        // The request carries only the stored token and an empty parameter map. It is tagged
        // SIGNOUT, the tag onDestroyView cancels.
        String token = SpUtil.getString(getActivity(), "token");
        HashMap<String, String> maps = new HashMap<>(0);
        OkGoUtil.getRequets("https://api.example/mobile/signOut",
                "SIGNOUT", token, maps, new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        LogUtils.i("response ---> " + response.body());
                        // Stored session state is cleared only after a successful reply: token and
                        // names are emptied, userid is set to 0 and checkLogin to false. The
                        // stored mobile number is left in place.
                        SpUtil.putString(getActivity(), "token", "");
                        SpUtil.putInt(getActivity(), "userid", 0);
                        SpUtil.putString(getActivity(), "nickname", "");
                        SpUtil.putString(getActivity(), "avatar", "");
                        SpUtil.putBoolean(getActivity(), "checkLogin", false);

                        Intent intent = new Intent(getActivity(), LoginPsdActivity.class);
                        // NEW_TASK together with CLEAR_TASK finishes every activity in the current
                        // task before the login screen starts, so Back cannot return to this
                        // signed-out screen.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // On failure the stored session is kept and an error dialog is shown,
                        // anchored on myName.
                        super.onError(response);
                        ToastUtil.showErrorDialog(getActivity(), myName, getResources().getString(R.string.weizhicuowu));
                    }
                });
    }
}
