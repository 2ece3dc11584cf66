/*
 * Carries a building id together with either a call-enable int or an ElevatorData object. Each of
 * the three constructors sets the building id plus at most one of those payloads. Fields a
 * constructor leaves out keep Java defaults: zero for call_enable and null for elevatorData. A
 * reader therefore has to know which constructor built the event before trusting either payload.
 */
package com.talbeto.ecall.e_call.Event;

import com.talbeto.ecall.e_call.entity.ElevatorData;

public class ProgressChangeEvent {
    private int buildingId;
    private int call_enable;
    private ElevatorData elevatorData;

    public ProgressChangeEvent(int buildingId,int call_enable) {
        this.buildingId=buildingId;
        this.call_enable=call_enable;
    }

    public int getCall_enable() {
        return call_enable;
    }

    public void setCall_enable(int call_enable) {
        this.call_enable = call_enable;
    }

    /**
     * Only this constructor fills elevatorData, and call_enable stays zero.
     */
    public ProgressChangeEvent(int buildingId, ElevatorData elevatorData) {
        this.buildingId = buildingId;
        this.elevatorData = elevatorData;
    }

    public ProgressChangeEvent(int buildingId) {
        this.buildingId = buildingId;
    }

    public int getBuildingId() {
        return buildingId;
    }

    public void setBuildingId(int buildingId) {
        this.buildingId = buildingId;
    }

    public ElevatorData getElevatorData() {
        return elevatorData;
    }

    public void setElevatorData(ElevatorData elevatorData) {
        this.elevatorData = elevatorData;
    }
}
