/*
 * Per-user SQLite store for chat contacts and friend-request rows. It keeps one helper: getDB
 * opens the file named after the current chat user the first time it is needed and keeps it until
 * closeDB. InviteMessgeDao uses the same connection through the package-private getDB.
 */
package com.lorrevel.weijiaxing.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.hyphenate.easeui.domain.EaseUser;
import com.lorrevel.weijiaxing.DemoHelper;
import com.lorrevel.weijiaxing.WJApp;

import java.util.Hashtable;
import java.util.Map;

/**
 * 聊天本地数据库：每个聊天账号一个文件，存联系人和好友申请
 */
public class DemoDBManager {
    /**
     * Package-private so that InviteMessgeDao can use the table names.
     */
    static final String TABLE_USERS = "users";
    static final String TABLE_INVITES = "new_friends_msgs";

    private static DemoDBManager dbMgr = new DemoDBManager();
    private SQLiteOpenHelper dbHelper;

    public static DemoDBManager getInstance() {
        return dbMgr;
    }

    /**
     * Opens the file of the current chat user; closeDB before a user switch makes the next call open the new user's file.
     */
    synchronized SQLiteDatabase getDB() {
        if (dbHelper == null) {
            // For example, chat user "wjx_12" gets the file "wjx_12_demo.db". The name is read
            // only when a helper is created.
            String name = DemoHelper.getInstance().getCurrentUserName() + "_demo.db";
            dbHelper = new SQLiteOpenHelper(WJApp.mContext, name, null, 1) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                    db.execSQL("CREATE TABLE " + TABLE_USERS + " (username TEXT PRIMARY KEY, nick TEXT)");
                    db.execSQL("CREATE TABLE " + TABLE_INVITES + " (id INTEGER PRIMARY KEY AUTOINCREMENT, username TEXT,"
                            + " reason TEXT, status INTEGER, unread INTEGER)");
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                    // 只有第一版
                }
            };
        }
        // The helper caches the database it opens, so repeated calls return the same open
        // database.
        return dbHelper.getWritableDatabase();
    }

    public synchronized Map<String, EaseUser> getContactList() {
        // Builds a new map on each call; DemoHelper caches it.
        Map<String, EaseUser> users = new Hashtable<>();
        Cursor cursor = getDB().query(TABLE_USERS, new String[]{"username", "nick"}, null, null, null, null, null);
        while (cursor.moveToNext()) {
            EaseUser user = new EaseUser(cursor.getString(0));
            user.setNick(cursor.getString(1));
            users.put(user.getUsername(), user);
        }
        cursor.close();
        return users;
    }

    public synchronized void saveContact(EaseUser user) {
        ContentValues values = new ContentValues();
        values.put("username", user.getUsername());
        values.put("nick", user.getNick());
        // replace is INSERT OR REPLACE on the username primary key, so saving an existing contact
        // overwrites its nick.
        getDB().replace(TABLE_USERS, null, values);
    }

    public synchronized void deleteContact(String username) {
        getDB().delete(TABLE_USERS, "username = ?", new String[]{username});
    }

    public synchronized void closeDB() {
        if (dbHelper != null) {
            // Setting the helper to null makes the next getDB create one for whoever is the
            // current user then.
            dbHelper.close();
            dbHelper = null;
        }
    }
}
