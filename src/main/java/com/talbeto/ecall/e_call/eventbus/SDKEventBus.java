/*
 * Carries an event type, a module id and a floor. The constructor keeps floor at "2" when given an
 * empty string and leaves moduleId null when that string is empty.
 */
package com.talbeto.ecall.e_call.eventbus;

public class SDKEventBus {

    private int type;
    private String floor = "2";
    private String moduleId;

    public SDKEventBus(int type, String moduleId, String floor) {
        this.type = type;
        if (floor.length() > 0) {
            this.floor = floor;
        }
        if (moduleId.length() > 0) {
            this.moduleId = moduleId;
        }
    }

    public int getType() {
        return type;
    }

    public String getFloor() {
        return floor;
    }

    public String getModuleId() {
        return moduleId;
    }
}
