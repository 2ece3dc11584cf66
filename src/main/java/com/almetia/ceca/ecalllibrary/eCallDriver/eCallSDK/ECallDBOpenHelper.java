/*
 * Stores eCall module records and data-point records in a local SQLite database, and reads them
 * back either as string lists or as one JSON-style string. The constructor opens both the read
 * handle and the write handle at once, so onCreate and the two create-table statements run on
 * first use, and every later method goes through those handles. Inserts and lookups build their
 * SQL by filling the format constants below with String.format, passing text values through
 * escapeSql first. Reads depend on the column positions fixed by the create statements, with the
 * autoincrement id at index 0.
 */
package com.almetia.ceca.ecalllibrary.eCallDriver.eCallSDK;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.almetia.ceca.ecalllibrary.eCallServer.ECallModule;

import java.util.List;

public class ECallDBOpenHelper extends SQLiteOpenHelper
{
    /**
     * Opening the databases here means a missing database file is created, and onCreate run, while
     * the helper is being constructed rather than at the first query.
     */
    public ECallDBOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version)
    {
        super(context, name, factory, version);
        dbRead = this.getReadableDatabase();
        dbWrite = this.getWritableDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase db){
        createTable(db);
    }

    /**
     * Both statements use if not exists, so running this against a database that already has the
     * tables leaves the tables and their rows untouched.
     */
    public void createTable(SQLiteDatabase db )
    {
            db.execSQL(ECALL_TABLE_MODULE);
            db.execSQL(ECALL_TABLE_DATAPOINT);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {

    }

    // Doubles single quotes so values can sit inside quoted SQL literals
    private static String escapeSql(Object value)
    {
        // For example, O'Neil becomes O''Neil, which the quoted %s slot reads back as O'Neil. A
        // null value stays null, and String.format then writes the four letters null between the
        // quotes.
        return value == null ? null : value.toString().replace("'", "''");
    }

    public void insertModule(ECallModule module)
    {
        // Only moduleId, mappingTable and targetFloor go into quoted %s slots and are escaped. The
        // other ten values fill %d slots in the same order as the column list of
        // ECALL_INSERT_MODULE, so a new column means changing both together.
        String insertModuleSql = String.format(ECALL_INSERT_MODULE, escapeSql(module.moduleId), escapeSql(module.mappingTable),module.moduleType, module.isActivate, module.activateFloor, escapeSql(module.targetFloor),
                module.callTiming, module.moduleVer,module.moduleMode,module.moduleEncryptionType,module.targetDirection, module.startDate, module.endDate);
        dbWrite.execSQL(insertModuleSql);
    }

    public void deleteModule()
    {
        // Removes every module row. SQLite keeps the autoincrement counter, so ids assigned after
        // this keep rising.
        dbWrite.execSQL(ECALL_CLEAR_MODULE);
    }
    public void queryModuleId(List<String> moduleIdList)
    {
        // The query selects whole rows, so index 1 is moduleId and index 0 is id. One id per row
        // is appended to the caller's list, repeats included, and the list is not cleared first.
        Cursor cursor = dbRead.rawQuery(ECALL_QUERY_MODULEID, null);
        if (null != cursor)
        {
            while( cursor.moveToNext() )
            {
                String moduleId = cursor.getString(1);
                moduleIdList.add(moduleId);
            }
            cursor.close();
        }
    }

    public void queryModule(List<Object> moduleInfoList)
    {
        // Element 0 of the list must already hold the moduleId to look up. Column values of the
        // matching rows are appended after it.
        Object moduleId = moduleInfoList.get(0);
        String querySql = String.format(ECALL_QUERY_MODULE, escapeSql(moduleId));
        Cursor cursor = dbRead.rawQuery(querySql, null);
        if (null != cursor)
        {
            while( cursor.moveToNext() )
            {
                // Starting at 1 skips the id column, so each matching row adds 13 strings,
                // moduleId through endDate, in schema order. With no match the list keeps only its
                // first element.
                for(int i = 1; i < cursor.getColumnCount(); i++)
                {
                    moduleInfoList.add(cursor.getString(i));
                }
            }
            cursor.close();
        }
    }

    public String queryDpInfo()
    {
        StringBuffer dataPointArray = new StringBuffer();
        Cursor cursor = dbRead.rawQuery(ECALL_QUERY_TABLE_DP, null);
        if (null != cursor)
        {
            while( cursor.moveToNext() )
            {
                // Columns 1 to 14 are moduleId through endDate of the data-point table, so every
                // column except id fills the fourteen slots of DPSTR, and each entry ends in a
                // comma.
                String dataPoint = String.format(DPSTR, cursor.getString(1), cursor.getString(2), cursor.getString(3), cursor.getString(4),
                                                             cursor.getString(5), cursor.getString(6), cursor.getString(7), cursor.getString(8),
                                                             cursor.getString(9), cursor.getString(10), cursor.getString(11), cursor.getString(12), cursor.getString(13), cursor.getString(14));
                dataPointArray.append(dataPoint);
            }
            cursor.close();
        }
        // Dropping the last character removes the trailing comma. Two rows give {...},{...}, and
        // the result is {"datapoints":[{...},{...}]}. With no rows the result is
        // {"datapoints":[]}.
        String dpStr = String.format(DPRESULT, dataPointArray.length() > 0 ? dataPointArray.substring(0, dataPointArray.length() - 1):"");
        return dpStr;
    }

    void clearDp()
    {
        dbWrite.execSQL(DPCLEAR);
    }

    void insertDp(ECallModule module)
    {
        // time and appMode come from ECallUtils at insert time, not from the module, and
        // currentFloor through status come from the ob fields. The fourteen values follow the
        // column order of ECALL_INSERT_DP, and moduleId and targetFloor are the only quoted,
        // escaped text.
        String insertDpSql = String.format(ECALL_INSERT_DP, escapeSql(module.moduleId), module.moduleType,module.moduleVer, module.activateFloor, escapeSql(module.targetFloor),
                module.callTiming, module.obCurrentFloor, module.obCurrentDirection, module.obRssi, module.obStatus, ECallUtils.getLongTime(), ECallUtils.getAppMode(), module.startDate, module.endDate);
        dbWrite.execSQL(insertDpSql);
    }

    private SQLiteDatabase dbRead;
    private SQLiteDatabase dbWrite;
    public static final String ECALL_DB_NAME        = "otis.eCall1234568";
    public static final int ECALL_DB_VER            = 1;

    public static final String ECALL_TABLE_MODULE = "create table if not exists t_ecall_module(id integer primary key autoincrement,  moduleId text, mappingTable text, moduleType integer, " +
            "isActivate integer,  activateFloor integer, targetFloor text," +
            "callTiming integer,moduleVer integer,moduleMode integer,moduleEncryptionType integer,targetDirection integer,startDate integer,endDate integer);";

    public static final String ECALL_TABLE_DATAPOINT = "create table if not exists t_ecall_datapoint(id integer primary key autoincrement, moduleId text, moduleType integer, moduleVer integer," +
            "  activateFloor integer, targetFloor text, " +
            " callTiming integer, " +
            " currentFloor integer, currentDirection integer," +
            "  rssi integer," +
            "  status integer, "+
            " time integer, appMode integer, startDate integer, endDate integer);";

    public static final String ECALL_INSERT_MODULE = "insert into t_ecall_module (moduleId, mappingTable,moduleType,isActivate,activateFloor,targetFloor,callTiming,moduleVer,moduleMode,moduleEncryptionType,targetDirection,startDate,endDate)values('%s','%s',%d,%d,%d,'%s',%d,%d,%d,%d,%d,%d,%d);";

    public static final String ECALL_CLEAR_MODULE = "delete from t_ecall_module;";

    public static final String ECALL_QUERY_MODULEID = "select * from t_ecall_module;";

    public static final String ECALL_QUERY_MODULE  = "select * from t_ecall_module where moduleId='%s';";

    public static final String ECALL_QUERY_TABLE_DP   = "select * from t_ecall_datapoint;";

    public static final String ECALL_INSERT_DP = "insert into t_ecall_datapoint(moduleId,moduleType,moduleVer,activateFloor,targetFloor,callTiming,currentFloor,currentDirection,rssi,status,time,appMode,startDate,endDate) values('%s',%d,%d, %d,'%s',%d, %d,%d,%d,%d,%d,%d,%d,%d);";

    /**
     * Each entry is one JSON object followed by a comma, which queryDpInfo trims from the last
     * entry. Numeric columns sit unquoted, while moduleId and targetFloor sit inside quotes.
     */
    public static final String DPSTR = "{\"moduleId\":\"%s\", \"moduleType\":%s, \"moduleVer\":%s,\"activateFloor\":%s,\"targetFloor\":\"%s\",\"callTiming\":%s,\"currentFloor\":%s,\"currentDirection\":%s,\"rssi\":%s,\"status\":%s,\"time\":%s,\"appMode\":%s,\"startDate\":%s,\"endDate\":%s },";
    public static final String DPRESULT = "{\"datapoints\":[%s]}";
    public static final String DPCLEAR = "delete from t_ecall_datapoint;";

}
