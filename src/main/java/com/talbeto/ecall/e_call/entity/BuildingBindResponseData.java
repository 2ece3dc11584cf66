/*
 * Mutable holder for one building binding record: numeric ids and status, plus phone, destination
 * and time strings. Each value is read and written through a plain getter and setter with no
 * validation or conversion.
 */
package com.talbeto.ecall.e_call.entity;

public class BuildingBindResponseData {

    /**
     * Time values are kept as raw strings; no format is parsed or checked here.
     */
    private String bindingTime;
    private int buildingId;
    private int residentId;
    /**
     * An untyped status code that stays 0 until it is set.
     */
    private int requestStatus;
    private int id;
    private String phone;
    private String requestTime;
    private String destination;

    public String getRequestTime() {
        return requestTime;
    }

    public void setRequestTime(String requestTime) {
        this.requestTime = requestTime;
    }

    public String getDestination() {
        return destination;
    }

    public void setDestination(String destination) {
        this.destination = destination;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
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
