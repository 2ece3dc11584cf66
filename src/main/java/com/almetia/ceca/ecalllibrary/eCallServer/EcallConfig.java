/*
 * Collects the shared integer and string constants of the eCall library: module kinds, versions
 * and encryption levels, result and event codes, process modes, measurement steps and numbered
 * data points. The values are plain ints, so callers compare against them directly and no type
 * check stops one group being mixed with another.
 */
package com.almetia.ceca.ecalllibrary.eCallServer;

public class EcallConfig {
    /**
     * A JSON object that maps each floor key from "1" to "6" onto the same label, an identity
     * table.
     */
    public static final String DEFAULT_MAPPING_TABLE = "{\"1\":\"1\",\"2\":\"2\",\"3\":\"3\",\"4\":\"4\",\"5\":\"5\",\"6\":\"6\"}";
    public static final String DEFAULT_MODULE_ID = "OTIS_ECALL_MODULE" ;
    public static final String DEFAULT_EVENTLOG_ID = "LogWatchModule" ;

    public static final int DEFAULT_CALL_TIMING = 5 ;
    public static final int UNDEF_FLOOR = 0 ;

    // MODULE TYPE.
    public static final int MODULE_UNDEFINE = 0 ;
    /**
     * Module types, matching the values listed on ECallModule.moduleType.
     */
    public static final int MODULE_HALL = 1 ;
    public static final int MODULE_CAR = 2 ;

    /**
     * Encryption levels 0 to 2, in line with the three values noted on
     * ECallModule.moduleEncryptionType.
     */
    public static final int MODULE_ENCRYPTION_NULL = 0 ;
    public static final int MODULE_ENCRYPTION_V1 = 1 ;
    public static final int MODULE_ENCRYPTION_V2 = 2 ;

    /**
     * Activation uses 1 and 2, not 0 and 1, so a zero value matches neither.
     */
    public static final int ACTIVATE_TURE = 1 ;
    public static final int ACTIVATE_FALSE = 2 ;

    /**
     * Versions 0 to 2, in line with the three values noted on ECallModule.moduleVer.
     */
    public static final int  MODULE_VER_P = 0 ;
    public static final int  MODULE_VER_P1 = 1 ;
    public static final int  MODULE_VER_P2 = 2 ;

    public static final int  RANGE_TIME = 30000 ;

    /**
     * Registration errors sit at 1000 and above, with success at 0.
     */
    public static final int Code_NoErr = 0 ;
    public static final int Code_ERR_UnsupportModuleType = 1000 ;
    public static final int Code_UnregistModule = 1001 ;
    public static final int Code_UnactivateModule = 1002 ;
    
    /**
     * Call events run from 9001 to 9011 with no gaps.
     */
    public static final int Code_eCall_HallCallSuccess = 9001 ;
    public static final int Code_eCall_HallCallFail = 9002 ;
    public static final int Code_eCall_CarCallSuccess = 9003 ;
    public static final int Code_eCall_CarCallFail = 9004 ;
    public static final int Code_eCall_EnterNewCallRange = 9005 ;
    public static final int Code_eCall_MeasureCallTiming = 9006 ;
    public static final int Code_eCall_EXPIRE = 9007 ;
    public static final int Code_eCall_OutOfRange = 9008 ;
    public static final int Code_eCall_MeasureConnect = 9009 ;
    public static final int Code_eCall_MeasureCallTimingFailed = 9010 ;
    public static final int Code_eCall_MeasureConnectFailed = 9011 ;

    /**
     * Calls made by another party use the hall and car success codes plus 100, so 9001 becomes
     * 9101 and 9003 becomes 9103.
     */
    public static final int Code_eCall_HallCallSuccessByOther = 9101;
    public static final int Code_eCall_CarCallSuccessByOther = 9103 ;

    /**
     * Power on is 8001 and power off is 8002, declared in reverse order.
     */
    public static final int Code_Ble_PoweredOff = 8002 ;
    public static final int Code_Ble_PoweredOn = 8001 ;




    // FUNCTION
    public static final int PROCESS_NORMAL = 0 ;
    /**
     * Process modes; ECallService's constructor sets PROCESS_NORMAL, 0, and eCallSetProcess takes
     * any of them.
     */
    public static final int PROCESS_FIXED_HALLCALL_FIRST = 1 ;
    public static final int PROCESS_FIXED_MEASURE_CALLTIMING = 2 ;
    public static final int PROCESS_STOP = 3;

    //ONBOARDING - FUNCTION
    public static final int MODULE_MODE_WORK = 0 ;
    /**
     * Module modes skip 1: work is 0 and configuration is 2.
     */
    public static final int MODULE_MODE_CONFIG = 2 ;

    /**
     * Hall call directions use 1 for up and 2 for down.
     */
    public static final int HallCallUp = 1 ;
    public static final int HallCallDown = 2 ;
    /**
     * Measurement steps come in start and end pairs, each odd value starting a step and the next
     * even value ending it.
     */
    public static final int MEASURE_STEP_CALLTIMING_START = 20001 ;
    public static final int MEASURE_STEP_CALLTIMING_END= 20002 ;
    public static final int MEASURE_STEP_CONNECT_START = 20003 ;
    public static final int MEASURE_STEP_CONNECT_END = 20004 ;

    /**
     * Data points are numbered 1 to 19 without gaps, and each name carries its own value.
     */
    public static final int DP_1_PERIODIC = 1 ;
    public static final int DP_2_ENTER_LOBBY = 2 ;
    public static final int DP_3_START_HALL_CALL = 3 ;

    public static final int DP_4_HALL_CALL_OK = 4 ;
    public static final int DP_5_HALL_CALL_FAILED = 5 ;
    public static final int DP_6_HALL_CALL_BYOTHER = 6 ;
    public static final int DP_7_HALL_CALL_LEAVE = 7 ;

    public static final int DP_8_ENTER_CAR = 8 ;
    public static final int DP_9_START_CAR_CALL = 9 ;
    public static final int DP_10_CAR_CALL_OK = 10 ;

    public static final int DP_11_CAR_CALL_FAILED = 11 ;
    public static final int DP_12_CAR_CALL_BYOTHER = 12 ;
    public static final int DP_13_CAR_CALL_LEAVE = 13 ;

    public static final int DP_14_BLE_OPEN = 14 ;
    public static final int DP_15_BLE_CLOSE = 15 ;
    public static final int DP_16_ECALL_ENABLE = 16 ;
    public static final int DP_17_ECALL_DISABLE = 17 ;

    public static final int DP_18_MODULE_UNREGISTE = 18 ;
    public static final int DP_19_MODULE_UNACTIVATE = 19 ;
}
