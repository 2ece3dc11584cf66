/*
 * Holds the state of one module as public fields: its identity, validity window, floor mapping and
 * onboarding measurements. ECallUtils receives this object to read or fill its fields, and it
 * handles defaults, restore, target-floor indexing and data-point updates.
 */
package com.almetia.ceca.ecalllibrary.eCallServer;

import com.almetia.ceca.ecalllibrary.eCallDriver.eCallSDK.ECallUtils;

public class ECallModule {

    /**
     * Static, so one value is shared by every module.
     */
    public static long lastReporttime = 0;

    public String moduleId ;
    public long startDate ;
    public long endDate ;
    public int isActivate ;
    public byte[] advData ;

    // MODULE_UNDEFINE ; MODULE_HALL ; MODULE_CAR ;
    public int moduleType ;

    // 0 1 2
    public int moduleVer ;

    public int activateFloor ;

    // Mapping Table
    public String mappingTable ;

    public String mCurrentFloor ;

    public String targetFloor ;
    public int callTiming ;

    // 0 1 2
    public int moduleEncryptionType ;

    // ONBOARDING
    public int moduleMode ;

    /******************************************************************
        "ONBOARDING" PARAMETERS
    ******************************************************************/
    public float obDistance ;

    public int obAddRssi ;
    public int obRssi ;

    public int obMeasureTimes;
    public int obStatus ;
    public int obCalledFloor ;

    public int obCurrentFloor ;
    public int targetDirection ;

    public int obCurrentDirection ;
    public String obTargetFloorIndex ;

    public ECallModule() {
        setDefault();
    }

    /**
     * Chains to the default constructor first, so the given id overwrites any id set by the
     * defaults.
     */
    public ECallModule(String _moduleId) {
        this();
        moduleId = _moduleId;
    }

    /**
     * Stores the floor and then derives obTargetFloorIndex from it, which keeps the two in step;
     * assigning targetFloor directly skips that.
     */
    public void setTargetFloor(String tf) {
        targetFloor = tf;
        setObTargetFloorIndex(targetFloor);
    }

    public void setObTargetFloorIndex(String index) {
        ECallUtils._setObTargetFloorIndex(this, index);
    }

    /**
     * Builds a fresh ECallUtils on each call and returns the code from _restore; updateDataPoint
     * does the same.
     */
    public int restore() {
        return new ECallUtils()._restore(this);
    }

    private void setDefault() {
        ECallUtils._setDefault(this);
    }
    public void updateDataPoint( int dataPoint ,  int measureTimes){
        new ECallUtils()._updateDataPoint(this ,dataPoint ,measureTimes);
    }

}
