/*
 * Reads and writes friend-request rows in the current chat user's database through DemoDBManager.
 * Rows are inserted unread, listed newest first and marked read all at once, and a new invitation
 * from someone replaces their earlier rows.
 */
package com.lorrevel.weijiaxing.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 好友申请消息
 */
public class InviteMessgeDao {
    /** 收到的申请（待处理）、已同意、已拒绝、对方同意、对方拒绝 */
    public static final int BEINVITEED = 0;
    public static final int AGREED = 1;
    public static final int REFUSED = 2;
    public static final int BEAGREED = 3;
    public static final int BEREFUSED = 4;

    /**
     * One row of the table, without the unread flag.
     */
    public static class InviteMessage {
        public int id;
        public String from;
        public String reason;
        public int status;
    }

    /**
     * The context is not kept; every method uses DemoDBManager's open database.
     */
    public InviteMessgeDao(Context context) {
    }

    /**
     * A new invitation replaces an older one from the same user; every saved message is unread.
     */
    public void saveMessage(String from, String reason, int status) {
        if (status == BEINVITEED) {
            // Only for incoming invitations: every earlier row from that user is deleted first,
            // whatever its status. Replies (BEAGREED, BEREFUSED) are added alongside the existing
            // rows.
            deleteMessage(from);
        }
        ContentValues values = new ContentValues();
        values.put("username", from);
        values.put("reason", reason);
        values.put("status", status);
        values.put("unread", 1);
        DemoDBManager.getInstance().getDB().insert(DemoDBManager.TABLE_INVITES, null, values);
    }

    /** 最新的在前 */
    public List<InviteMessage> getMessagesList() {
        List<InviteMessage> list = new ArrayList<>();
        // id is AUTOINCREMENT, so sorting it in descending order puts the latest insert first.
        Cursor cursor = DemoDBManager.getInstance().getDB().query(DemoDBManager.TABLE_INVITES,
                new String[]{"id", "username", "reason", "status"}, null, null, null, null, "id DESC");
        while (cursor.moveToNext()) {
            InviteMessage msg = new InviteMessage();
            msg.id = cursor.getInt(0);
            msg.from = cursor.getString(1);
            msg.reason = cursor.getString(2);
            msg.status = cursor.getInt(3);
            list.add(msg);
        }
        cursor.close();
        return list;
    }

    public void updateStatus(int id, int status) {
        ContentValues values = new ContentValues();
        values.put("status", status);
        // Matches on the row id and leaves the unread flag alone, so a request marked AGREED is
        // still counted as unread.
        DemoDBManager.getInstance().getDB().update(DemoDBManager.TABLE_INVITES, values, "id = ?", new String[]{String.valueOf(id)});
    }

    public int getUnreadMessagesCount() {
        // queryNumEntries returns a long, which is narrowed to int here.
        return (int) DatabaseUtils.queryNumEntries(DemoDBManager.getInstance().getDB(), DemoDBManager.TABLE_INVITES, "unread = ?", new String[]{"1"});
    }

    public void setAllRead() {
        ContentValues values = new ContentValues();
        values.put("unread", 0);
        // There is no where clause, so every row becomes read.
        DemoDBManager.getInstance().getDB().update(DemoDBManager.TABLE_INVITES, values, null, null);
    }

    public void deleteMessage(String from) {
        // Deletes every row from that user, whatever its status.
        DemoDBManager.getInstance().getDB().delete(DemoDBManager.TABLE_INVITES, "username = ?", new String[]{from});
    }
}
