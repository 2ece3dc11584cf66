/*
 * Plain data holder for one building and its elevators, nested three levels deep: the building,
 * then a list of ElevatorGroupBean, then each group's list of DeviceGroupBean. Identity rests only
 * on buildingId, because equals and hashCode read nothing else, so hash-based collections treat
 * two records with the same id as duplicates. Some string accessors turn null into "" on both read
 * and write, while the rest return whatever was stored, including null. Lists and the SparseArray
 * are stored and returned by reference, with no copying, and nothing is synchronized.
 */
package com.talbeto.ecall.e_call.entity;

import android.util.SparseArray;

import java.util.List;

public class ElevatorData {

    private String city;
    private String district;
    private String buildingNo;
    private String zipCode;
    private String communityAddress;
    private String street;
    private String communityId;
    /**
     * This is the only field equals and hashCode look at, so changing it while the object sits in
     * a HashSet or is a HashMap key leaves the entry filed under the old hash.
     */
    private int buildingId;
    private int control;
    private String communityName;

    /**
     * The setter stores the caller's list as is, so later edits to that list show through the
     * getter; the field stays null until a list is set.
     */
    private List<ElevatorGroupBean> elevator_group;

    private int request_status;

    private int enable_auto_call;

    /**
     * mToList, mFromList, startFloor and targetHistory never come back null, because their getters
     * and setters both replace null with "".
     */
    private String mToList;

    private String mFromList;

    private String startFloor;

    private String targetHistory;


    /**
     * No initializer and a setter that does not normalize, so callers must expect null here;
     * SparseArray maps int keys to String values without boxing the keys.
     */
    private SparseArray<String> floorData;

    /**
     * Defaults to false until set.
     */
    private boolean temporaryEnable;

    public SparseArray<String> getFloorData() {
        return floorData;
    }

    public void setFloorData(SparseArray<String> floorData) {
        this.floorData = floorData;
    }



    /**
     * The getter's null check also covers an object whose startFloor was never set, since the
     * field starts out null and the setter's check only runs when the setter is called.
     */
    public String getStartFloor() {
        return startFloor == null ? "" : startFloor;
    }

    public void setStartFloor(String startFloor) {
        this.startFloor = startFloor == null ? "" : startFloor;
    }

    public String getmFromList() {
        return mFromList == null ? "" : mFromList;
    }

    public void setmFromList(String mFromList) {
        this.mFromList = mFromList == null ? "" : mFromList;
    }

    public String getmToList() {
        return mToList == null ? "" : mToList;
    }

    public void setmToList(String mToList) {
        this.mToList = mToList == null ? "" : mToList;
    }

    public boolean isTemporaryEnable() {
        return temporaryEnable;
    }

    public void setTemporaryEnable(boolean temporaryEnable) {
        this.temporaryEnable = temporaryEnable;
    }

    // Two entries are the same building when their building ids match
    @Override
    public boolean equals(Object obj) {
        // The instanceof test also returns false for null. Any two records with buildingId 42 are
        // equal even if their city, floors and elevator groups differ.
        if (!(obj instanceof ElevatorData)) {
            return false;
        }
        return ((ElevatorData) obj).getBuildingId() == getBuildingId();
    }

    @Override
    public int hashCode() {
        // Hashes the decimal text of the id, so 42 hashes as "42".hashCode(). Equal ids give equal
        // strings, which keeps this consistent with equals. Records whose id was never set all
        // share id 0, so they are equal to each other.
        return String.valueOf(buildingId).hashCode();
    }

    public int getRequest_status() {
        return request_status;
    }

    public void setRequest_status(int request_status) {
        this.request_status = request_status;
    }

    public int getEnable_auto_call() {
        return enable_auto_call;
    }

    public void setEnable_auto_call(int enable_auto_call) {
        this.enable_auto_call = enable_auto_call;
    }

    public String getTargetHistory() {
        return targetHistory == null ? "" : targetHistory;
    }

    public void setTargetHistory(String targetHistory) {
        this.targetHistory = targetHistory == null ? "" : targetHistory;
    }

    public int getControl() {
        return control;
    }

    public void setControl(int control) {
        this.control = control;
    }

    /**
     * Unlike startFloor and the other null-safe strings, the address getters from here to
     * getCommunityName return null when the field is unset.
     */
    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getBuildingNo() {
        return buildingNo;
    }

    public void setBuildingNo(String buildingNo) {
        this.buildingNo = buildingNo;
    }

    public String getZipCode() {
        return zipCode;
    }

    public void setZipCode(String zipCode) {
        this.zipCode = zipCode;
    }

    public String getCommunityAddress() {
        return communityAddress;
    }

    public void setCommunityAddress(String communityAddress) {
        this.communityAddress = communityAddress;
    }

    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public String getCommunityId() {
        return communityId;
    }

    public void setCommunityId(String communityId) {
        this.communityId = communityId;
    }

    public int getBuildingId() {
        return buildingId;
    }

    public void setBuildingId(int buildingId) {
        this.buildingId = buildingId;
    }

    public String getCommunityName() {
        return communityName;
    }

    public void setCommunityName(String communityName) {
        this.communityName = communityName;
    }

    public List<ElevatorGroupBean> getElevator_group() {
        return elevator_group;
    }

    public void setElevator_group(List<ElevatorGroupBean> elevator_group) {
        this.elevator_group = elevator_group;
    }

    /**
     * Does not override equals or hashCode, so two groups compare by object identity, not by
     * elevatorId.
     */
    public static class ElevatorGroupBean {
        private int buildingId;
        private String createTime;
        private String elevatorId;
        private int enableFlag;
        private String elevatorNumber;
        private String registerTime;
        private String mappingTabble;

        /**
         * Returns "" instead of null, whether or not the setter was ever called.
         */
        public String getMappingTabble() {
            return mappingTabble == null ? "" : mappingTabble;
        }

        public void setMappingTabble(String mappingTabble) {
            this.mappingTabble = mappingTabble == null ? "" : mappingTabble;
        }

        public int getEnableFlag() {
            return enableFlag;
        }

        public void setEnableFlag(int enableFlag) {
            this.enableFlag = enableFlag;
        }

        public String getElevatorNumber() {
            return elevatorNumber;
        }

        public void setElevatorNumber(String elevatorNumber) {
            this.elevatorNumber = elevatorNumber;
        }

        public String getRegisterTime() {
            return registerTime;
        }

        public void setRegisterTime(String registerTime) {
            this.registerTime = registerTime;
        }

        /**
         * Declared among the methods but behaves like any other field; the list is held by
         * reference and is null until set.
         */
        private List<DeviceGroupBean> device_group;

        public int getBuildingId() {
            return buildingId;
        }

        public void setBuildingId(int buildingId) {
            this.buildingId = buildingId;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getElevatorId() {
            return elevatorId;
        }

        public void setElevatorId(String elevatorId) {
            this.elevatorId = elevatorId;
        }

        public List<DeviceGroupBean> getDevice_group() {
            return device_group;
        }

        public void setDevice_group(List<DeviceGroupBean> device_group) {
            this.device_group = device_group;
        }

        /**
         * Here elevatorId is an int, while ElevatorGroupBean.elevatorId is a String, so matching a
         * device to its group needs a conversion on one side.
         */
        public static class DeviceGroupBean {
            private int deviceId;
            private String deviceFloor;
            private int elevatorId;
            private String deviceName;
            private String deviceType;
            /**
             * Plain int that defaults to 0 when never set.
             */
            private int triggerRssi;
            private String deviceSec;

            public String getDeviceName() {
                return deviceName;
            }

            public void setDeviceName(String deviceName) {
                this.deviceName = deviceName;
            }

            public int getTriggerRssi() {
                return triggerRssi;
            }

            public void setTriggerRssi(int triggerRssi) {
                this.triggerRssi = triggerRssi;
            }

            public String getDeviceSec() {
                return deviceSec;
            }

            public void setDeviceSec(String deviceSec) {
                this.deviceSec = deviceSec;
            }

            public String getDeviceType() {
                return deviceType;
            }

            public void setDeviceType(String deviceType) {
                this.deviceType = deviceType;
            }

            public int getDeviceId() {
                return deviceId;
            }

            public void setDeviceId(int deviceId) {
                this.deviceId = deviceId;
            }

            public String getDeviceFloor() {
                return deviceFloor;
            }

            public void setDeviceFloor(String deviceFloor) {
                this.deviceFloor = deviceFloor;
            }

            public int getElevatorId() {
                return elevatorId;
            }

            public void setElevatorId(int elevatorId) {
                this.elevatorId = elevatorId;
            }
        }
    }

    /**
     * totalFloor and upfloor are declared after their accessors and are not null-normalized, so
     * both getters can return null.
     */
    public String getTotalFloor() {
        return totalFloor;
    }

    public void setTotalFloor(String totalFloor) {
        this.totalFloor = totalFloor;
    }

    private String totalFloor;

    public String getUpfloor() {
        return upfloor;
    }

    public void setUpfloor(String upfloor) {
        this.upfloor = upfloor;
    }

    private String upfloor;

}
