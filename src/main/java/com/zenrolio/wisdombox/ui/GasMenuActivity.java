/*
 * Settings screen for one gas sensor, whose id, name, versions, MAC and share flag come from the
 * launching intent. On creation it issues two requests one after the other without waiting: one
 * fills boxList with every box the sensor may bind to, the other fills bindboxs with the devices
 * bound now and shows their names as a comma-joined label. The bind and unbind dialogs turn those
 * lists into checkable GasMenuBean rows and post comma-separated box and socket ids through
 * sendBindBox, whose success re-runs getBindBox to refresh both list and label. Other rows rename
 * the sensor, open the Wi-Fi and update screens, or unbind the sensor itself, and onDestroy
 * cancels every request by the tag it was sent with.
 */
package com.zenrolio.wisdombox.ui;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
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
import com.zenrolio.wisdombox.bean.ChangeGasNameEvent;
import com.zenrolio.wisdombox.bean.FaultFeedbackBean;
import com.zenrolio.wisdombox.bean.GasBindBoxBean;
import com.zenrolio.wisdombox.bean.GasMenuBean;
import com.zenrolio.wisdombox.bean.GetBindBoxBean;
import com.zenrolio.wisdombox.http.OkGoUtil;
import com.zenrolio.wisdombox.util.ChangeThemeUtil;
import com.zenrolio.wisdombox.util.SpUtil;
import com.zenrolio.wisdombox.util.ToastUtil;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class GasMenuActivity extends BaseActivity {

    @BindView(R.id.back)
    ImageButton back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.right)
    TextView right;
    @BindView(R.id.right_menu)
    ImageView rightMenu;
    @BindView(R.id.title_theme)
    RelativeLayout titleTheme;
    @BindView(R.id.gasmenu_switch)
    Switch gasmenuSwitch;
    @BindView(R.id.gasmenu_changname)
    TextView gasmenuChangname;
    @BindView(R.id.gasmenu_bundle)
    TextView gasmenuBundle;
    @BindView(R.id.change_wifi_layout)
    RelativeLayout changeWifiLayout;
    /**
     * Kept only so onCreate can read the extras from it.
     */
    private Intent gasMenuIntent;
    private String name;
    /**
     * The update row opens DeviceUpdateActivity only when both this and version_last are
     * non-empty.
     */
    private String version;
    private String version_last;
    /**
     * Only the exact string "1" checks the switch; null or any other value leaves it unchecked.
     */
    private String switchState;
    /**
     * Every box the sensor may bind to. A successful getAllBox fills it. Until then it stays
     * empty, and the bind row shows an error instead of a dialog.
     */
    private List<GasBindBoxBean.DataBean> boxList=new ArrayList<>();
    /**
     * Devices bound now. Each successful getBindBox replaces its contents in place, and a failed
     * one clears it. Both dialogs build their rows from it.
     */
    private List<GetBindBoxBean.DataBean> bindboxs=new ArrayList<>();;
    /**
     * Taken from the "id" extra, 0 when absent. It goes into the path of every sensor request and
     * is the "id" parameter of the rename request.
     */
    private int id;
    /**
     * False, the default when the extra is missing, makes the Wi-Fi row visible and gives the MAC
     * row a white background.
     */
    private boolean share;
    /**
     * The empty default is overwritten in onCreate by the "mac" extra.
     */
    private String mac="";
    /**
     * Passed on unchanged as the "type" extra to the Wi-Fi and update screens.
     */
    private int deviceType;
    @BindView(R.id.gasmenu_mac_layout)
    RelativeLayout gasmenuMacLayout;
    @BindView(R.id.gasmenu_mac)
    TextView gasmenuMac;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gasmenu);
        ButterKnife.bind(this);
        // ButterKnife.bind must run first, because this styles the bound title-bar views.
        ChangeThemeUtil.setTitleBar(this, titleTheme, back, title, right, rightMenu);
        gasMenuIntent = getIntent();
        title.setText(R.string.set);
        //接收ID
        id = gasMenuIntent.getIntExtra("id", 0);
        // Missing extra gives 0.
        deviceType= gasMenuIntent.getIntExtra("deviceType",0);
        //接收名字
        name = gasMenuIntent.getStringExtra("name");
        version = gasMenuIntent.getStringExtra("version");
        version_last = gasMenuIntent.getStringExtra("version_last");
        switchState = gasMenuIntent.getStringExtra("switchState");
        mac = gasMenuIntent.getStringExtra("mac");
        share = gasMenuIntent.getBooleanExtra("share", false);
        // With no name extra the rename row keeps the text from the layout.
        if (!TextUtils.isEmpty(name)) {
            gasmenuChangname.setText(name);
        }
        // The literal "1" is compared first, so a null switchState falls to the unchecked branch
        // without a null check.
        if ("1".equals(switchState)) {
            gasmenuSwitch.setChecked(true);
        }else {
            gasmenuSwitch.setChecked(false);
        }
        /** 获取全部盒子和已经绑定的盒子 */
        getAllBox();
        // Runs right after getAllBox without waiting for it, so the two callbacks may come back in
        // either order; neither one reads the other's list.
        getBindBox();
        /** 判断是否是分享设备 */
        if (!share) {
            // Only devices that were not shared get the Wi-Fi row; shared ones keep the layout's
            // default visibility and background.
            changeWifiLayout.setVisibility(View.VISIBLE);
            gasmenuMacLayout.setBackgroundColor(ContextCompat.getColor(this,R.color.white));
        }
        gasmenuMac.setText(mac);
        // Runs after binding because it changes the bound switch's thumb and track.
        initTheme();
    }

    /**
     * theme comes from BaseActivity. Values 1 and 2 get their own switch drawables, and any other
     * value keeps the layout's drawables.
     */
    private void initTheme() {
        if (theme == 1) {
            gasmenuSwitch.setThumbResource(R.drawable.switch_thumb_theme1);
            gasmenuSwitch.setTrackResource(R.drawable.switch_track_theme1);
        } else if (theme == 2) {
            gasmenuSwitch.setThumbResource(R.drawable.switch_thumb_theme2);
            gasmenuSwitch.setTrackResource(R.drawable.switch_track_theme2);
        }
    }

    /**
     * The update screen is started with request code 110. When it also returns result code 110
     * this screen closes as well. Any other pair of codes is only logged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtils.i("requestCode ---> " + requestCode);
        LogUtils.i("resultCode ---> " + resultCode);
        if (requestCode == 110&&resultCode==110) {
            finish();
        }
    }

    /**
     * Each tag here matches one passed by a request method below: rename, all boxes, bind, bound
     * list and sensor unbind.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        OkGoUtil.cancalRequest("GASUPDATE");
        OkGoUtil.cancalRequest("GETALLBOXBINDGAS");
        OkGoUtil.cancalRequest("BINDBOX");
        OkGoUtil.cancalRequest("GETBINDBOX");
        OkGoUtil.cancalRequest("UNBINDBOX");

    }

    /**
     * One handler for every row of the screen, chosen by the clicked view's id.
     */
    @OnClick({R.id.back, R.id.online_update_layout, R.id.gasmenu_changname_layout, R.id.gasmenu_bundle_layout, R.id.change_wifi_layout, R.id.unbundle_box_layout,R.id.unbundle_gas_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.gasmenu_bundle_layout:
                LogUtils.i("gasmenu_bundle_layout");
                // boxList is empty until getAllBox succeeds, so an early tap or a failed load
                // gives the no_bind_box message.
                if(boxList.size()>0){
                    showBindBox();
                }else{
                    ToastUtil.showErrorDialogL(GasMenuActivity.this, title, getResources().getString(R.string.no_bind_box));
                }
                break;
            case R.id.gasmenu_changname_layout:
                LogUtils.i("gasmenu_changname_layout");
                showNameDialog();
                break;
            // The Wi-Fi screen is started with no request code, so its result never reaches
            // onActivityResult.
            case R.id.change_wifi_layout:
                /** WIFI网络修改 */
                Intent intent = new Intent(this, ChangeWifiActivity.class);
                //设备ID,type,名字
                intent.putExtra("id", id);
                intent.putExtra("type", deviceType);
                intent.putExtra("name", name);
                startActivity(intent);
                overridePendingTransition(R.anim.anim_fade_in, R.anim.anim_fade_out);
                break;
            case R.id.online_update_layout:
                // If either version is missing the update screen is not opened at all.
                if (TextUtils.isEmpty(version_last) || TextUtils.isEmpty(version)) {
                    ToastUtil.showErrorDialog(this, title, getResources().getString(R.string.get_version_error));
                } else {
                    Intent updateIntent = new Intent(GasMenuActivity.this, DeviceUpdateActivity.class);
                    //设备ID,type,名字
                    updateIntent.putExtra("id", id);
                    updateIntent.putExtra("type", deviceType);
                    updateIntent.putExtra("name", name);
                    updateIntent.putExtra("version", version);
                    updateIntent.putExtra("version_last", version_last);
                    // Request code 110 pairs with the check in onActivityResult.
                    startActivityForResult(updateIntent,110);
                    overridePendingTransition(R.anim.anim_fade_in, R.anim.anim_fade_out);
                }
                break;
            // Unbinds the sensor itself, not its boxes, and asks for confirmation first.
            case R.id.unbundle_gas_layout:
                LogUtils.i("unbundle_box_layout");
                showUnBindDialog();
                break;
            case R.id.unbundle_box_layout:
                LogUtils.i("unbundle_box_layout");
                // The label stands in for "anything bound". getBindBox empties it on failure or
                // when no devices come back, and then unbinding is refused.
                if(TextUtils.isEmpty(gasmenuBundle.getText().toString().trim())){
                    ToastUtil.showErrorDialogL(GasMenuActivity.this, title, getResources().getString(R.string.no_unbind_box));
                }else{
                    showUnBindBox();
                }
                break;
        }
    }

    /**
     * Only the confirm action sends the unbind request. The dialog closes as soon as the request
     * is issued, and the result shows later through the request callback.
     */
    private void showUnBindDialog() {
        new QMUIDialog.MessageDialogBuilder(this)
                .setTitle(R.string.unbundle_gas)
                .setMessage(R.string.unbundle_gas_info)
                .addAction(getResources().getString(R.string.cancel), new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                    }
                })
                .addAction(getResources().getString(R.string.confirm), new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        //解绑燃气传感器
                        sendUnbindBox();
                        dialog.dismiss();
                    }
                })
                .show();
    }

    /**
     * 解除绑定
     */
    private void showUnBindBox() {
        // Builds the unbind rows from bindboxs, all unticked. A tick marks a device to remove.
        // Confirming sends the unticked devices as the set to keep. Example: bound 5 and 7 of type
        // 1 and 9 of type 3; ticking 7 sends boxIds "5" and socketIds "9".
        List<GasMenuBean> unBindList=new ArrayList<>();
        // The list was just created, so clearing it has no effect.
        unBindList.clear();
        //根据已绑定的盒子信息将这些信息转化为自己定义的数据类,方便添加是否选中
        for (int i = 0; i < bindboxs.size(); i++) {
            GasMenuBean box=new GasMenuBean();
            box.setId(bindboxs.get(i).getId());
            box.setName(bindboxs.get(i).getName());
            box.setSelect(false);
            box.setDeviceType(bindboxs.get(i).getDeviceType());
            unBindList.add(box);
        }
        /** 弹出自定义带有checkbox的dialog，显示已绑定的盒子信息 */
        //点击确定将未选中的盒子ID根据设备区分，传递给后台

        //底部弹出自定义dialog
        final Dialog bottomDialog = new Dialog(this, R.style.BottomDialog);
        // Inflated with no parent; setContentView then attaches the view, which gives it the
        // layout params widened below.
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_bindbox, null);
        bottomDialog.setContentView(view);
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // Full screen width, so the sheet spans the screen once gravity pins it to the bottom.
        layoutParams.width = getResources().getDisplayMetrics().widthPixels;
        view.setLayoutParams(layoutParams);
        bottomDialog.getWindow().setGravity(Gravity.BOTTOM);
        //设置弹出动画
        bottomDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        // Shown before the list and buttons are wired. The wiring still takes effect because taps
        // only arrive after this method returns.
        bottomDialog.show();
        TextView cancel=view.findViewById(R.id.dialog_cancel);
        TextView confirm=view.findViewById(R.id.dialog_confirm);
        RecyclerView recyclerView = view.findViewById(R.id.dialog_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        /** 设置分割线 */
        recyclerView.addItemDecoration(new DividerItemDecoration(this,DividerItemDecoration.VERTICAL));
        /** 设置适配器 */
        recyclerView.setAdapter(new BaseQuickAdapter<GasMenuBean, BaseViewHolder>(R.layout.item_dialog_bindbox, unBindList) {
            @Override
            protected void convert(BaseViewHolder helper, GasMenuBean item) {
                helper.setText(R.id.item_dialog_bindbox_name, item.getName());
                CheckBox checkBox = helper.getView(R.id.item_dialog_bindbox_check);
                // The listener is cleared before setChecked so that a recycled holder's old
                // listener does not fire and write this row's state into another row.
                checkBox.setOnCheckedChangeListener(null);
                checkBox.setChecked(item.isSelect());
                // Theme 1, theme 2 and any other value each pick a checkbox drawable and a button
                // color. The dialog's buttons are recolored on every row bind.
                if(theme==1){
                    Drawable drawable= ContextCompat.getDrawable(GasMenuActivity.this,R.drawable.theme1_radio_selector);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    checkBox.setCompoundDrawables(drawable,null,null,null);
                    // setBounds is required because setCompoundDrawables, unlike the
                    // intrinsic-bounds variant, draws nothing without bounds.
                    confirm.setTextColor(ContextCompat.getColor(GasMenuActivity.this, R.color.theme_1));
                    cancel.setTextColor(ContextCompat.getColor(GasMenuActivity.this, R.color.theme_1));
                }else if(theme==2){
                    Drawable drawable= ContextCompat.getDrawable(GasMenuActivity.this,R.drawable.theme2_radio_selector);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    checkBox.setCompoundDrawables(drawable,null,null,null);
                    confirm.setTextColor(ContextCompat.getColor(GasMenuActivity.this, R.color.theme_2));
                    cancel.setTextColor(ContextCompat.getColor(GasMenuActivity.this, R.color.theme_2));
                }else{
                    Drawable drawable= ContextCompat.getDrawable(GasMenuActivity.this,R.drawable.theme_radio_selector);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    checkBox.setCompoundDrawables(drawable,null,null,null);
                    confirm.setTextColor(ContextCompat.getColor(GasMenuActivity.this, R.color.main));
                    cancel.setTextColor(ContextCompat.getColor(GasMenuActivity.this, R.color.main));
                }
                checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                        LogUtils.i("点击了---》 " + helper.getLayoutPosition());
                        if(b){
                            // The adapter position picks the row's current bean, and the choice is
                            // stored on that bean in unBindList, which confirm then reads.
                            unBindList.get(helper.getAdapterPosition()).setSelect(true);
                        }else{
                            unBindList.get(helper.getAdapterPosition()).setSelect(false);
                        }
                    }
                });
            }
        });
        //取消按钮
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomDialog.dismiss();
            }
        });
        //确认解绑按钮
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                /**
                 * 判断未选中的设备，分类添加数据
                 */
                StringBuffer boxid=new StringBuffer();
                StringBuffer socketid=new StringBuffer();
                LogUtils.i("5555555555555");
                for(GasMenuBean bean:unBindList){
                    if(!bean.isSelect()&&bean.getDeviceType()==1){
                        // A comma comes before every id except the first, so ids 5 and 7 become
                        // "5,7".
                        if (!TextUtils.isEmpty(boxid)){
                            boxid.append(",");
                        }
                        boxid.append(bean.getId());
                    }else if(!bean.isSelect()&&bean.getDeviceType()==3){
                        if(!TextUtils.isEmpty(socketid)){
                            socketid.append(",");
                        }
                        socketid.append(bean.getId());
                    }
                }
                // In all four branches the false flag only marks the call as an unbind. An empty
                // string stands for "none of this type", and ticking every row sends two empty
                // strings.
                if(TextUtils.isEmpty(boxid.toString().trim())&&TextUtils.isEmpty(socketid.toString().trim())){
                    //清空绑定的盒子
                    sendBindBox(false,"","");
                    LogUtils.i("44444444444");
                }else if(TextUtils.isEmpty(boxid.toString().trim())){
                    //只绑定插座
                    sendBindBox(false,"",socketid.toString().trim());
                    LogUtils.i("3333333333");
                }else if(TextUtils.isEmpty(socketid.toString().trim())){
                    //只绑定盒子
                    sendBindBox(false,boxid.toString().trim(),"");
                    LogUtils.i("11111111111");
                }else{
                    //盒子和插座都绑定
                    sendBindBox(false,boxid.toString().trim(),socketid.toString().trim());
                    LogUtils.i("22222222222");
                }

                // The dialog closes right after the request is issued, whatever it returns.
                bottomDialog.dismiss();
            }
        });

    }

    /**
     * 绑定盒子
     */
    private void showBindBox() {
        //根据返回的盒子信息将这些信息转化为自己定义的数据类,方便添加是否选中
        List<GasMenuBean> bindList=new ArrayList<>();
        //先是所有的盒子
        for (int i = 0; i < boxList.size(); i++) {
            // Every candidate becomes an unticked row carrying its id, name and device type.
            GasMenuBean box=new GasMenuBean();
            box.setId(boxList.get(i).getId());
            box.setName(boxList.get(i).getName());
            box.setSelect(false);
            box.setDeviceType(boxList.get(i).getDeviceType());
            bindList.add(box);

        }
        //再是已经绑定的盒子和插座
        for (int i = 0; i < bindboxs.size(); i++) {
            // Nested scan: a row is ticked when its id equals the id of any bound device, so the
            // dialog opens showing the current binding.
            for (int j = 0; j < bindList.size(); j++) {
                if(bindList.get(j).getId()==bindboxs.get(i).getId()){
                    bindList.get(j).setSelect(true);
                    LogUtils.i("j ---> " + j);
                }
            }
        }
        LogUtils.i(bindList);
        // An empty candidate list shows the no_box_bind message and opens no dialog.
        if(bindList.size()==0){
            ToastUtil.showErrorDialogL(GasMenuActivity.this, title, getResources().getString(R.string.no_box_bind));
        }else {
             /** 弹出自定义带有checkbox的dialog，显示所有盒子信息 */
            //根据已绑定的盒子，将check设置为 true
            //点击确定将选中的盒子ID根据设备分类传递给后台

            //底部弹出自定义dialog
            final Dialog bottomDialog = new Dialog(this, R.style.BottomDialog);
            View view = LayoutInflater.from(this).inflate(R.layout.dialog_bindbox, null);
            bottomDialog.setContentView(view);
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            layoutParams.width = getResources().getDisplayMetrics().widthPixels;
            view.setLayoutParams(layoutParams);
            bottomDialog.getWindow().setGravity(Gravity.BOTTOM);
            //设置弹出动画
            bottomDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
            bottomDialog.show();
            TextView cancel = view.findViewById(R.id.dialog_cancel);
            TextView confirm = view.findViewById(R.id.dialog_confirm);
            RecyclerView recyclerView = view.findViewById(R.id.dialog_recycler);
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            /** 设置分割线 */
            recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
            /** 设置适配器 */
            recyclerView.setAdapter(new BaseQuickAdapter<GasMenuBean, BaseViewHolder>(R.layout.item_dialog_bindbox, bindList) {
                @Override
                protected void convert(BaseViewHolder helper, GasMenuBean item) {
                    helper.setText(R.id.item_dialog_bindbox_name, item.getName());
                    CheckBox checkBox = helper.getView(R.id.item_dialog_bindbox_check);
                    // Each row's checkbox follows the row's select flag, so rebinding a recycled
                    // holder shows this row's state.
                    if (item.isSelect()) {
                        checkBox.setChecked(true);
                    } else {
                        checkBox.setChecked(false);
                    }
                    // Same styling rule as the unbind dialog: theme 1, theme 2, or the default
                    // drawable and color.
                    if(theme==1){
                        Drawable drawable= ContextCompat.getDrawable(GasMenuActivity.this,R.drawable.theme1_radio_selector);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        checkBox.setCompoundDrawables(drawable,null,null,null);
                        confirm.setTextColor(ContextCompat.getColor(GasMenuActivity.this, R.color.theme_1));
                        cancel.setTextColor(ContextCompat.getColor(GasMenuActivity.this, R.color.theme_1));
                    }else if(theme==2){
                        Drawable drawable= ContextCompat.getDrawable(GasMenuActivity.this,R.drawable.theme2_radio_selector);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        checkBox.setCompoundDrawables(drawable,null,null,null);
                        confirm.setTextColor(ContextCompat.getColor(GasMenuActivity.this, R.color.theme_2));
                        cancel.setTextColor(ContextCompat.getColor(GasMenuActivity.this, R.color.theme_2));
                    }else{
                        Drawable drawable= ContextCompat.getDrawable(GasMenuActivity.this,R.drawable.theme_radio_selector);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        checkBox.setCompoundDrawables(drawable,null,null,null);
                        confirm.setTextColor(ContextCompat.getColor(GasMenuActivity.this, R.color.main));
                        cancel.setTextColor(ContextCompat.getColor(GasMenuActivity.this, R.color.main));
                    }

                    checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                            LogUtils.i("点击了---》 " + helper.getLayoutPosition());
                            if (b) {
                                // The tick is stored on the bean at the holder's adapter position
                                // in bindList, which confirm reads.
                                bindList.get(helper.getAdapterPosition()).setSelect(true);
                            } else {
                                bindList.get(helper.getAdapterPosition()).setSelect(false);
                            }
                        }
                    });
                }
            });
            //取消按钮
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    bottomDialog.dismiss();
                }
            });
            LogUtils.i(bindList);
            //确认绑定按钮
            confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    /**
                     * 判断选中的设备，分类添加数据
                     */
                    StringBuilder boxid= new StringBuilder();
                    StringBuilder socketid = new StringBuilder();
                    for(GasMenuBean bean: bindList){
                        if(bean.isSelect()&&bean.getDeviceType()==1){
                            if(!TextUtils.isEmpty(boxid.toString())){
                                boxid.append(",");
                            }
                            boxid.append(String.valueOf(bean.getId()));
                        }else if(bean.isSelect()&&bean.getDeviceType()==3){
                            if(!TextUtils.isEmpty(socketid.toString())){
                                socketid.append(",");
                            }
                            socketid.append(String.valueOf(bean.getId()));
                        }
                    }
                    /**
                     * 只有在选择了设备的情况下才能发送
                     */
                    if(!TextUtils.isEmpty(boxid.toString().trim())||!TextUtils.isEmpty(socketid.toString().trim())){
                        sendBindBox(true,boxid.toString().trim(),socketid.toString().trim());
                    }
                    // The dialog closes whether or not a request went out.
                    bottomDialog.dismiss();
                }
            });
        }
    }

    /**
     * 解绑燃气传感器
     */

    private void sendUnbindBox() {
        // GET with the sensor id in the path and no parameters.
        String baseUrl = String.format("https://api.example/mobile/gasSensor/unBind/%d", id);
        String token = SpUtil.getString(GasMenuActivity.this, "token");
        LogUtils.i("url ---> " + baseUrl);
        OkGoUtil.getRequets(baseUrl, "UNBINDBOX", token, new HashMap<String, String>(0), new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                LogUtils.i("response ---> " + response.body());
                try {
                    Gson gson = new Gson();
                    FaultFeedbackBean faultFeedbackBean = gson.fromJson(response.body(), FaultFeedbackBean.class);
                    // Code 0 means success. A code from a null bean throws, and the catch shows
                    // json_error.
                    if (faultFeedbackBean.getCode() == 0) {
                        ToastUtil.showSuccessDialog(GasMenuActivity.this, title, getResources().getString(R.string.unbind_box_success));
                        // After one second MainActivity opens. This screen is not finished here.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                /**直接在延迟后跳转 */
                                Intent intent = new Intent(GasMenuActivity.this, MainActivity.class);
                                startActivity(intent);
                                overridePendingTransition(R.anim.anim_fade_in, R.anim.anim_fade_out);
                            }
                        }, 1000);

                    } else {
                        // The server's own error text is shown for any non-zero code.
                        ToastUtil.showErrorDialog(GasMenuActivity.this, title, faultFeedbackBean.getErr());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.showErrorDialog(GasMenuActivity.this, title, getResources().getString(R.string.json_error));
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                // Network or transport failures get the generic error text and change nothing on
                // screen.
                ToastUtil.showErrorDialog(GasMenuActivity.this, title, getResources().getString(R.string.weizhicuowu));
            }
        });

    }


    /**
     * 绑定或解绑盒子
     */

    private void sendBindBox(boolean bindunbind, String boxIds, String socketIds) {
        // POST with the sensor id in the path. The unbind dialog sends the devices to keep and the
        // bind dialog the devices ticked.
        String baseUrl = String.format("https://api.example/mobile/gasSensor/bindBox/%d", id);
        String token = SpUtil.getString(GasMenuActivity.this, "token");
        LogUtils.i("url ---> " + baseUrl);
        LogUtils.i("trim ---> " + boxIds);
        LogUtils.i("trim2 ---> " + socketIds);
        // Both keys are always put, even as empty strings, so the request always carries a socket
        // list and a box list.
        Map<String, String> params = new HashMap<>(1);
        params.put("boxIds", boxIds);
        params.put("socketIds", socketIds);
        OkGoUtil.postRequest(baseUrl, "BINDBOX", token, params, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                LogUtils.i("response ---> " + response.body());
                try {
                    Gson gson = new Gson();
                    FaultFeedbackBean faultFeedbackBean = gson.fromJson(response.body(), FaultFeedbackBean.class);
                    if (faultFeedbackBean.getCode() == 0) {
                        // bindunbind only says which dialog made the call; both branches show the
                        // same message.
                        if (bindunbind) {
                            ToastUtil.showSuccessDialog(GasMenuActivity.this, title, getResources().getString(R.string.set_success));
                        } else {
                            ToastUtil.showSuccessDialog(GasMenuActivity.this, title, getResources().getString(R.string.set_success));
                        }
                        // The refresh runs only on success. It replaces bindboxs and the label, so
                        // the next dialog and the unbind check use the new binding.
                        getBindBox();
                    } else {
                        // A rejected request leaves bindboxs and the label as they were.
                        ToastUtil.showErrorDialog(GasMenuActivity.this, title, faultFeedbackBean.getErr());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.showErrorDialog(GasMenuActivity.this, title, getResources().getString(R.string.json_error));
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                ToastUtil.showErrorDialog(GasMenuActivity.this, title, getResources().getString(R.string.weizhicuowu));
            }
        });

    }

    /**
     * 获取已经绑定的盒子
     */

    private void getBindBox() {
        // GET with the sensor id in the path. Its result feeds both dialogs and the label that the
        // unbind row checks.
        String baseUrl = String.format("https://api.example/mobile/gasSensor/getBind/%d", id);
        String token = SpUtil.getString(GasMenuActivity.this, "token");
        LogUtils.i("url ---> " + baseUrl);
        OkGoUtil.getRequets(baseUrl, "GETBINDBOX", token, new HashMap<String, String>(0), new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                LogUtils.i("response ---> " + response.body());
                try {
                    Gson gson = new Gson();
                    GetBindBoxBean getBindBoxBean = gson.fromJson(response.body(), GetBindBoxBean.class);
                    // Code 0 replaces the list in place. A null data list makes addAll throw, and
                    // the catch below clears the list and the label.
                    if (getBindBoxBean.getCode() == 0) {
                        bindboxs.clear();
                        bindboxs.addAll(getBindBoxBean.getData());
                        //返回集合后遍历集合，添加到TextView中显示的盒子上
                        StringBuffer buffer = new StringBuffer();
                        for (GetBindBoxBean.DataBean databean : getBindBoxBean.getData()) {
                            if (!TextUtils.isEmpty(buffer)) {
                                buffer.append(",");
                            }
                            buffer.append(databean.getName());
                        }
                        gasmenuBundle.setText(buffer.toString().trim());
                    } else {
                        // Any non-zero code shows the server's message and keeps the previous list
                        // and label.
                        ToastUtil.showErrorDialog(GasMenuActivity.this, title, getBindBoxBean.getErr());
                    }
                } catch (Exception e) {
                    // Parse failures here and network errors in onError are logged, and bindboxs
                    // and the label are cleared so an outdated list is not resent.
                    e.printStackTrace();
                    bindboxs.clear();
                    gasmenuBundle.setText("");
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                LogUtils.i("response.body ---> " + response.body());
                // Cleared for the same reason as the parse-failure branch above.
                bindboxs.clear();
                gasmenuBundle.setText("");
            }
        });

    }

    /**
     * 更改名字
     */
    private void showNameDialog() {
        // The input starts with the current name, so confirming it unchanged still sends a rename.
        final QMUIDialog.EditTextDialogBuilder builder = new QMUIDialog.EditTextDialogBuilder(GasMenuActivity.this);
        builder.setTitle(R.string.name_set)
                .setPlaceholder(R.string.input_new_name)
                .setDefaultText(name)
                .setInputType(InputType.TYPE_CLASS_TEXT)
                .addAction(getResources().getString(R.string.cancel), new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                    }
                })
                .addAction(getResources().getString(R.string.confirm), new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        CharSequence text = builder.getEditText().getText();
                        // Input that is empty or only whitespace is ignored. Otherwise the trimmed
                        // text is sent. The dialog closes either way.
                        if (text != null && text.toString().trim().length() > 0) {
                            sendChangeName(text.toString().trim());
                        }
                        dialog.dismiss();
                    }
                })
                .show();
    }
    /**
     * Renames the sensor. On code 0 the label updates and ChangeGasNameEvent carries the new name
     * to subscribers. The name field, which later screens are given, takes the new name too.
     */
    private void sendChangeName(String sendName) {
        LogUtils.i("id ---> " + id);
        final String token = SpUtil.getString(GasMenuActivity.this, "token");
        // Both values are sent as strings. The id is the integer from the intent as text.
        Map<String, String> params = new HashMap<>(2);
        params.put("id", String.valueOf(id));
        params.put("name", sendName);
        final String requestTag = "GASUPDATE";
        OkGoUtil.postRequest("https://api.example/mobile/gasSensor/update", requestTag, token, params, new StringCallback() {

            @Override
            public void onSuccess(Response<String> response) {
                /** 根据错误码进行处理 */
                String code = String.valueOf(response.code());
                // The first digit of the HTTP status picks the branch: 401 gives "4" and equals
                // "401", so the token is cleared and the login screen opens; 404 gives "4" and the
                // no_rule message; 503 gives "5" and the generic error; 200 parses the body.
                String substring = code.substring(0, 1);
                LogUtils.i("code ---> " + response.code());
                if ("4".equals(substring)) {
                    if ("401".equals(code)) {
                        //将token设置为空
                        SpUtil.putString(GasMenuActivity.this, "token", "");
                        /** token过期或未登录则直接跳转到登录界面 */
                        Intent intent = new Intent(GasMenuActivity.this, LoginPsdActivity.class);
                        startActivity(intent);
                        overridePendingTransition(R.anim.anim_fade_in, R.anim.anim_fade_out);
                    }else{
                        ToastUtil.showErrorDialogL(GasMenuActivity.this, title, getResources().getString(R.string.no_rule));
                    }
                }else if("5".equals(substring)){
                    ToastUtil.showErrorDialogL(GasMenuActivity.this, title, getResources().getString(R.string.weizhicuowu));
                }else{
                    try {
                        Gson gson = new Gson();
                        FaultFeedbackBean faultFeedbackBean = gson.fromJson(response.body(), FaultFeedbackBean.class);
                        if (faultFeedbackBean.getCode() == 0) {
                            // The label and the name field change only after the server answers
                            // with code 0.
                            gasmenuChangname.setText(sendName);
                            name = sendName;
                            // EVENT通知主页
                            EventBus.getDefault().post(new ChangeGasNameEvent(sendName));
                        } else {
                            // Server-side rejection keeps the old name on screen and in the field.
                            ToastUtil.showErrorDialog(GasMenuActivity.this, title, faultFeedbackBean.getErr());
                        }
                    } catch (Exception e) {
                        // Also catches a null bean from an empty body, because reading its code
                        // throws.
                        e.printStackTrace();
                        LogUtils.i(e.getMessage());
                        ToastUtil.showErrorDialog(GasMenuActivity.this, title, getResources().getString(R.string.json_error));
                    }
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                LogUtils.i("error --->" + response.body());
                // Network failure keeps the old name.
                ToastUtil.showErrorDialog(GasMenuActivity.this, title, getResources().getString(R.string.weizhicuowu));
            }
        });
    }
    /*** 获取全部盒子信息 */

    private void getAllBox() {
        // GET with no sensor id in the path or the parameters. The candidates come back for the
        // logged-in account's token alone.
        LogUtils.i("id ---> " + id);
        final String token = SpUtil.getString(GasMenuActivity.this, "token");
        final String requestTag = "GETALLBOXBINDGAS";
        OkGoUtil.getRequets("https://api.example/mobile/getAllBoxForBindingGas", requestTag, token, new HashMap<String, String>(0), new StringCallback() {

            @Override
            public void onSuccess(Response<String> response) {
                /** 根据错误码进行处理 */
                String code = String.valueOf(response.code());
                // Same status split as the rename request: 401 signs out to the login screen,
                // other 4xx codes show no_rule, 5xx codes the generic error, and anything else is
                // parsed.
                String substring = code.substring(0, 1);
                LogUtils.i("code ---> " + response.code());
                if ("4".equals(substring)) {
                    if ("401".equals(code)) {
                        //将token设置为空
                        SpUtil.putString(GasMenuActivity.this, "token", "");
                        /** token过期或未登录则直接跳转到登录界面 */
                        Intent intent = new Intent(GasMenuActivity.this, LoginPsdActivity.class);
                        startActivity(intent);
                        overridePendingTransition(R.anim.anim_fade_in, R.anim.anim_fade_out);
                    }else{
                        ToastUtil.showErrorDialogL(GasMenuActivity.this, title, getResources().getString(R.string.no_rule));
                    }
                }else if("5".equals(substring)){
                    ToastUtil.showErrorDialogL(GasMenuActivity.this, title, getResources().getString(R.string.weizhicuowu));
                }else{
                    try {
                        Gson gson = new Gson();
                        GasBindBoxBean gasBindBoxBean = gson.fromJson(response.body(), GasBindBoxBean.class);
                        // Code 0 replaces the candidates in place. Any other code keeps the old
                        // list, which is empty on the first load, so the bind row keeps refusing.
                        if (gasBindBoxBean.getCode() == 0) {
                            boxList.clear();
                            boxList.addAll(gasBindBoxBean.getData());
                        } else {
                            ToastUtil.showErrorDialog(GasMenuActivity.this, title, gasBindBoxBean.getErr());
                        }
                    } catch (Exception e) {
                        // Parse failure leaves boxList unchanged and shows json_error.
                        e.printStackTrace();
                        LogUtils.i(e.getMessage());
                        ToastUtil.showErrorDialog(GasMenuActivity.this, title, getResources().getString(R.string.json_error));
                    }
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                LogUtils.i("error --->" + response.body());
                // A network failure also leaves boxList as it was.
                ToastUtil.showErrorDialog(GasMenuActivity.this, title, getResources().getString(R.string.weizhicuowu));
            }
        });
    }
}
