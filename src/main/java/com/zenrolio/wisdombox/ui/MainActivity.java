/*
 * Hosts the main screen, where a bottom radio group switches three fragments that share the
 * main_content container. A fragment is added on its first visit and afterwards only hidden and
 * shown, and mContent tracks the visible one. A background request uses the token saved at login
 * to refresh the gesture settings in SpUtil. A 401 reply clears that token and opens
 * LoginPsdActivity. The back key jumps to the home screen instead of finishing this activity.
 */
package com.zenrolio.wisdombox.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.apkfuns.logutils.LogUtils;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.zenrolio.wisdombox.R;
import com.zenrolio.wisdombox.base.BaseActivity;
import com.zenrolio.wisdombox.bean.UserMsgBean;
import com.zenrolio.wisdombox.http.OkGoUtil;
import com.zenrolio.wisdombox.util.ActivityUtil;
import com.zenrolio.wisdombox.util.SpUtil;

import java.util.HashMap;

/**
 * 主界面
 */
public class MainActivity extends BaseActivity {

    /**
     * The fragment shown right now; it starts as indexFragment and changes only in
     * switchContent_keep.
     */
    private Fragment                            mContent;
    @BindView(R.id.main_radiogroup)             RadioGroup radioGroup;
    @BindView(R.id.main_radiobutton1)           RadioButton mainRadiobutton1;// 首页
    @BindView(R.id.main_radiobutton2)           RadioButton mainRadiobutton2;// 场景
    @BindView(R.id.main_radiobutton4)           RadioButton mainRadiobutton4;// 我的
    /**
     * One instance of each tab fragment lives as long as the activity and is reused on every
     * switch.
     */
    private Fragment                            indexFragment = new IndexFragment();
    private Fragment                            sceneFragment = new SceneFragment();
    private Fragment                            myFragment = new MyFragment();

    @Override
    protected void onCreate( Bundle savedInstanceState ){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ImmersionBar.with(this).statusBarDarkFont(false).init();
        ButterKnife.bind(this);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // After recreation the fragment manager restores the old tab fragments. Removing them in
        // the same transaction that adds the new indexFragment keeps two copies from stacking in
        // main_content.
        if( savedInstanceState != null ){
            for( Fragment f : getSupportFragmentManager().getFragments() ){
                if( f instanceof IndexFragment || f instanceof SceneFragment || f instanceof MyFragment ){
                    transaction.remove(f);
                }
            }
        }
        transaction.add(R.id.main_content,indexFragment).commit();
        // Must name the fragment just added, because the first tab switch hides mContent.
        mContent=indexFragment;
        initBottom();
        initUserMsg();
    }

    @Override
    protected void onResume(){
        super.onResume();
    }

    private void initUserMsg(){
        OkGoUtil.getRequets("https://server.example/mobile/user","USER",SpUtil.getString(this,"token"),new HashMap<String,String>(0),new StringCallback(){
            @Override
            public void onSuccess( Response<String> response ){
                // Branches on the first digit of the HTTP status. For example, 401 gives "4" and
                // clears the token, 404 gives "4" but is ignored, 503 gives "5" and is ignored,
                // and 200 goes to parsing.
                String responseCode = String.valueOf(response.code());
                String code = responseCode.substring(0,1);
                LogUtils.i("code ---> " + response.code());
                if( "4".equals(code) ){
                    if( "401".equals(responseCode) ){// token过期，重新登录
                        SpUtil.putString(MainActivity.this,"token","");
                        Intent intent_main = new Intent(MainActivity.this,LoginPsdActivity.class);
                        startActivity(intent_main);
                        overridePendingTransition(R.anim.anim_fade_in,R.anim.anim_fade_out);
                    }
                }else if( !"5".equals(code) ){
                    try{
                        UserMsgBean userMsgBean = new Gson().fromJson(response.body(),UserMsgBean.class);
                        // Only a body with code 0 updates the gesture settings; other codes and
                        // parse errors leave the stored values as they were.
                        if( userMsgBean.getCode() == 0 ){
                            SpUtil.putBoolean(MainActivity.this,"isIsStartGesture",userMsgBean.getData().isIsStartGesture());
                            SpUtil.putString(MainActivity.this,"gesturePassword",userMsgBean.getData().getGesturePwd());
                        }
                    }catch( Exception e ){
                        e.printStackTrace();
                    }
                }
            }
            @Override
            public void onError( Response<String> response ){
                super.onError(response);
            }
        });
    }

    @Override
    public boolean onKeyDown( int keyCode,KeyEvent event ){
        // Starts the home screen with a HOME intent and returns true, so this activity stays in
        // its task instead of finishing.
        if( keyCode == KeyEvent.KEYCODE_BACK ){
            Intent home = new Intent(Intent.ACTION_MAIN);
            home.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            home.addCategory(Intent.CATEGORY_HOME);
            startActivity(home);
            return true;
        }
        return super.onKeyDown(keyCode,event);
    }

    @Override
    protected void onDestroy(){
        super.onDestroy();
        OkGoUtil.cancalRequest("USER");
        ActivityUtil.getInstance().exit();
    }

    // 切换
    private void initBottom(){
        // main_radiobutton1, 2 and 4 map to the three fragments; any other checked id is ignored.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener(){
            @Override
            public void onCheckedChanged( RadioGroup group,int checkedId ){
                switch( checkedId ){
                    case R.id.main_radiobutton1:
                        switchContent_keep(mContent,indexFragment);
                        break;
                    case R.id.main_radiobutton2:
                        switchContent_keep(mContent,sceneFragment);
                        break;
                    case R.id.main_radiobutton4:
                        switchContent_keep(mContent,myFragment);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    // 切换
    public void switchContent_keep( Fragment from, Fragment to ){
        // A switch to the fragment already shown does nothing. Otherwise the current fragment is
        // hidden, and the target is added on its first visit or shown after that, so each fragment
        // keeps its view and state. For example, index to scene first adds scene, and going back
        // to index only shows it.
        if(from != to){
            // Updated before the commit runs, so the next switch hides the right fragment even
            // while this transaction is still pending.
            mContent = to;
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            if(!to.isAdded()){    // 先判断是否被add过
                transaction.hide(from).add(R.id.main_content,to).commit(); // 隐藏当前的fragment，add下一个到Activity中
            }else{
                transaction.hide(from).show(to).commit(); // 隐藏当前的fragment，显示下一个
            }
        }
    }
}
