/*
 * Gson model of a response with code, err and msg at the top level and a data block whose readings
 * are all Strings, plus a list of sub-devices that each carry a PropertyDTO with nearly the same
 * keys. Gson fills the fields directly by reflection, so the @SerializedName values decide which
 * JSON keys match, not the getter names. Unannotated fields match by their own names. Every
 * reading arrives as text, so callers must parse numbers themselves and must handle null when a
 * key is missing.
 */
package com.zenrolio.wisdombox.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Top-level wrapper. Nothing in this class checks code before data is read, so callers decide what
 * a given code means and whether data may be null.
 */
public class BoxDataBean {

    /**
     * A primitive int, so when the key is absent Gson leaves it at 0, and a code of 0 cannot be
     * told apart from a missing code.
     */
    private int code;
    /**
     * Null when the response has no "data" object, so callers must check it before reading any
     * readings.
     */
    private DataDTO data;
    /**
     * err and msg are kept as two separate plain-text fields, and either one may be null.
     */
    private String err;
    private String msg;

    /**
     * Returns whatever Gson stored. This class never compares it against a success value.
     */
    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    /**
     * Returns the stored object itself, not a copy, so changes made through it change this bean.
     */
    public DataDTO getData() {
        return data;
    }

    /**
     * Replaces the whole readings block, and passing null makes later getData calls return null.
     */
    public void setData(DataDTO data) {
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

    public static class DataDTO {

        /**
         * total, yesterday_total and month_total have no annotation, so with Gson's default naming
         * their JSON keys must match these field names exactly, underscores included.
         */
        private String total;
        private String yesterday_total;
        private String month_total;
        /**
         * The A, B and C keys come as URms/IRms pairs. The field names only lower the first
         * letter, and the getters keep the key casing, such as getA_URms.
         */
        @SerializedName("A_URms")
        private String a_URms;
        @SerializedName("A_IRms")
        private String a_IRms;
        @SerializedName("B_URms")
        private String b_URms;
        @SerializedName("B_IRms")
        private String b_IRms;
        @SerializedName("C_URms")
        private String c_URms;
        @SerializedName("C_IRms")
        private String c_IRms;
        /**
         * L_IRms has no URms partner. It is a separate key of its own.
         */
        @SerializedName("L_IRms")
        private String l_IRms;
        /**
         * The unprefixed URms, IRms and PRms are keys distinct from the A_, B_ and C_ ones. Gson
         * matches keys case-sensitively, so a key spelled "urms" would not land here.
         */
        @SerializedName("URms")
        private String uRms;
        @SerializedName("IRms")
        private String iRms;
        @SerializedName("PRms")
        private String pRms;
        @SerializedName("DevNum")
        private String devNum;
        /**
         * Held as a String like every reading here. Gson's string handling reads a JSON number
         * such as 3 as the text "3", so either form parses.
         */
        @SerializedName("Swnum")
        private String swnum;
        /**
         * MaxPower and Rated_Power are separate text keys, and nothing here compares them.
         */
        @SerializedName("MaxPower")
        private String maxPower;
        /**
         * NewName is its own key and is independent of the name field in SubDeviceDTO.
         */
        @SerializedName("NewName")
        private String newName;
        /**
         * SwitchState is stored as raw text, so whatever encoding the server uses reaches callers
         * unparsed.
         */
        @SerializedName("SwitchState")
        private String switchState;
        /**
         * TempStruct is kept as raw text, so any structure inside it must be parsed by the caller.
         */
        @SerializedName("TempStruct")
        private String tempStruct;
        @SerializedName("Version")
        private String version;
        /**
         * Version_last exists only at this level. PropertyDTO has Version but no Version_last.
         */
        @SerializedName("Version_last")
        private String version_last;
        /**
         * Upgrade_Flag is text as well, so callers must parse it before testing its value.
         */
        @SerializedName("Upgrade_Flag")
        private String upgrade_Flag;
        @SerializedName("Rated_Power")
        private String rated_Power;
        @SerializedName("Frequ")
        private String frequ;
        @SerializedName("Pfc")
        private String pfc;
        @SerializedName("Preact")
        private String preact;
        @SerializedName("EnErgy")
        private String enErgy;
        /**
         * DeviceType is a String here, while SubDeviceDTO.type is an int. They are separate fields
         * with separate keys.
         */
        @SerializedName("DeviceType")
        private String deviceType;
        /**
         * Leak_Self, LeakType, LReclose and LResult are four distinct keys, each mapped one to one
         * to its own field.
         */
        @SerializedName("Leak_Self")
        private String leak_Self;
        @SerializedName("StudyStatus")
        private String studyStatus;
        /**
         * autoflag has no annotation, so its JSON key must be the lower-case "autoflag", unlike
         * its capitalised neighbours.
         */
        private String autoflag;
        @SerializedName("LeakType")
        private String leakType;
        @SerializedName("LReclose")
        private String lReclose;
        @SerializedName("LResult")
        private String lResult;
        /**
         * Warning is a single String, not a list or a number, and it is null when the key is
         * absent.
         */
        @SerializedName("Warning")
        private String warning;
        /**
         * When the response has no "subDevice" key this is null, not an empty list, so code that
         * iterates it must check for null first.
         */
        private List<SubDeviceDTO> subDevice;

        /**
         * The accessors only read or write the field. Gson bypasses them while parsing, so logic
         * added to a getter or setter would not run during deserialisation.
         */
        public String getWarning() {
            return warning;
        }

        public void setWarning(String warning) {
            this.warning = warning;
        }

        /**
         * Returns the raw TempStruct text, or null when the key was missing.
         */
        public String getTempStruct() {
            return tempStruct;
        }

        public void setTempStruct(String tempStruct) {
            this.tempStruct = tempStruct;
        }

        /**
         * The getter names keep the key casing, as in getA_IRms, which is why they differ from the
         * usual bean naming.
         */
        public String getA_IRms() {
            return a_IRms;
        }

        public void setA_IRms(String a_IRms) {
            this.a_IRms = a_IRms;
        }

        /**
         * Named getLResult although the field is lResult, following the capital L of the "LResult"
         * key.
         */
        public String getLResult() {
            return lResult;
        }

        public void setLResult(String lResult) {
            this.lResult = lResult;
        }

        public String getC_URms() {
            return c_URms;
        }

        public void setC_URms(String c_URms) {
            this.c_URms = c_URms;
        }

        /**
         * Swnum stays a String, so it must be converted before any arithmetic.
         */
        public String getSwnum() {
            return swnum;
        }

        public void setSwnum(String swnum) {
            this.swnum = swnum;
        }

        public String getA_URms() {
            return a_URms;
        }

        public void setA_URms(String a_URms) {
            this.a_URms = a_URms;
        }

        public String getPfc() {
            return pfc;
        }

        public void setPfc(String pfc) {
            this.pfc = pfc;
        }

        /**
         * PRms is returned exactly as received, with no unit conversion in this class.
         */
        public String getPRms() {
            return pRms;
        }

        public void setPRms(String pRms) {
            this.pRms = pRms;
        }

        public String getB_IRms() {
            return b_IRms;
        }

        public void setB_IRms(String b_IRms) {
            this.b_IRms = b_IRms;
        }

        /**
         * Getter for the unannotated autoflag field, whose field name and JSON key are the same.
         */
        public String getAutoflag() {
            return autoflag;
        }

        public void setAutoflag(String autoflag) {
            this.autoflag = autoflag;
        }

        public String getFrequ() {
            return frequ;
        }

        public void setFrequ(String frequ) {
            this.frequ = frequ;
        }

        /**
         * total, like yesterday_total and month_total, is text. Summing these values needs parsing
         * first, and a null from a missing key must be handled.
         */
        public String getTotal() {
            return total;
        }

        public void setTotal(String total) {
            this.total = total;
        }

        public String getVersion() {
            return version;
        }

        public void setVersion(String version) {
            this.version = version;
        }

        public String getStudyStatus() {
            return studyStatus;
        }

        public void setStudyStatus(String studyStatus) {
            this.studyStatus = studyStatus;
        }

        public String getYesterday_total() {
            return yesterday_total;
        }

        public void setYesterday_total(String yesterday_total) {
            this.yesterday_total = yesterday_total;
        }

        /**
         * Only DataDTO has this getter. PropertyDTO offers getVersion alone.
         */
        public String getVersion_last() {
            return version_last;
        }

        public void setVersion_last(String version_last) {
            this.version_last = version_last;
        }

        public String getPreact() {
            return preact;
        }

        public void setPreact(String preact) {
            this.preact = preact;
        }

        public String getNewName() {
            return newName;
        }

        public void setNewName(String newName) {
            this.newName = newName;
        }

        public String getLeakType() {
            return leakType;
        }

        public void setLeakType(String leakType) {
            this.leakType = leakType;
        }

        public String getDevNum() {
            return devNum;
        }

        public void setDevNum(String devNum) {
            this.devNum = devNum;
        }

        public String getRated_Power() {
            return rated_Power;
        }

        public void setRated_Power(String rated_Power) {
            this.rated_Power = rated_Power;
        }

        public String getB_URms() {
            return b_URms;
        }

        public void setB_URms(String b_URms) {
            this.b_URms = b_URms;
        }

        /**
         * getURms and getIRms return the unprefixed keys, not the A_, B_ or C_ prefixed ones.
         */
        public String getURms() {
            return uRms;
        }

        public void setURms(String uRms) {
            this.uRms = uRms;
        }

        public String getEnErgy() {
            return enErgy;
        }

        public void setEnErgy(String enErgy) {
            this.enErgy = enErgy;
        }

        public String getMonth_total() {
            return month_total;
        }

        public void setMonth_total(String month_total) {
            this.month_total = month_total;
        }

        public String getUpgrade_Flag() {
            return upgrade_Flag;
        }

        public void setUpgrade_Flag(String upgrade_Flag) {
            this.upgrade_Flag = upgrade_Flag;
        }

        public String getIRms() {
            return iRms;
        }

        public void setIRms(String iRms) {
            this.iRms = iRms;
        }

        public String getLReclose() {
            return lReclose;
        }

        public void setLReclose(String lReclose) {
            this.lReclose = lReclose;
        }

        public String getL_IRms() {
            return l_IRms;
        }

        public void setL_IRms(String l_IRms) {
            this.l_IRms = l_IRms;
        }

        public String getDeviceType() {
            return deviceType;
        }

        public void setDeviceType(String deviceType) {
            this.deviceType = deviceType;
        }

        public String getSwitchState() {
            return switchState;
        }

        public void setSwitchState(String switchState) {
            this.switchState = switchState;
        }

        public String getLeak_Self() {
            return leak_Self;
        }

        public void setLeak_Self(String leak_Self) {
            this.leak_Self = leak_Self;
        }

        public String getMaxPower() {
            return maxPower;
        }

        public void setMaxPower(String maxPower) {
            this.maxPower = maxPower;
        }

        public String getC_IRms() {
            return c_IRms;
        }

        public void setC_IRms(String c_IRms) {
            this.c_IRms = c_IRms;
        }

        /**
         * Returns the list the bean holds, so adding or removing items changes this bean's list.
         */
        public List<SubDeviceDTO> getSubDevice() {
            return subDevice;
        }

        /**
         * Stores the given list reference as it is, so later edits to the caller's list show up
         * here.
         */
        public void setSubDevice(List<SubDeviceDTO> subDevice) {
            this.subDevice = subDevice;
        }

        /**
         * One child device entry. Its ids and numbers are ints, so a missing key reads as 0, while
         * its text fields read as null.
         */
        public static class SubDeviceDTO {

            /**
             * id, userId, boxId, parentId, deviceNo and channel are ints. Gson fails on a
             * non-numeric value for any of them and leaves 0 when the key is absent.
             */
            private int id;
            private String name;
            /**
             * A long, so it holds values beyond the int range, and it reads as 0 when the key is
             * missing.
             */
            private long createTime;
            private int userId;
            /**
             * onOffStatus is text, not a boolean, so callers must compare it as a string.
             */
            private String onOffStatus;
            private String productKey;
            private String deviceName;
            private String deviceSecret;
            private String iotId;
            private int boxId;
            /**
             * roomId is a String while boxId is an int, so matching either against other ids needs
             * the right type.
             */
            private String roomId;
            private String iconUrl;
            private String roomName;
            private int type;
            private int parentId;
            private int deviceNo;
            private int channel;
            /**
             * lineType is text, unlike the numeric type field declared above it.
             */
            private String lineType;
            /**
             * Nested readings for this sub-device, null when the entry has no "property" object.
             */
            private PropertyDTO property;

            /**
             * Returns 0 when the entry had no id key.
             */
            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            /**
             * Returns the stored long as it is. This class does no date conversion.
             */
            public long getCreateTime() {
                return createTime;
            }

            public void setCreateTime(long createTime) {
                this.createTime = createTime;
            }

            public int getUserId() {
                return userId;
            }

            public void setUserId(int userId) {
                this.userId = userId;
            }

            public String getOnOffStatus() {
                return onOffStatus;
            }

            public void setOnOffStatus(String onOffStatus) {
                this.onOffStatus = onOffStatus;
            }

            public String getProductKey() {
                return productKey;
            }

            public void setProductKey(String productKey) {
                this.productKey = productKey;
            }

            public String getDeviceName() {
                return deviceName;
            }

            public void setDeviceName(String deviceName) {
                this.deviceName = deviceName;
            }

            public String getDeviceSecret() {
                return deviceSecret;
            }

            public void setDeviceSecret(String deviceSecret) {
                this.deviceSecret = deviceSecret;
            }

            public String getIotId() {
                return iotId;
            }

            public void setIotId(String iotId) {
                this.iotId = iotId;
            }

            /**
             * Returns the nested object itself, which may be null, so check it before calling its
             * getters.
             */
            public PropertyDTO getProperty() {
                return property;
            }

            public void setProperty(PropertyDTO property) {
                this.property = property;
            }

            public int getBoxId() {
                return boxId;
            }

            public void setBoxId(int boxId) {
                this.boxId = boxId;
            }

            public String getRoomId() {
                return roomId;
            }

            public void setRoomId(String roomId) {
                this.roomId = roomId;
            }

            public String getIconUrl() {
                return iconUrl;
            }

            public void setIconUrl(String iconUrl) {
                this.iconUrl = iconUrl;
            }

            public String getRoomName() {
                return roomName;
            }

            public void setRoomName(String roomName) {
                this.roomName = roomName;
            }

            /**
             * Returns the numeric type. This class does not interpret its values.
             */
            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

            public int getParentId() {
                return parentId;
            }

            public void setParentId(int parentId) {
                this.parentId = parentId;
            }

            public int getDeviceNo() {
                return deviceNo;
            }

            public void setDeviceNo(int deviceNo) {
                this.deviceNo = deviceNo;
            }

            public int getChannel() {
                return channel;
            }

            public void setChannel(int channel) {
                this.channel = channel;
            }

            public String getLineType() {
                return lineType;
            }

            public void setLineType(String lineType) {
                this.lineType = lineType;
            }

            public static class PropertyDTO {

                /**
                 * These three fields are unannotated, like their DataDTO counterparts, so the keys
                 * must read total, yesterday_total and month_total exactly.
                 */
                private String total;
                private String yesterday_total;
                private String month_total;
                /**
                 * From A_URms onward the annotated keys are the same as in DataDTO. Keep the two
                 * lists in step when keys change.
                 */
                @SerializedName("A_URms")
                private String a_URms;
                @SerializedName("A_IRms")
                private String a_IRms;
                @SerializedName("B_URms")
                private String b_URms;
                @SerializedName("B_IRms")
                private String b_IRms;
                @SerializedName("C_URms")
                private String c_URms;
                @SerializedName("C_IRms")
                private String c_IRms;
                @SerializedName("L_IRms")
                private String l_IRms;
                @SerializedName("URms")
                private String uRms;
                @SerializedName("IRms")
                private String iRms;
                @SerializedName("PRms")
                private String pRms;
                @SerializedName("DevNum")
                private String devNum;
                @SerializedName("Swnum")
                private String swnum;
                @SerializedName("MaxPower")
                private String maxPower;
                @SerializedName("NewName")
                private String newName;
                @SerializedName("SwitchState")
                private String switchState;
                @SerializedName("TempStruct")
                private String tempStruct;
                /**
                 * Version here has no Version_last companion.
                 */
                @SerializedName("Version")
                private String version;
                @SerializedName("Upgrade_Flag")
                private String upgrade_Flag;
                @SerializedName("Rated_Power")
                private String rated_Power;
                @SerializedName("Frequ")
                private String frequ;
                @SerializedName("Pfc")
                private String pfc;
                @SerializedName("Preact")
                private String preact;
                @SerializedName("EnErgy")
                private String enErgy;
                @SerializedName("DeviceType")
                private String deviceType;
                @SerializedName("Leak_Self")
                private String leak_Self;
                @SerializedName("StudyStatus")
                private String studyStatus;
                /**
                 * Lower-case "autoflag" key with no annotation, matching DataDTO.
                 */
                private String autoflag;
                @SerializedName("LeakType")
                private String leakType;
                @SerializedName("LReclose")
                private String lReclose;
                @SerializedName("LResult")
                private String lResult;
                /**
                 * Warning is the last key. There is no subDevice list in this class.
                 */
                @SerializedName("Warning")
                private String warning;

                /**
                 * These accessors mirror DataDTO's one for one, and Gson still writes the fields
                 * directly.
                 */
                public String getWarning() {
                    return warning;
                }

                public void setWarning(String warning) {
                    this.warning = warning;
                }

                public String getTempStruct() {
                    return tempStruct;
                }

                public void setTempStruct(String tempStruct) {
                    this.tempStruct = tempStruct;
                }

                public String getA_IRms() {
                    return a_IRms;
                }

                public void setA_IRms(String a_IRms) {
                    this.a_IRms = a_IRms;
                }

                /**
                 * getLResult reads lResult, and its capital L follows the "LResult" key.
                 */
                public String getLResult() {
                    return lResult;
                }

                public void setLResult(String lResult) {
                    this.lResult = lResult;
                }

                public String getC_URms() {
                    return c_URms;
                }

                public void setC_URms(String c_URms) {
                    this.c_URms = c_URms;
                }

                public String getSwnum() {
                    return swnum;
                }

                public void setSwnum(String swnum) {
                    this.swnum = swnum;
                }

                public String getA_URms() {
                    return a_URms;
                }

                public void setA_URms(String a_URms) {
                    this.a_URms = a_URms;
                }

                public String getPfc() {
                    return pfc;
                }

                public void setPfc(String pfc) {
                    this.pfc = pfc;
                }

                public String getPRms() {
                    return pRms;
                }

                public void setPRms(String pRms) {
                    this.pRms = pRms;
                }

                public String getB_IRms() {
                    return b_IRms;
                }

                public void setB_IRms(String b_IRms) {
                    this.b_IRms = b_IRms;
                }

                public String getFrequ() {
                    return frequ;
                }

                public void setFrequ(String frequ) {
                    this.frequ = frequ;
                }

                public String getAutoflag() {
                    return autoflag;
                }

                public void setAutoflag(String autoflag) {
                    this.autoflag = autoflag;
                }

                /**
                 * Returns this sub-device's own total text, which is separate from DataDTO's
                 * total.
                 */
                public String getTotal() {
                    return total;
                }

                public void setTotal(String total) {
                    this.total = total;
                }

                /**
                 * Only Version accessors exist here, so the last version can only be read from
                 * DataDTO.
                 */
                public String getVersion() {
                    return version;
                }

                public void setVersion(String version) {
                    this.version = version;
                }

                public String getStudyStatus() {
                    return studyStatus;
                }

                public void setStudyStatus(String studyStatus) {
                    this.studyStatus = studyStatus;
                }

                public String getYesterday_total() {
                    return yesterday_total;
                }

                public void setYesterday_total(String yesterday_total) {
                    this.yesterday_total = yesterday_total;
                }

                public String getPreact() {
                    return preact;
                }

                public void setPreact(String preact) {
                    this.preact = preact;
                }

                public String getNewName() {
                    return newName;
                }

                public void setNewName(String newName) {
                    this.newName = newName;
                }

                public String getLeakType() {
                    return leakType;
                }

                public void setLeakType(String leakType) {
                    this.leakType = leakType;
                }

                public String getDevNum() {
                    return devNum;
                }

                public void setDevNum(String devNum) {
                    this.devNum = devNum;
                }

                public String getRated_Power() {
                    return rated_Power;
                }

                public void setRated_Power(String rated_Power) {
                    this.rated_Power = rated_Power;
                }

                public String getB_URms() {
                    return b_URms;
                }

                public void setB_URms(String b_URms) {
                    this.b_URms = b_URms;
                }

                public String getURms() {
                    return uRms;
                }

                public void setURms(String uRms) {
                    this.uRms = uRms;
                }

                public String getEnErgy() {
                    return enErgy;
                }

                public void setEnErgy(String enErgy) {
                    this.enErgy = enErgy;
                }

                public String getMonth_total() {
                    return month_total;
                }

                public void setMonth_total(String month_total) {
                    this.month_total = month_total;
                }

                public String getUpgrade_Flag() {
                    return upgrade_Flag;
                }

                public void setUpgrade_Flag(String upgrade_Flag) {
                    this.upgrade_Flag = upgrade_Flag;
                }

                public String getIRms() {
                    return iRms;
                }

                public void setIRms(String iRms) {
                    this.iRms = iRms;
                }

                public String getLReclose() {
                    return lReclose;
                }

                public void setLReclose(String lReclose) {
                    this.lReclose = lReclose;
                }

                public String getL_IRms() {
                    return l_IRms;
                }

                public void setL_IRms(String l_IRms) {
                    this.l_IRms = l_IRms;
                }

                /**
                 * DeviceType here is text and is distinct from the parent SubDeviceDTO's int type.
                 */
                public String getDeviceType() {
                    return deviceType;
                }

                public void setDeviceType(String deviceType) {
                    this.deviceType = deviceType;
                }

                public String getSwitchState() {
                    return switchState;
                }

                public void setSwitchState(String switchState) {
                    this.switchState = switchState;
                }

                public String getLeak_Self() {
                    return leak_Self;
                }

                public void setLeak_Self(String leak_Self) {
                    this.leak_Self = leak_Self;
                }

                public String getMaxPower() {
                    return maxPower;
                }

                public void setMaxPower(String maxPower) {
                    this.maxPower = maxPower;
                }

                /**
                 * Returns null when this sub-device's property block lacks C_IRms.
                 */
                public String getC_IRms() {
                    return c_IRms;
                }

                public void setC_IRms(String c_IRms) {
                    this.c_IRms = c_IRms;
                }
            }
        }
    }
}
