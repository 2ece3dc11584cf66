/*
 * Persists app settings and a list of elevator records in Android SharedPreferences, using two
 * files: "E-Call" holds single values (flags, token, user id, display and locale settings), and
 * "BuildInfoList" holds the whole record list as one Gson JSON string under the key "build". Every
 * access reopens its file by name from the stored Context, so instances share state only through
 * those files. Writes use apply(), which updates the in-memory values at once and saves to disk in
 * the background. List operations are read-modify-write: getBuildInfo decodes the list, a method
 * changes records, then saveBuildInfoList or afterDownLoadData re-encodes and replaces the whole
 * string.
 */
package com.talbeto.ecall.e_call.entity;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.SparseArray;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONException;

import static android.content.Context.MODE_PRIVATE;

public class SharedPreferenceUtil {
    /**
     * Used only to open the preference files by name; held for this object's lifetime.
     */
    private Context mContext;
    /**
     * One Gson instance encodes and decodes every record stored by this class.
     */
    Gson gson=new Gson();

    public SharedPreferenceUtil(Context context) {
        mContext=context;
    }
    /**
     * 存储TargetModuleId
     */
    public void setTargetModuleId(String TargetModuleId){
        // Each getter must use the same file name and key string as its setter, or it silently
        // returns its default.
        SharedPreferences mSp = mContext.getSharedPreferences("E-Call", MODE_PRIVATE);
        SharedPreferences.Editor editor = mSp.edit();
        editor.putString("TargetModuleId", TargetModuleId);
        editor.apply();
    }

    /**
     * Save permission state.
     */
    public void setPermissionShow(int permission){
        SharedPreferences mSp = mContext.getSharedPreferences("E-Call", MODE_PRIVATE);
        SharedPreferences.Editor editor = mSp.edit();
        // Shares the key "backgroundPermission1" with getPermission, which returns 0 until a value
        // is saved here.
        editor.putInt("backgroundPermission1", permission);
        editor.apply();
    }

    /**
     * 获取存储的permission
     */
    public int getPermission() {
        SharedPreferences mSp = mContext.getSharedPreferences("E-Call", MODE_PRIVATE);
        return mSp.getInt("backgroundPermission1",0);
    }
    /**
     * 获取存储的TargetModuleId
     */
    public String getTargetModuleId() {
        SharedPreferences mSp = mContext.getSharedPreferences("E-Call", MODE_PRIVATE);
        // Returns "3" when nothing has been stored.
        return mSp.getString("TargetModuleId", "3");
    }

    /**
     * 存储是否显示引导页
     */
    public void setShowGuidePage(boolean showGuide){
        SharedPreferences mSp = mContext.getSharedPreferences("E-Call", MODE_PRIVATE);
        SharedPreferences.Editor editor = mSp.edit();
        editor.putBoolean("GuidePage", showGuide);
        editor.apply();
    }
    /**
     * 获取存储的引导页设置
     */
    public boolean getShowGuidePage() {
        SharedPreferences mSp = mContext.getSharedPreferences("E-Call", MODE_PRIVATE);
        // Defaults to true, so the guide counts as shown until false is stored.
        return mSp.getBoolean("GuidePage", true);
    }
    /**
     * 存储是否显示电梯引导页
     */
    public void setShowElevatorGuidePage(boolean showGuide){
        SharedPreferences mSp = mContext.getSharedPreferences("E-Call", MODE_PRIVATE);
        SharedPreferences.Editor editor = mSp.edit();
        editor.putBoolean("EleGuidePage", showGuide);
        editor.apply();
    }
    /**
     * 获取存储的电梯引导页设置
     */
    public boolean getShowElevatorGuidePage() {
        SharedPreferences mSp = mContext.getSharedPreferences("E-Call", MODE_PRIVATE);
        // Same default as the general guide: true until setShowElevatorGuidePage(false) runs.
        return mSp.getBoolean("EleGuidePage", true);
    }

    /**
     * 存储是否检查过通知状态
     */
    public void setHasCheckedSystemNotification(boolean hasChecked){
        SharedPreferences mSp = mContext.getSharedPreferences("E-Call", MODE_PRIVATE);
        SharedPreferences.Editor editor = mSp.edit();
        editor.putBoolean("CheckNotification", hasChecked);
        editor.apply();
    }
    /**
     * 获取存储的通知检查状态
     */
    public boolean getHasCheckedNotification() {
        SharedPreferences mSp = mContext.getSharedPreferences("E-Call", MODE_PRIVATE);
        // Shares "CheckNotification" with setHasCheckedSystemNotification and stays false until
        // that setter runs.
        return mSp.getBoolean("CheckNotification", false);
    }

    public void setAddElevator(BuildingData data){
        SharedPreferences mSp = mContext.getSharedPreferences("E-Call", MODE_PRIVATE);
        SharedPreferences.Editor editor = mSp.edit();
        // Stores the whole object as JSON; getAddElevator hands back that raw string, so callers
        // decode it themselves, and "" means nothing was saved.
        editor.putString("ElevatorInfo",gson.toJson(data));
        editor.apply();
    }

    public String getAddElevator(){
        SharedPreferences mSp = mContext.getSharedPreferences("E-Call", MODE_PRIVATE);
        return mSp.getString("ElevatorInfo","");
    }
    /**
     * save full of data
     */
    public void saveBuildInfoList(List<ElevatorData> elevatorDataList){
        SharedPreferences mSp = mContext.getSharedPreferences("BuildInfoList", MODE_PRIVATE);
        SharedPreferences.Editor editor = mSp.edit();
        // Replaces the entire stored list at once; a null list is encoded by Gson as the text
        // "null".
        editor.putString("build", gson.toJson(elevatorDataList));
        editor.apply();
    }

    public void setTemporaryData(){
        // Flags every stored record temporaryEnable and writes the list back; with nothing stored
        // it saves an empty JSON array.
        List<ElevatorData> elevatorDataList=new ArrayList<>();
        List<ElevatorData> data=getBuildInfo();
        for(ElevatorData elevatorData:data){
            elevatorData.setTemporaryEnable(true);
            elevatorDataList.add(elevatorData);

        }
        saveBuildInfoList(elevatorDataList);
    }


    public void afterDownLoadData(List<ElevatorData> elevatorDataList){
        // A null or empty download returns early and leaves the stored list untouched.
        if(elevatorDataList==null||elevatorDataList.size()==0)
            return;
        List<ElevatorData> oldData=getBuildInfo();
        Set<ElevatorData> newElevatorDataList=new HashSet<>();
        for(ElevatorData elevatorData:elevatorDataList){
            // Downloaded records start with request_status 1 and auto call 1; the merge below may
            // overwrite auto call from stored data.
            elevatorData.setRequest_status(1);
            elevatorData.setEnable_auto_call(1);
            boolean basement=false;
            List<String> totalFloor=new ArrayList<>();
            List<String> mToList=new ArrayList<>();
            List<String> mFromList=new ArrayList<>();
            // A floor string already joined with commas, which is the form this method writes
            // back, isn't re-parsed and is replaced by the fixed range "2~10".
            if(elevatorData.getTotalFloor().contains(","))
                elevatorData.setTotalFloor("2~10");
            // segments are separated by "/": either a range "a~b" or a single floor "number:label"
            SparseArray<String> floor=new SparseArray<>();
            for(String f:elevatorData.getTotalFloor().split("/")){
                if(f.contains("~")){
                    // Both range ends are inclusive and each floor is labeled by its own number,
                    // so "-1~2" adds keys -1, 0, 1, 2; a non-numeric end makes Integer.valueOf
                    // throw NumberFormatException.
                    for(int i=Integer.valueOf(f.split("~")[0]);i<=Integer.valueOf(f.split("~")[1]);i++){
                        if(i<1)
                            basement=true;
                        floor.put(i,String.valueOf(i));
                    }
                }else {
                    // A single segment without ":" has no label at index 1 and throws
                    // ArrayIndexOutOfBoundsException; any floor number below 1 marks the building
                    // as having a basement.
                    if(Integer.valueOf(f.split(":")[0])<1)
                        basement=true;
                    // SparseArray keeps keys sorted, and a later put for the same floor number
                    // replaces the earlier label.
                    floor.put(Integer.valueOf(f.split(":")[0]),f.split(":")[1]);
                }
            }
            // Walks floors in ascending key order; with a basement, floors at or below 1 become
            // departures and higher floors destinations, otherwise every floor is a destination.
            for(int i=0;i<floor.size();i++){
                totalFloor.add(floor.get(floor.keyAt(i)));
                if(basement) {
                    if(floor.keyAt(i)<=1)
                        mFromList.add(floor.get(floor.keyAt(i)));
                    else
                        mToList.add(floor.get(floor.keyAt(i)));
                }else
                    mToList.add(floor.get(floor.keyAt(i)));
            }
            // Without a basement, floor 1's label is the only departure; SparseArray.get returns
            // null if no floor 1 was parsed.
            if(!basement)
                mFromList.add(floor.get(1));
            // Drops the duplicate when the lone departure equals the lowest destination: "1~3"
            // gives from [1] and to [1, 2, 3], trimmed to [2, 3].
            if(mFromList.size()==1&&TextUtils.equals(mFromList.get(0),mToList.get(0))){
                mToList.remove(0);
            }

            // Strips the brackets from List.toString, so labels 1, 2, 3 are stored as "1, 2, 3".
            elevatorData.setTotalFloor(totalFloor.toString().substring(1,totalFloor.toString().length()-1));
            elevatorData.setFloorData(floor);
            // Reversed so departures run top down: "-1~2" gives from [-1, 0, 1], stored as "[1, 0,
            // -1]", with to "[2]".
            Collections.reverse(mFromList);
            elevatorData.setmFromList(mFromList.toString());
            elevatorData.setmToList(mToList.toString());
            // The HashSet collapses records that ElevatorData's equals treats as equal, and the
            // merged list's order follows HashSet iteration, not download order.
            newElevatorDataList.add(elevatorData);
        }

        for(ElevatorData elevatorData:oldData){
            // Stored records whose request_status is not 1 are kept alongside the download and
            // flagged temporaryEnable.
            if(elevatorData.getRequest_status()!=1){
                elevatorData.setTemporaryEnable(true);
                newElevatorDataList.add(elevatorData);
            }
        }
        List<ElevatorData> mergedList=new ArrayList<>(newElevatorDataList);
        for(int i=0;i<mergedList.size();i++){
            for(int j=0;j<oldData.size();j++){
                // Every stored record with the same buildingId overrides history and the from/to
                // lists, replacing those just computed, so freshly parsed lists survive only for
                // buildings not stored before; start and up floors are copied only when non-empty,
                // and auto call only when the request statuses match, otherwise the downloaded 1
                // stays.
                if(mergedList.get(i).getBuildingId()==oldData.get(j).getBuildingId()){
                    mergedList.get(i).setTargetHistory(oldData.get(j).getTargetHistory());
                    mergedList.get(i).setmToList(oldData.get(j).getmToList());
                    mergedList.get(i).setmFromList(oldData.get(j).getmFromList());
                    if(!TextUtils.isEmpty(oldData.get(j).getStartFloor()))
                        mergedList.get(i).setStartFloor(oldData.get(j).getStartFloor());
                    if(!TextUtils.isEmpty(oldData.get(j).getUpfloor()))
                        mergedList.get(i).setUpfloor(oldData.get(j).getUpfloor());
                    if(mergedList.get(i).getRequest_status()==oldData.get(j).getRequest_status())
                        mergedList.get(i).setEnable_auto_call(oldData.get(j).getEnable_auto_call());
                }
            }
        }
        SharedPreferences mSp = mContext.getSharedPreferences("BuildInfoList", MODE_PRIVATE);
        SharedPreferences.Editor editor = mSp.edit();
        // Same file and key as saveBuildInfoList, so this replaces the whole stored list.
        editor.putString("build", gson.toJson(mergedList));
        editor.apply();
    }

    /**
     * get full of data
     */
    public List<ElevatorData> getBuildInfo() {
        List<ElevatorData> elevatorDataList=new ArrayList<>();
        SharedPreferences mSp = mContext.getSharedPreferences("BuildInfoList", MODE_PRIVATE);
        String ele=mSp.getString("build", "");
        // Nothing stored yields a new empty list rather than null.
        if (ele.length()==0)
            return elevatorDataList;
        else{
            // The TypeToken carries the generic list type to Gson; a stored "null" decodes to
            // null.
            elevatorDataList= gson.fromJson(ele,  new TypeToken<List<ElevatorData>>(){}.getType());
            return elevatorDataList;
        }

    }


    /**
     * Save agree policy state.
     */
    public void setAgreePolicy(boolean agree){
        SharedPreferences mSp = mContext.getSharedPreferences("E-Call", MODE_PRIVATE);
        SharedPreferences.Editor editor = mSp.edit();
        editor.putBoolean("PolicyAgree", agree);
        editor.apply();
    }

    /**
     * Get agree policy state.
     */
    public boolean getAgreePolicy() {
        SharedPreferences mSp = mContext.getSharedPreferences("E-Call", MODE_PRIVATE);
        // Stays false until agreement is explicitly saved.
        return mSp.getBoolean("PolicyAgree", false);
    }

    /**
     * Save token.
     */
    public void setToken(String token){
        SharedPreferences mSp = mContext.getSharedPreferences("E-Call", MODE_PRIVATE);
        SharedPreferences.Editor editor = mSp.edit();
        editor.putString("Token", token);
        editor.apply();
    }

    /**
     * Get token.
     */
    public String getToken() {
        SharedPreferences mSp = mContext.getSharedPreferences("E-Call", MODE_PRIVATE);
        // Returns "" when no token has been stored.
        return mSp.getString("Token", "");
    }
    /**
     * Save UserId.
     */
    public void setUserId(int id){
        SharedPreferences mSp = mContext.getSharedPreferences("E-Call", MODE_PRIVATE);
        SharedPreferences.Editor editor = mSp.edit();
        editor.putInt("UserId", id);
        editor.apply();
    }

    /**
     * Get UserId.
     */
    public int getUserId() {
        SharedPreferences mSp = mContext.getSharedPreferences("E-Call", MODE_PRIVATE);
        // -1 means no user id has been saved.
        return mSp.getInt("UserId", -1);
    }

    /**
     * Save AuthenticationState.
     */
    public void setAuthentication(boolean isVerify){
        SharedPreferences mSp = mContext.getSharedPreferences("E-Call", MODE_PRIVATE);
        SharedPreferences.Editor editor = mSp.edit();
        editor.putBoolean("Verify", isVerify);
        editor.apply();
    }

    /**
     * Get AuthenticationState.
     */
    public boolean getAuthentication() {
        SharedPreferences mSp = mContext.getSharedPreferences("E-Call", MODE_PRIVATE);
        return mSp.getBoolean("Verify", false);
    }

    /**
     * IsOpenNotification.
     */
    public void setNotification(boolean notification){
        SharedPreferences mSp = mContext.getSharedPreferences("E-Call", MODE_PRIVATE);
        SharedPreferences.Editor editor = mSp.edit();
        editor.putBoolean("Notification", notification);
        editor.apply();
    }

    /**
     * Get NotificationState.
     */
    public boolean getNotification() {
        SharedPreferences mSp = mContext.getSharedPreferences("E-Call", MODE_PRIVATE);
        // Notification, sound and vibration all default to on until false is stored.
        return mSp.getBoolean("Notification", true);
    }

    /**
     * IsOpenSound.
     */
    public void setSound(boolean enable){
        SharedPreferences mSp = mContext.getSharedPreferences("E-Call", MODE_PRIVATE);
        SharedPreferences.Editor editor = mSp.edit();
        editor.putBoolean("Sound", enable);
        editor.apply();
    }

    /**
     * Get SoundState.
     */
    public boolean getSound() {
        SharedPreferences mSp = mContext.getSharedPreferences("E-Call", MODE_PRIVATE);
        return mSp.getBoolean("Sound", true);
    }
    /**
     * IsOpenVibration.
     */
    public void setVibration(boolean enable){
        SharedPreferences mSp = mContext.getSharedPreferences("E-Call", MODE_PRIVATE);
        SharedPreferences.Editor editor = mSp.edit();
        editor.putBoolean("Vibration", enable);
        editor.apply();
    }

    /**
     * Get VibrationState.
     */
    public boolean getVibration() {
        SharedPreferences mSp = mContext.getSharedPreferences("E-Call", MODE_PRIVATE);
        return mSp.getBoolean("Vibration", true);
    }

    public void saveServiceData(String buildingDataList) throws JSONException {
            // Replaces the stored list with the parsed records, with none of the merging done by
            // afterDownLoadData.
            List<ElevatorData>list=gson.fromJson(buildingDataList,new TypeToken<List<ElevatorData>>(){}.getType());
            saveBuildInfoList(list);
    }

    public void setControl(int buildingId,int enableAutoCall){
        List<ElevatorData> oldData=getBuildInfo();
        // With nothing stored there is nothing to change, and no write happens.
        if(oldData==null||oldData.size()==0)
            return;
        for(ElevatorData data:oldData){
            // Every record with a matching id is updated, not only the first.
            if(buildingId==data.getBuildingId()){
                data.setEnable_auto_call(enableAutoCall);
            }
        }
        // Writes the whole list back even when no id matched.
        saveBuildInfoList(oldData);
    }

    /**
     * set PhoneNumber.
     */
    public void setPhoneNumber(String number){
        SharedPreferences mSp = mContext.getSharedPreferences("E-Call", MODE_PRIVATE);
        SharedPreferences.Editor editor = mSp.edit();
        editor.putString("PhoneNumber", number);
        editor.apply();
    }

    /**
     * Get PhoneNumber.
     */
    public String getPhoneNumber() {
        SharedPreferences mSp = mContext.getSharedPreferences("E-Call", MODE_PRIVATE);
        return mSp.getString("PhoneNumber", "");
    }

    /**
     * set SaveHomePageViewPosition.
     */
    public void setHomePageViewPosition(int position){
        SharedPreferences mSp = mContext.getSharedPreferences("E-Call", MODE_PRIVATE);
        SharedPreferences.Editor editor = mSp.edit();
        editor.putInt("HomeViewPosition", position);
        editor.apply();
    }

    /**
     * Get SaveHomePageViewPosition.
     */
    public int getHomePageViewPosition() {
        SharedPreferences mSp = mContext.getSharedPreferences("E-Call", MODE_PRIVATE);
        // Returns 0 when no position has been saved.
        return mSp.getInt("HomeViewPosition", 0);
    }

    /**
     * save database prepared state.
     */
    public void setDatabaseReady(boolean state){
        SharedPreferences mSp = mContext.getSharedPreferences("E-Call", MODE_PRIVATE);
        SharedPreferences.Editor editor = mSp.edit();
        editor.putBoolean("DatabaseReady", state);
        editor.apply();
    }

    /**
     * Get database prepared state.
     */
    public boolean getDatabaseReady() {
        SharedPreferences mSp = mContext.getSharedPreferences("E-Call", MODE_PRIVATE);
        return mSp.getBoolean("DatabaseReady", false);
    }

    public void setCanceledBefore(boolean hasCanceled){
        SharedPreferences mSp = mContext.getSharedPreferences("E-Call", MODE_PRIVATE);
        SharedPreferences.Editor editor = mSp.edit();
        editor.putBoolean("HasCanceledBefore", hasCanceled);
        editor.apply();
    }
    public boolean getHasCanceledBefore() {
        SharedPreferences mSp = mContext.getSharedPreferences("E-Call", MODE_PRIVATE);
        // Stays false until setCanceledBefore stores a value.
        return mSp.getBoolean("HasCanceledBefore", false);
    }

    /**
     * set Location.
     */
    public void setLocation(String location){
        SharedPreferences mSp = mContext.getSharedPreferences("E-Call", MODE_PRIVATE);
        SharedPreferences.Editor editor = mSp.edit();
        editor.putString("Location", location);
        editor.apply();
    }

    /**
     * Get Location.
     */
    public String getLocation() {
        SharedPreferences mSp = mContext.getSharedPreferences("E-Call", MODE_PRIVATE);
        // Defaults to "en" when unset.
        return mSp.getString("Location", "en");
    }

    /**
     * set Time.
     */
    public void setTime(String time){
        SharedPreferences mSp = mContext.getSharedPreferences("E-Call", MODE_PRIVATE);
        SharedPreferences.Editor editor = mSp.edit();
        editor.putString("Time", time);
        editor.apply();
    }

    /**
     * get Time.
     */
    public String getTime() {
        SharedPreferences mSp = mContext.getSharedPreferences("E-Call", MODE_PRIVATE);
        // Stored and returned as text; "3" when unset.
        return mSp.getString("Time", "3");
    }

    /**
     * set TokenTime.
     */
    public void setTokenTime(String time){
        SharedPreferences mSp = mContext.getSharedPreferences("E-Call", MODE_PRIVATE);
        SharedPreferences.Editor editor = mSp.edit();
        editor.putString("token-time", time);
        editor.apply();
    }

    /**
     * get TokenTime.
     */
    public String getTokenTime() {
        SharedPreferences mSp = mContext.getSharedPreferences("E-Call", MODE_PRIVATE);
        // Returns "" when no token time has been saved.
        return mSp.getString("token-time", "");
    }

}
