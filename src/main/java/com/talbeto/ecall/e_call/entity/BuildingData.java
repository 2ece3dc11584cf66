/*
 * Plain data holder. Server fields have getters only, while totalFloor, floorsData and the from/to
 * lists also have setters so screens can fill or replace them after loading.
 */
package com.talbeto.ecall.e_call.entity;

import android.util.SparseArray;

/**
 * A building as the server describes it, plus the floors the scan screens derive from totalFloor.
 * Saved as Gson JSON in the "ElevatorInfo" preference.
 */
public class BuildingData {

    private int buildingId;
    private int communityId;
    private String communityName;
    private String buildingNo;
    private String communityAddress;
    private String zipCode;
    private String district;
    private String city;
    /**
     * Kept as a String, so callers must parse it before deriving floors.
     */
    private String totalFloor;
    /**
     * Filled by callers through setFloorsData; null until set.
     */
    private SparseArray<String> floorsData;
    /**
     * mFromList and mToList are set only from outside; nothing in this class fills them.
     */
    private String mFromList;
    private String mToList;

    public int getBuildingId() {
        return buildingId;
    }

    public int getCommunityId() {
        return communityId;
    }

    public String getCommunityName() {
        return communityName;
    }

    public String getBuildingNo() {
        return buildingNo;
    }

    public String getCommunityAddress() {
        return communityAddress;
    }

    public String getZipCode() {
        return zipCode;
    }

    public String getDistrict() {
        return district;
    }

    public String getCity() {
        return city;
    }

    public String getTotalFloor() {
        return totalFloor;
    }

    public void setTotalFloor(String totalFloor) {
        this.totalFloor = totalFloor;
    }

    public SparseArray<String> getFloorsData() {
        return floorsData;
    }

    public void setFloorsData(SparseArray<String> floorsData) {
        this.floorsData = floorsData;
    }

    public String getmFromList() {
        return mFromList;
    }

    public void setmFromList(String mFromList) {
        this.mFromList = mFromList;
    }

    public String getmToList() {
        return mToList;
    }

    public void setmToList(String mToList) {
        this.mToList = mToList;
    }
}
