/*
 * Mutable holder for a building unbinding record. It has the same ids, status, phone and time
 * fields as the binding record, with an upfloor string in place of destination, and its accessors
 * pass values in and out without checks.
 */
package com.talbeto.ecall.e_call.entity;

public class BuildingUnBindResponseData {

    private String bindingTime;
    private int buildingId;
    private int residentId;
    /**
     * Int fields default to 0 and string fields to null when never set.
     */
    private int requestStatus;
    private int id;
    /**
     * Stored as a string, not a number.
     */
    private String upfloor;
    private String phone;
    private String requestTime;

    public String getRequestTime() {
        return requestTime;
    }

    public void setRequestTime(String requestTime) {
        this.requestTime = requestTime;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUpfloor() {
        return upfloor;
    }

    public void setUpfloor(String upfloor) {
        this.upfloor = upfloor;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getBindingTime() {
        return bindingTime;
    }

    public void setBindingTime(String bindingTime) {
        this.bindingTime = bindingTime;
    }

    public int getResidentId() {
        return residentId;
    }

    public void setResidentId(int residentId) {
        this.residentId = residentId;
    }

    public int getRequestStatus() {
        return requestStatus;
    }

    public void setRequestStatus(int requestStatus) {
        this.requestStatus = requestStatus;
    }

    public int getBuildingId() {
        return buildingId;
    }

    public void setBuildingId(int buildingId) {
        this.buildingId = buildingId;
    }
}
