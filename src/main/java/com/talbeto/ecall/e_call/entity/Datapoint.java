/*
 * Mutable record of one logged event, with integer ids for community, building and elevator and
 * text for the other fields. Apart from logtime, each getter and setter returns or stores its
 * field unchanged.
 */
package com.talbeto.ecall.e_call.entity;

public class Datapoint {
    private String logtime;//数据获取的时间戳
    private String status;//数据获取状态
    /**
     * The three integer ids read as 0 until they are set, while status and the other text fields
     * read as null, since only logtime is defaulted.
     */
    private int community;//社区ID
    private int building;//楼栋ID
    private int elevator;//梯井ID
    private String evtType;//事件类型
    private String accessDevId;//接入设备ID号
    private String devType;//接入设备类型
    private String devVer;//接入设备固件版本号
    private String curFloor;//当前层
    private String targetFloor;//目标层
    private int direction;//运行方向
    private String rssi;//收到指令时的信号强度
    private String appMode;//app操作模式

    /**
     * Returns "" while the field is still unset, so callers can use the result without a null
     * check.
     */
    public String getLogtime() {
        return logtime == null ? "" : logtime;
    }

    /**
     * Also turns null into "", so once this setter has run the field itself is never null; the
     * getter's check covers an object whose logtime was never set.
     */
    public void setLogtime(String logtime) {
        this.logtime = logtime == null ? "" : logtime;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public int getCommunity() {
        return community;
    }

    public void setCommunity(int community) {
        this.community = community;
    }

    public int getBuilding() {
        return building;
    }

    public void setBuilding(int building) {
        this.building = building;
    }

    public int getElevator() {
        return elevator;
    }

    public void setElevator(int elevator) {
        this.elevator = elevator;
    }

    public String getEvtType() {
        return evtType;
    }

    public void setEvtType(String evtType) {
        this.evtType = evtType;
    }

    public String getAccessDevId() {
        return accessDevId;
    }

    public void setAccessDevId(String accessDevId) {
        this.accessDevId = accessDevId;
    }

    public String getDevType() {
        return devType;
    }

    public void setDevType(String devType) {
        this.devType = devType;
    }

    public String getDevVer() {
        return devVer;
    }

    public void setDevVer(String devVer) {
        this.devVer = devVer;
    }

    public String getCurFloor() {
        return curFloor;
    }

    public void setCurFloor(String curFloor) {
        this.curFloor = curFloor;
    }

    public String getTargetFloor() {
        return targetFloor;
    }

    public void setTargetFloor(String targetFloor) {
        this.targetFloor = targetFloor;
    }

    public int getDirection() {
        return direction;
    }

    public void setDirection(int direction) {
        this.direction = direction;
    }

    public String getRssi() {
        return rssi;
    }

    public void setRssi(String rssi) {
        this.rssi = rssi;
    }

    public String getAppMode() {
        return appMode;
    }

    public void setAppMode(String appMode) {
        this.appMode = appMode;
    }
}
