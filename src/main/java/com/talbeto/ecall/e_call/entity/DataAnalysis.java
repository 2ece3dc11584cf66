/*
 * Holds a context plus user, building, token and community strings. Every accessor is private, so
 * these values can be read or set only from inside the class itself. The constructor is
 * package-private, so only classes in this package can create one.
 */
package com.talbeto.ecall.e_call.entity;

import android.content.Context;

public class DataAnalysis {
    private String mUserId;
    private String mBuildId;
    private String mToken;
    private String mCommunityId;
    private String mCommunityName;
    private int status;
    private Context mContext;
    private void setUserId(String id){
        this.mUserId = id;
    }

    private String getUserId(){
        return mUserId;
    }

    private void setBuildId(String id){
        this.mBuildId = id;
    }

    private String getBuildId(){
        return mBuildId;
    }

    private void setToken(String token){
        this.mToken = token;
    }

    private String getToken(){
        return mToken;
    }

    private void setCommunityId(String id){
        this.mCommunityId = id;
    }

    private String getCommunityId(){
        return mCommunityId;
    }

    private void setCommunityName(String name){
        this.mCommunityName = name;
    }

    private String getCommunityName(){
        return mCommunityName;
    }

    DataAnalysis(Context context){
        this.mContext = context;
    }
}
