/*
 * Forwards the library's calls for storing and reading eCall modules and data points to one
 * ECallDBOpenHelper, which it builds in its constructor, and logs each step through eLog. Before
 * modules are stored, entries that share a moduleId are merged, so a single insertModuleList call
 * writes one row per distinct moduleId. Data points are written as given and are read back as one
 * JSON string.
 */
package com.almetia.ceca.ecalllibrary.eCallDriver.eCallSDK;

import android.content.Context;

import com.almetia.ceca.ecalllibrary.eCallServer.ECallModule;

import java.util.ArrayList;
import java.util.List;

public class ECallDataProcess  {

    public ECallDataProcess(Context context)
    {
        eLog.m("new ECallDataProcess");
        // Building the helper opens the database and creates its tables if they are missing, so
        // construction does disk work.
        myDb = new ECallDBOpenHelper(context, ECallDBOpenHelper.ECALL_DB_NAME, null, ECallDBOpenHelper.ECALL_DB_VER);
    }

    /**
     * Merges modules with the same moduleId in place. The first occurrence keeps its list position
     * and takes each later field that is non-null or non-zero. For example, [A(type 2, floor 0),
     * B, A(type 0, floor 5)] becomes [A(type 2, floor 5), B]. A later zero or null never clears a
     * value, and every moduleId must be non-null.
     */
    public void trimModuleList(List<ECallModule> list)
    {
        List<ECallModule>  trimList = new ArrayList<ECallModule>();
        for(int i = 0 ; i < list.size(); i++)
        {
            ECallModule srcModule = list.get(i);
            boolean findFlag = false;
            for(int k = 0 ; k < trimList.size(); k++)
            {
                //校验moduleId是否相同，相同作为一个模块
                //相同时合并ECallModule信息
                // type  isActivate  activateFloor  targetFloor可能不一致
                //  targetDirection不一致
                //  如果两个不为空，就选择后者
                ECallModule trimModule = trimList.get(k);
                if(srcModule.moduleId.equals(trimModule.moduleId))
                {
                    findFlag = true;
                    if(srcModule.mappingTable != null)
                    {
                        trimModule.mappingTable = srcModule.mappingTable;
                    }
                    if(srcModule.moduleType != 0)
                    {
                        trimModule.moduleType = srcModule.moduleType;
                    }
                    if(srcModule.isActivate != 0)
                    {
                        trimModule.isActivate = srcModule.isActivate;
                    }
                    if(srcModule.activateFloor != 0)
                    {
                        trimModule.activateFloor = srcModule.activateFloor;
                    }
                    if(srcModule.targetFloor != null)
                    {
                        trimModule.targetFloor = srcModule.targetFloor;
                    }
                    if(srcModule.callTiming != 0)
                    {
                        trimModule.callTiming = srcModule.callTiming;
                    }
                    //整形数据非0时选择后者
                    if (srcModule.moduleVer != 0)
                    {
                        trimModule.moduleVer = srcModule.moduleVer;
                    }
                    if (srcModule.moduleMode != 0)
                    {
                        trimModule.moduleMode = srcModule.moduleMode;
                    }
                    if(srcModule.moduleEncryptionType != 0)
                    {
                        trimModule.moduleEncryptionType = srcModule.moduleEncryptionType;
                    }
                    if(srcModule.targetDirection != 0)
                    {
                        trimModule.targetDirection = srcModule.targetDirection;
                    }

                    if (srcModule.startDate != 0)
                    {
                        trimModule.startDate = srcModule.startDate;
                    }
                    if (srcModule.endDate != 0)
                    {
                        trimModule.endDate = srcModule.endDate;
                    }
                    // The merge writes into the first-seen ECallModule object itself, so the
                    // caller's original instance carries the merged values. Removing and re-adding
                    // it at k leaves the same object in the same slot.
                    trimList.remove(k);
                    trimList.add(k, trimModule);
                    break;
                }
            }
            //没有历史信息，就使用新增的信息即可
            if(false == findFlag)
            {
                trimList.add(srcModule);
            }
        }
        // Replacing the contents rather than returning a new list lets the caller's own list
        // reference see the merged result.
        list.clear();
        list.addAll(trimList);
    }

    public void insertModuleList(List<ECallModule> list)
    {
        eLog.m("module list size:" + list.size());

        //通过遍历Module List判断
        //moduleId相同的证明是同一个设备
        //合并moduleId相同的ECallModule
        trimModuleList(list);
        eLog.m("after trim module list size:" + list.size());
        // Rows are appended to what the table already holds. A moduleId stored by an earlier call
        // is not merged and gets a second row unless deleteModuleList runs first.
        for( int i = 0 ; i < list.size(); i++)
        {
            ECallModule info = list.get(i);
            myDb.insertModule(info);
        }
    }

    public void deleteModuleList()
    {
        eLog.m("清除表---module");
        myDb.deleteModule();
    }

    public void queryModuleIdList(List<String> list)
    {
        myDb.queryModuleId(list);
        eLog.m("查询结果:" + list.size());
    }

    public void queryModuleInfo(List<Object> moduleInfoList)
    {
        eLog.m("查询指定module的信息");
        // Same contract as ECallDBOpenHelper.queryModule: element 0 is the moduleId, and results
        // are appended after it.
        myDb.queryModule(moduleInfoList);
    }

    public void deleteDp()
    {
        eLog.m("清除数据点");
        myDb.clearDp();
    }

    public void insertDpInfo(ECallModule module)
    {
        eLog.m("插入数据点");
        myDb.insertDp(module);
    }

    public String getDpInfo()
    {
        // Returns every stored data point as one JSON string. The table is not cleared here; only
        // deleteDp removes entries.
        return myDb.queryDpInfo();
    }

    private ECallDBOpenHelper myDb;                 //数据库
}
