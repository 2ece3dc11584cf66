/*
 * Shared constants: two broadcast action strings, several groups of small int codes and two base
 * URLs. Numbers repeat across groups, for example 2, 3 and 9 each appear more than once, so a
 * value only has meaning inside its own group.
 */
package com.talbeto.ecall.e_call.entity;

public class Parameters {
    /**
     * The control and callback action strings differ only in their last segment, so any sender and
     * its receiver must use the same constant.
     */
    public static final String broadcast_ble_control = "com.almetia.ecall.bleControlCommand";
    public static final String broadcast_ble_callback = "com.almetia.ecall.bleControlCallback";
    public static final int GetSMS = 0;
    public static final int GetLogin = 1;
    public static final int RegisterBle = 2;
    public static final int FindElevator = 3;
    public static final int Feedback = 4;
    public static final int SendQRCode = 5;
    public static final int BindElevator = 6;
    public static final int UnbindElevator = 7;
    public static final int LOG = 8;
    public static final int callTiming = 10;
    /**
     * Shares the value 3 with FindElevator and hall_call_fail, so code that reads these ints has
     * to know which group it is dealing with.
     */
    public static final int upLoadEventLog = 3;
    public static final int extand = 9;

    public static final int out_of_range=11;
    public static final int update_target_floor=12;
    /**
     * SDK_ENABLE is 0 and SDK_DISABLE is 1, while enable_auto_call is 1 and disable_auto_call is
     * 2. Each flag pair has its own base, so a value from one pair cannot be checked against the
     * other.
     */
    public static final int update_SDK_data_list = 2;// sdk信息更新
    public static final int SDK_ENABLE = 0;
    public static final int SDK_DISABLE = 1;
    public static final int enable_auto_call=1;
    public static final int disable_auto_call=2;
    /**
     * Call outcome codes run from 2 to 9. Hall and car calls each have success, failure and
     * success-for-others codes.
     */
    public static final int hall_call_success =2;
    public static final int hall_call_fail =3;
    public static final String build_info_name = "build";
    public static final int mStartFloorIndex =1;
    public static final int hall_call_success_other =4;
    public static final int car_call_success =5;
    public static final int car_call_fail =6;
    public static final int car_call_success_others =7;
    public static final int ready_to_register_to_call =8;
    public static final int moduel_expire =9;
    /**
     * Help topic indexes run from 0 to 3.
     */
    public static final int HELP_CONENT_CALLING_ELEVATOR=0;
    public static final int HELP_CONENT_TRANSACTION=1;
    public static final int HELP_CONENT_ACCOUNT=2;
    public static final int HELP_CONENT_APP_USAGE=3;
    public static final int ble_already_powereon=0;
    public static final int ble_unopen_please_set=1;
    /**
     * The value 6666 sits far outside every other code range here.
     */
    public static final int FINISH_SELEF_INTENT = 6666;

    public static final String RESOURCE_API_BASE_URL = "https://resource-api.example";
    public static final String HSBC_RESOURCE_API_BASE_URL = "https://partner-dev.example";
}
