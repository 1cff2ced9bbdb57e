/*
 * Holds one device status response as an integer code, err and msg strings, and a nested DataBean
 * of readings, counters and flags. Every DataBean value is kept as the String delivered, so
 * numbers such as "298.227081" or "-0.662691" must be parsed by whoever reads them. Any key that
 * never arrives leaves its field null. Both classes only store and return values through getters
 * and setters; nothing is validated, converted or computed here.
 */
package com.zenrolio.wisdombox.bean;

public class DeviceBean {
    /**
     * code : 0
     * data : {"DevNum":"","URms":"298.227081","IRms":"0.002692","Frequ":"49.779072","Pfc":"-82.466640","PRms":"-0.662691","Rated_Power":"5.000000","EnErgy":"0.000000","LResult":"263","SwitchState":"253","Warning":"253","month_this":"0.000000","month_last":"0.000000","L_IRms":"0.000000","Leak_Self":"0.000000","A_IRms":"0.000000","B_IRms":"0.000000","C_IRms":"0.000000","A_URms":"0.000000","B_URms":"0.000000","C_URms":"0.000000","LReclose":"0","StudyStatus":"0","Swnum":"418150","Version":"7076","Version_last":"6999","autoflag":"0","TempStruct":"254","NewTempStruct":"254","DeviceType":"1","MaxPower":"0","MaxPFlag":"0"}
     * err :
     * msg :
     */

    private int code;
    /**
     * Null until setData runs, so a chain such as getData().getURms() needs a null check on
     * getData() first.
     */
    private DataBean data;
    private String err;
    private String msg;

    /**
     * A primitive int, so if it is never set it reads as 0, the same value the sample response
     * carries.
     */
    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public String getErr() {
        return err;
    }

    public void setErr(String err) {
        this.err = err;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Every field is a String, counters and flags included, so compare parsed values rather than
     * text: "0" and "0.000000" are different strings but the same number.
     */
    public static class DataBean {
        /**
         * DevNum :
         * URms : 298.227081
         * IRms : 0.002692
         * Frequ : 49.779072
         * Pfc : -82.466640
         * PRms : -0.662691
         * Rated_Power : 5.000000
         * EnErgy : 0.000000
         * LResult : 263
         * SwitchState : 253
         * Warning : 253
         * month_this : 0.000000
         * month_last : 0.000000
         * L_IRms : 0.000000
         * Leak_Self : 0.000000
         * A_IRms : 0.000000
         * B_IRms : 0.000000
         * C_IRms : 0.000000
         * A_URms : 0.000000
         * B_URms : 0.000000
         * C_URms : 0.000000
         * LReclose : 0
         * StudyStatus : 0
         * Swnum : 418150
         * Version : 7076
         * Version_last : 6999
         * autoflag : 0
         * TempStruct : 254
         * NewTempStruct : 254
         * DeviceType : 1
         * MaxPower : 0
         */
        //设备名称
        private String deviceName;
        //漏电类别     类别：漏电/短路/过载
        private String LeakType;

        /**
         * 累计分闸次数
         */
        private String Swnum;
        /**
         * Empty text in the sample rather than absent, so a caller should treat both null and ""
         * as no value.
         */
        private String DevNum;
        /**
         * Decimal text with six fractional digits in the sample; Double.parseDouble("298.227081")
         * gives 298.227081, while a null field makes that call throw.
         */
        private String URms;
        //单相电流
        private String IRms;
        //频率
        private String Frequ;
        /**
         * Can hold negative text such as "-82.466640", so any parsing must accept a leading minus
         * sign.
         */
        private String Pfc;
        /**
         * Also signed in the sample ("-0.662691"); the sign is kept exactly as delivered.
         */
        private String PRms;
        /**
         * Carries fractional digits even for a whole value ("5.000000"), so Integer.parseInt
         * throws on it; parse it as a decimal instead.
         */
        private String Rated_Power;

        /**
         * The name's capitals are kept in the accessors too (getEnErgy, setEnErgy), so any lookup
         * by name must use that exact spelling.
         */
        private String EnErgy;
        /**
         * 开关合闸标志位
         */
        private String LResult;
        /**
         * 开关合闸状态
         */
        private String SwitchState;
        /**
         * 报警与跳闸标志
         */
        private String Warning;
        private String month_this;
        private String month_last;
        //总漏电流
        private String L_IRms;
        private String Leak_Self;
        /**
         * The A_, B_ and C_ fields pair up as IRms and URms, six fields in all, each "0.000000" in
         * the sample and each set only through its own setter.
         */
        private String A_IRms;
        private String B_IRms;
        private String C_IRms;
        private String A_URms;
        private String B_URms;
        private String C_URms;
        /**
         * 漏电重合闸状态
         */
        private String LReclose;
        /**
         * 漏电辨识
         * value：
         * 0x55 = 漏电辨识开始
         * 0xAA = 漏电辨识结束
         */
        private String StudyStatus;
        /**
         * Compare Version and Version_last only after parsing: as text "7076" sorts above "6999",
         * but "10000" sorts below "9999" because comparison goes character by character.
         */
        private String Version;
        private String Version_last;
        /**
         * value：
         * 0xAA = 手动控制
         * 0x55 = 自动控制
         */
        private String autoflag;
        /**
         * 温度时空结构标志位
         * 0：合闸状态，去掉“断开节点” （默认）
         * 1：合闸状态，不论什么情况都考虑“断开节点”。
         */
        private String TempStruct;
        /**
         * Carries no comment of its own; in the sample it holds the same text as TempStruct,
         * "254".
         */
        private String NewTempStruct;
        //设备类型
        private String DeviceType;
        /**
         * 设置功率阈值
         * 0 默认
         * 控IoT设备功率阈值（W）量解锁开关
         */
        private String MaxPower;

        /**
         * deviceName is not among the sample payload's keys, so it stays null unless some caller
         * sets it here.
         */
        public String getDeviceName() {
            return deviceName;
        }

        public void setDeviceName(String deviceName) {
            this.deviceName = deviceName;
        }

        /**
         * LeakType likewise has no key in the sample and is null until setLeakType runs.
         */
        public String getLeakType() {
            return LeakType;
        }

        public void setLeakType(String leakType) {
            LeakType = leakType;
        }

        /**
         * Returns the count as text ("418150" in the sample); Integer.parseInt accepts it and
         * anything up to 2147483647.
         */
        public String getSwnum() {
            return Swnum;
        }

        public void setSwnum(String swnum) {
            Swnum = swnum;
        }

        public String getFrequ() {
            return Frequ;
        }

        public void setFrequ(String frequ) {
            Frequ = frequ;
        }

        /**
         * Preact, declared below its accessors, is neither in the sample nor commented, and is
         * null until setPreact runs.
         */
        public String getPreact() {
            return Preact;
        }

        public void setPreact(String preact) {
            Preact = preact;
        }

        private String Preact;

        public String getVersion() {
            return Version;
        }

        public void setVersion(String version) {
            Version = version;
        }

        public String getVersion_last() {
            return Version_last;
        }

        public void setVersion_last(String version_last) {
            Version_last = version_last;
        }

        /**
         * Arrives as decimal text ("253" in the sample), so any flag test needs Integer.parseInt
         * before bit masking.
         */
        public String getWarning() {
            return Warning;
        }

        public void setWarning(String warning) {
            Warning = warning;
        }

        public String getTempStruct() {
            return TempStruct;
        }

        public void setTempStruct(String tempStruct) {
            TempStruct = tempStruct;
        }

        public String getA_IRms() {
            return A_IRms;
        }

        public void setA_IRms(String a_IRms) {
            A_IRms = a_IRms;
        }

        public String getLResult() {
            return LResult;
        }

        public void setLResult(String LResult) {
            this.LResult = LResult;
        }

        public String getC_URms() {
            return C_URms;
        }

        public void setC_URms(String c_URms) {
            C_URms = c_URms;
        }

        public String getA_URms() {
            return A_URms;
        }

        public void setA_URms(String a_URms) {
            A_URms = a_URms;
        }

        public String getPfc() {
            return Pfc;
        }

        public void setPfc(String pfc) {
            Pfc = pfc;
        }

        public String getPRms() {
            return PRms;
        }

        public void setPRms(String PRms) {
            this.PRms = PRms;
        }

        public String getB_IRms() {
            return B_IRms;
        }

        public void setB_IRms(String b_IRms) {
            B_IRms = b_IRms;
        }

        /**
         * The field comment gives hex values, but the field holds text; if that text is decimal,
         * 0xAA parses as 170 and 0x55 as 85, and the sample's "0" is neither.
         */
        public String getAutoflag() {
            return autoflag;
        }

        public void setAutoflag(String autoflag) {
            this.autoflag = autoflag;
        }

        public String getMonth_this() {
            return month_this;
        }

        public void setMonth_this(String month_this) {
            this.month_this = month_this;
        }

        /**
         * Same hex convention as autoflag: 0x55 is 85 and 0xAA is 170 once decimal text is parsed.
         */
        public String getStudyStatus() {
            return StudyStatus;
        }

        public void setStudyStatus(String studyStatus) {
            StudyStatus = studyStatus;
        }

        public String getNewTempStruct() {
            return NewTempStruct;
        }

        public void setNewTempStruct(String newTempStruct) {
            NewTempStruct = newTempStruct;
        }

        public String getDevNum() {
            return DevNum;
        }

        public void setDevNum(String devNum) {
            DevNum = devNum;
        }

        public String getMonth_last() {
            return month_last;
        }

        public void setMonth_last(String month_last) {
            this.month_last = month_last;
        }

        public String getRated_Power() {
            return Rated_Power;
        }

        public void setRated_Power(String rated_Power) {
            Rated_Power = rated_Power;
        }

        public String getB_URms() {
            return B_URms;
        }

        public void setB_URms(String b_URms) {
            B_URms = b_URms;
        }

        public String getURms() {
            return URms;
        }

        public void setURms(String URms) {
            this.URms = URms;
        }

        public String getEnErgy() {
            return EnErgy;
        }

        public void setEnErgy(String enErgy) {
            EnErgy = enErgy;
        }

        public String getIRms() {
            return IRms;
        }

        public void setIRms(String IRms) {
            this.IRms = IRms;
        }

        public String getLReclose() {
            return LReclose;
        }

        public void setLReclose(String LReclose) {
            this.LReclose = LReclose;
        }

        public String getL_IRms() {
            return L_IRms;
        }

        public void setL_IRms(String l_IRms) {
            L_IRms = l_IRms;
        }

        public String getDeviceType() {
            return DeviceType;
        }

        public void setDeviceType(String deviceType) {
            DeviceType = deviceType;
        }

        public String getSwitchState() {
            return SwitchState;
        }

        public void setSwitchState(String switchState) {
            SwitchState = switchState;
        }

        public String getLeak_Self() {
            return Leak_Self;
        }

        public void setLeak_Self(String leak_Self) {
            Leak_Self = leak_Self;
        }

        /**
         * The sample's "0" matches the default the field comment names; any other threshold is
         * text and needs parsing before comparison with a power reading.
         */
        public String getMaxPower() {
            return MaxPower;
        }

        public void setMaxPower(String maxPower) {
            MaxPower = maxPower;
        }

        public String getC_IRms() {
            return C_IRms;
        }

        public void setC_IRms(String c_IRms) {
            C_IRms = c_IRms;
        }
    }
}
