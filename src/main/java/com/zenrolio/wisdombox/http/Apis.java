/*
 * Collects the app's server endpoints as static String constants. Nearly all of them are built by
 * prefixing BASEURL to a path under /mobile. The rest are the version-check URL on its own host
 * and port, several static HTML pages written as full literals, and PW_PATTERN, a password regular
 * expression. Constants holding %d or %s are java.util.Formatter templates, so a number or string
 * has to be inserted before the URL is complete. PW_PATTERN's lookaheads reject inputs made only
 * of digits or only of letters, and its class allows 6 to 16 ASCII letters or digits, so "abc123"
 * matches while "123456", "abcdef", "ab1" and "abc_123" do not.
 */
package com.zenrolio.wisdombox.http;

/**
 * Holds no instance state; every member is a public static final String read directly through the
 * class name.
 */
public class Apis {

    /**
     * BASEURL and each concatenation with it are compile-time constants, so javac folds the joined
     * strings and inlines them into the classes that read them; a class compiled against an older
     * value keeps that value until it is recompiled. APPVERSION and the page URLs further down do
     * not refer to BASEURL, so changing it leaves them as they are.
     */
    public final static String BASEURL = "https://smartbox-api.example";
    //返回最新的版本序号
    public final static String APPVERSION = "https://203.0.113.10:8979/mz/a/tob/tobAppVersion/listData";
    public final static String WXREGISTER = BASEURL + "/mobile/wxRegister";       //未注册的用户绑定微信
    public final static String SIGNUPSTEP1 = BASEURL + "/mobile/signupStep1";
    public final static String SIGNOUT = BASEURL + "/mobile/signOut";       //退出登录
    public final static String SIGNUPSTEP2 = BASEURL + "/mobile/signupStep2";
    public final static String VERIFYCODE = BASEURL + "/mobile/sendVerificationCodeSMS";
    public final static String LOGIN = BASEURL + "/mobile/signin";
    public final static String USER = BASEURL + "/mobile/user";
    public final static String UPDATEPHONE = BASEURL + "/mobile/user/updatePhone";     //修改手机号
    public final static String ACCOUNTPWD = BASEURL + "/mobile/user/accountpwd";   //修改手机密码
    public final static String SENDVERIFRIEND = BASEURL + "/mobile/sendVerificationCodeSMS2friend";    //好友输入服务端获取验证码接口
    public final static String ADDFRIEND = BASEURL + "/mobile/friend/add";//添加好友
    /**
     * Format example: String.format(DELFRIEND, 42) yields BASEURL + "/mobile/friend/delete/42"; %d
     * accepts only integral arguments and throws IllegalFormatConversionException for a String.
     */
    public final static String DELFRIEND = BASEURL + "/mobile/friend/delete/%d";//删除好友
    public final static String GETALLFRIEND = BASEURL + "/mobile/friend/getAll";//获取所有的好友
    public final static String ADDSCENE = BASEURL + "/mobile/room/add";        //新增场景
    public final static String BATCHSHAREDEVICE = BASEURL + "/mobile/friend/batchShareDevice";//分享设备给多个好友
    public final static String GETALLROOM = BASEURL + "/mobile/room/getAllRoom";    //获取所有的场景
    public final static String GETSCENEINFO = BASEURL + "/mobile/room/getAllDevice/%d";//获取场景的设备信息
    public final static String SCENEOPERATION = BASEURL + "/mobile/room/operation/%d";//场景操作
    public final static String GETSHAREDEVICES = BASEURL + "/mobile/friend/getShareDevices";   //获取分享到我这的设备
    public final static String SELFSHAREROOMS = BASEURL + "/mobile/room/getSelfShareRooms";//获取我的分享
    public final static String ROOMEDIT = BASEURL + "/mobile/room/edit/%d";//修改场景名称
    public final static String GASUPDATE = BASEURL + "/mobile/gasSensor/update";//修改燃气的状态
    public final static String ADDDEVICES = BASEURL + "/mobile/room/addDevices/%d";//添加到某场景
    /**
     * Ends in a bare slash with no format specifier, so formatting adds nothing and any trailing
     * segment has to be concatenated; ADDSOCKET, CONFIRM, ERRORDELETE and ERRORREAD have the same
     * shape.
     */
    public final static String ADDGAS = BASEURL + "/mobile/gasSensor/add/";//燃气传感器的添加
    public final static String DELETEDEVICES = BASEURL + "/mobile/room/deleteDevices/%d";//删除场景中的设备-
    public final static String GASGETINFO = BASEURL + "/mobile/gasSensor/getInfo/%d";//查询燃气传感器信息
    public final static String UNBINDBOX = BASEURL + "/mobile/gasSensor/unBind/%d";//传感器解除绑定-
    public final static String ADDSOCKET = BASEURL + "/mobile/socketDevice/add/";//插座设备添加-
    public final static String SOCKETSWITCH = BASEURL + "/mobile/socketDevice/%d/switch";//插座开关-
    public final static String SOCKETUNBIND = BASEURL + "/mobile/socketDevice/unBind/%d";//插座解除绑定-
    public final static String SOCKETINFO = BASEURL + "/mobile/socketDevice/info/%d";//插座状态-
    public final static String SOCKETPOWER = BASEURL + "/mobile/socketDevice/getPowerByDate";//插座统计电量-
    public final static String DELETEROOM = BASEURL + "/mobile/room/deleteRoom/%d";//删除场景
    public final static String GETSHAREDEVICEINFO = BASEURL + "/mobile/friend/getShareDeviceInfo";//获取好友的房间信息和设备信息
    public final static String SELSHAREDEVICES = BASEURL + "/mobile/friend/getSelfShareDevices";

    /**
     * These page URLs repeat the host of BASEURL as literal text instead of concatenating it, so a
     * host change has to be made here separately.
     */
    public final static String BOX = "https://smartbox-api.example/download/static/productbox.html";   //智慧盒介绍
    public final static String PRODUCTSOCKET = "https://smartbox-api.example/download/static/productsocket.html";   //智慧插座介绍
    public final static String MANUAL = "https://smartbox-api.example/download/static/manual.html";  //说明书
    public final static String PRIVACYAGREEMENT = "https://smartbox-api.example/download/contract/PrivacyAgreement.html";  //隐私协议
    public final static String SERVICEAGREEMENT = "https://smartbox-api.example/download/contract/ServiceAgreement.html";  //服务协议
    public final static String ABOUTUS = "https://smartbox-api.example/download/about/aboutme.html";//关于我们

    public final static String SOCKETMAXPOWER = BASEURL + "/mobile/socketDevice/setMaxPower/%d";//插座最大功率设定
    public final static String SOCKETUPDATA = BASEURL + "/mobile/socketDevice/update";//插座修改名称
    public final static String SOCKETADDTIMING = BASEURL + "/mobile/socketDevice/timedTask/%d";//插座增加定时
    public final static String GETSOCKETTIMING = BASEURL + "/mobile/socketDevice/getTimed/%d";//获取插座定时任务
    /**
     * Uses %s rather than %d: String.format passes any object through its toString, so this
     * template also takes a non-numeric key. SWITCHTIMING and COMMONQUESTIONINFO use %s the same
     * way.
     */
    public final static String DELETETIMING = BASEURL + "/mobile/boxLine/deleteTimedTask/%s";//智慧盒删除定时
    public final static String SOCKETDELTIMING = BASEURL + "/mobile/socketDevice/deleteTimedTask/%d";//插座删除定时任务
    public final static String UPDATETIMED = BASEURL + "/mobile/socketDevice/updateTimedTask/%d";//插座修改定时
    public final static String SAVESHAREROOM = BASEURL + "/mobile/room/batchShare/%d";//保存场景分享到好友和微信
    public final static String ADDBOX2 = BASEURL + "/mobile/addBox2New";  //第一次绑定智慧盒加盒子
    /**
     * Within the box-line timing group, ADDTIMING and FINDTIMING take an integral %d while
     * DELETETIMING and SWITCHTIMING take %s, so the argument type differs from one endpoint to the
     * next.
     */
    public final static String ADDTIMING = BASEURL + "/mobile/boxLine/timedTask/%d";//智慧盒添加定时
    public final static String FINDTIMING = BASEURL + "/mobile/boxLine/getTimed/%d";//获取定时表
    public final static String SWITCHTIMING = BASEURL + "/mobile/boxLine/updateTimedTask/%s";//智慧盒开启和关闭定时
    public final static String GETSHAREROOMINFO = BASEURL + "/mobile/room/getShareRoomInfo/%d";//获取别人分享的设备信息
    public final static String CHANGENAME = BASEURL + "/mobile/box/%d";//修改盒子名称
    public final static String BINDNBBOX = BASEURL + "/mobile/box/bindNbBox";//绑定盒子
    public final static String DEVICEUPGRADE = BASEURL + "/mobile/version/upgrade";//升级接口
    /**
     * This group spells the segment "boxline" while DASHBOARD, BOXLINEINFO and the timing
     * endpoints spell it "boxLine"; keep each spelling exactly as written when editing.
     */
    public final static String GETMAXPOWER = BASEURL + "/mobile/boxline/%d/security/power";//获取功率值
    public final static String LEAKSELFSET = BASEURL + "/mobile/boxline/%d/security/LeakSelfSet";//泄漏自检设置
    public final static String USERQUESTION = BASEURL + "/mobile/customService/userQuestion/all";//查询用户提问
    public final static String USERQUESTIONADD = BASEURL + "/mobile/customService/userQuestion/add";//增加用户提问
    public final static String COMMQUESTION = BASEURL + "/mobile/customService/commonQuestion/all";//查询常见问题
    public final static String COMMONQUESTIONINFO = BASEURL + "/mobile/customService/commonQuestion/get/%s";//获取常见问题信息
    public final static String SETPOWER = BASEURL + "/mobile/boxline/security/power/%d";//设置功率值
    public final static String GETTEMP = BASEURL + "/mobile/boxline/getTemperature/%d";//获取温度值
    public final static String BINDBOX = BASEURL + "/mobile/gasSensor/bindBox/%d";//绑定燃气盒子一个
    public final static String UPGRADERESULT = BASEURL + "/mobile/version/getUpgradeResult"; //升级结果通知
    public final static String UNBINDMAINBOX = BASEURL + "/mobile/unbindMainBox2";//第一次绑盒子的时候，解绑盒子，和底下的设备无关
    public final static String CONFIRM = BASEURL + "/mobile/message/confirm/";//告警信息确认
    public final static String ERRORDELETE = BASEURL + "/mobile/message/delete/";//告警信息删除
    public final static String ERRORREAD = BASEURL + "/mobile/message/read/";//告警信息设置已读
    public final static String SIGNINBYWX = BASEURL + "/mobile/signInByWx";//APP微信登录
    public final static String ADJUST = BASEURL + "/mobile/device/adjust";//调制解调速率
    public final static String GETBOXINFO = BASEURL + "/mobile/box/getInfo/%d";//获得盒子通网类型
    public final static String DASHBOARD = BASEURL + "/mobile/boxLine/getDashBoard/%d"; //获取温度功率电量
    public final static String SETBOXBEEP = BASEURL + "/mobile/box/setBeep/%d";//盒子蜂鸣器
    public final static String BOXLINEINFO = BASEURL + "/mobile/boxLine/info/%d";//状态查询接口
    public final static String CHANGEWIFI = BASEURL + "/mobile/device/changeWifi";//用脱网的盒子的变更wifi
    public final static String GETPROPERTY = BASEURL + "/mobile/device/getProperty"; //获取属性运行参数
    /**
     * BOXSWITCH and UPDATABOXLINE share the prefix /mobile/boxline/{n}, and UPDATABOXLINE is that
     * prefix alone: String.format(UPDATABOXLINE, 7) ends in /boxline/7, and the switch variant
     * ends in /boxline/7/switch.
     */
    public final static String BOXSWITCH = BASEURL + "/mobile/boxline/%d/switch";//盒子开关
    public final static String UPDATABOXLINE = BASEURL + "/mobile/boxline/%d";//盒子开关状态修改
    public final static String GETBOXLINESSTATUS = BASEURL + "/mobile/getBoxLinesStatus"; //获取开关状态
    public final static String GETERRORINFO = BASEURL + "/mobile/message/get";     //查看用户告警信息
    public final static String GETERRORINFOSHARE = BASEURL + "/mobile/message/getShare";     //查看分享好友告警信息
    public static final String POWERBYDATE = BASEURL + "/mobile/getBoxLinePowerByDate";    //获取智慧盒使用电量和时间
    public static final String SINGLEBOXPOWER = BASEURL + "/mobile/singleBoxPower";  //盒子统计电量-带线索引
    public static final String GESTURE = BASEURL + "/mobile/user/gesture";   //验证手势密码
    public static final String RESETGESTURE = BASEURL + "/mobile/user/gesture/reset";   //修改手势密码
    public static final String GETBINDBOX = BASEURL + "/mobile/gasSensor/getBind/%d";   //查看燃气绑定的盒子
    public static final String GETALLBOX = BASEURL + "/mobile/getAllBox2";   //获取盒子的信息
    /**
     * These security templates put the %d in the middle of the path, so the number lands before
     * the trailing segments; for example, 7 turns GETINSPECTION into BASEURL +
     * "/mobile/boxline/7/security/leakage".
     */
    public static final String MANUALTEST = BASEURL + "/mobile/boxline/%d/security/manualTesting";//一键巡检
    public static final String LEAKSWITCH = BASEURL + "/mobile/boxline/%d/security/leakageSwitch";//泄漏开关
    public static final String GETINSPECTION = BASEURL + "/mobile/boxline/%d/security/leakage";//获取泄漏信息
    public static final String SECURITYHISTORY = BASEURL + "/mobile/boxline/%d/security/history";//泄漏巡检历史
    public static final String GESTURESWITCH = BASEURL + "/mobile/user/gesture/switch";//手势开关
    public static final String GETALLBOXBINDGAS = BASEURL + "/mobile/getAllBoxForBindingGas";//获取没有绑定燃气的盒子
    public static final String GETALLCEVICELIST = BASEURL + "/mobile/room/getAllDeviceList";//获取设备列表
    //密码须为6-16位的字母和数字组合
    public static final String PW_PATTERN = "^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{6,16}$";
}
