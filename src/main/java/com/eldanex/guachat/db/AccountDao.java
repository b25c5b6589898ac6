/*
 * Keeps the signed-in account as one row of the account table, and reads or changes that row.
 * saveAccount replaces the whole table with a single row. The other writes and getAccount find
 * that row through getCurrentGuaguaId, which takes the id of the first row present, so saveAccount
 * must run before they find anything. Every method is static and synchronized on the class, so
 * account reads and writes run one at a time, and each uses the application's shared
 * DatabaseHelper.
 */
package com.eldanex.guachat.db;

import android.database.Cursor;
import android.util.Log;

import com.eldanex.guachat.GuaGuaApplication;
import com.eldanex.guachat.model.UserAccount;
import com.eldanex.guachat.data.json.JsonFieldReader;

import org.json.JSONObject;

/**
 * 简单的账号存储数据访问类
 *
 */
public final class AccountDao {

    /**
     * Blanks the tokens and password of the stored row but keeps its id and name, so getAccount
     * still returns an account afterwards, with empty credentials.
     */
    public static synchronized void clearAccount() {
        DatabaseHelper db = GuaGuaApplication.getInstance().getDatabaseHelper();
        db.execSql("update account set authtoken = '', meck = '', guagua_authtoken = '', password = '', updatetime = ? where guagua_id = ?",
                new Object[] { System.currentTimeMillis(), getCurrentGuaguaId() });
    }

    public static synchronized void saveAccount(UserAccount account) {
        if (account == null) {
            return;
        }
        DatabaseHelper db = GuaGuaApplication.getInstance().getDatabaseHelper();
        // Deleting first keeps the table at one row, which getCurrentGuaguaId depends on when it
        // reads the first row.
        db.execSql("delete from account", new Object[]{});
        db.execSql("insert into account (guagua_id, password, guagua_name, authtoken, meck, guagua_authtoken, updatetime) values (?, ?, ?, ?, ?, ?, ?)",
                new Object[] { account.guaguaId, account.password, account.guaguaName, account.authToken, account.meck, account.guaguaAuthToken, System.currentTimeMillis() });
    }

    /**
     * Unlike the other writes, this one chooses the row by the caller's id; if that id differs
     * from the stored one, nothing changes. A malformed info string makes the JSONObject
     * constructor throw, and the error is only logged.
     */
    public static synchronized void updateAccountInfo(String info, String guagua_id) {
        try {
            JSONObject result = new JSONObject(info);
            GuaGuaApplication.getInstance().getDatabaseHelper()
                    .execSql("update account set guagua_name = ?, province = ?, face = ? where guagua_id = ?",
                            new Object[] { JsonFieldReader.readField(result, "guagua_name", null),
                                    JsonFieldReader.readField(result, "province", null),
                                    JsonFieldReader.readField(result, "face", null), guagua_id });
        } catch (Exception e) {
            Log.w("AccountDao", "updateAccountInfo failed", e);
        }
    }
    
    public static synchronized UserAccount getAccount() {
        DatabaseHelper db = GuaGuaApplication.getInstance().getDatabaseHelper();
        // Returns null when no row matches.
        Cursor cursor = db.rawQuery("select * from account where guagua_id = ?", new String[] { getCurrentGuaguaId() });
        UserAccount act = null;
        if (cursor.moveToFirst()) {
            act = new UserAccount();
            act.guaguaId = cursor.getString(cursor.getColumnIndex("guagua_id"));
            act.authToken = cursor.getString(cursor.getColumnIndex("authtoken"));
            act.guaguaAuthToken = cursor.getString(cursor.getColumnIndex("guagua_authtoken"));
            act.meck = cursor.getString(cursor.getColumnIndex("meck"));
            act.password = cursor.getString(cursor.getColumnIndex("password"));
            act.guaguaName = cursor.getString(cursor.getColumnIndex("guagua_name"));
            act.face = cursor.getString(cursor.getColumnIndex("face"));
            act.province = cursor.getString(cursor.getColumnIndex("province"));
        }
        if (cursor != null) {
            cursor.close();
        }
        return act;
    }

    public static synchronized void updateAccount(UserAccount account) {
        if (account == null) {
            return;
        }
        DatabaseHelper db = GuaGuaApplication.getInstance().getDatabaseHelper();
        // Only authtoken, meck and the name change; password and guagua_authtoken keep what
        // saveAccount wrote.
        db.execSql("update account set authtoken = ?, meck = ?, guagua_name = ?, updatetime = ? where guagua_id = ?",
                new Object[] { account.authToken, account.meck, account.guaguaName, System.currentTimeMillis(),
                        getCurrentGuaguaId() });
    }

    private static synchronized String getCurrentGuaguaId() {
        DatabaseHelper db = GuaGuaApplication.getInstance().getDatabaseHelper();
        // The query has no order or limit and the first row returned is taken, which is the only
        // row when saveAccount wrote it.
        Cursor cursor = db.rawQuery("select guagua_id from account", null);

        String currentId = "";
        if (cursor.moveToFirst()) {
            currentId = cursor.getString(0);
            cursor.close();
        } else {
            if (cursor != null) {
                cursor.close();
            }
        }
        return currentId;
    }
}
