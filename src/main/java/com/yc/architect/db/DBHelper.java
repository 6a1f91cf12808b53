/*
 * Reads and writes the history table built by DBManager, keyed by an entity's pid together with a
 * count value that separates independent histories. save works as an upsert: query checks for a
 * pid/count row, then either update refreshes it or a new row is inserted, each time stamping time
 * with the current milliseconds. getDataEntities returns one entry per pid for a given type and
 * count, most recent first. One SQLiteDatabase is opened in the constructor and shared by all
 * methods until close.
 */
package com.yc.architect.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.yc.architect.entity.DataTypeEnum;
import com.yc.architect.entity.DetailsEntity;
import com.yc.basis.utils.Toaster;

import java.util.ArrayList;
import java.util.List;

public class DBHelper {
    private SQLiteDatabase db;

    public DBHelper(Context context) {
        // getReadableDatabase normally hands back a writable handle, which update, insert and
        // delete rely on.
        db = new DBManager(context).getReadableDatabase();
    }

    /**
     * 查询所有记录
     */
    public List<DetailsEntity> getDataEntities(int count, int type) {
        List<DetailsEntity> entities = new ArrayList<>();
        try {
            // Grouping by pid keeps one row per entry, and ordering by max(time) puts the most
            // recently saved entry first.
            String sql = "select * from history where type=" + type + " and count=" + count + " group by pid order by max(time) desc";
            Cursor cursor = db.rawQuery(sql, null);
            if (cursor.moveToFirst()) {
                do {
                    DetailsEntity article = new DetailsEntity();
                    article.id = cursor.getInt(cursor.getColumnIndex("id"));
                    article.pid = cursor.getInt(cursor.getColumnIndex("pid"));
                    article.name = cursor.getString(cursor.getColumnIndex("name"));
                    article.time = cursor.getString(cursor.getColumnIndex("time"));
                    // desc is stored in the value column and photo in the image column.
                    article.desc = cursor.getString(cursor.getColumnIndex("value"));
                    article.photo = cursor.getString(cursor.getColumnIndex("image"));
                    article.banner = cursor.getString(cursor.getColumnIndex("banner"));
                    // A stored type of 2 maps to Video; any other stored value becomes Audio.
                    if (cursor.getInt(cursor.getColumnIndex("type")) == 2) {
                        article.type = DataTypeEnum.Video;
                    } else {
                        article.type = DataTypeEnum.Audio;
                    }
                    article.count = cursor.getInt(cursor.getColumnIndex("count"));
                    entities.add(article);
                } while (cursor.moveToNext());
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
            Toaster.toast("查询历史数据错误");
        }
        return entities;
    }

    /**
     * 更新数据
     */
    public void update(DetailsEntity article, int count) {
        ContentValues values = new ContentValues();
        values.put("name", article.name);
        // time is refreshed on every update, which is what moves an entry to the top of
        // getDataEntities.
        values.put("time", "" + System.currentTimeMillis());
        values.put("value", article.desc);
        values.put("image", article.photo);
        values.put("banner", article.banner);
        values.put("type", article.getTypeState());
        values.put("pid", article.pid);
        // count is not rewritten; together with pid it only selects the row to change.
        db.update("history", values, "pid=? and count=?", new String[]{String.valueOf(article.pid), String.valueOf(count)});

    }

    /**
     * 查询某个文章
     */
    public boolean query(int pid, int count) {
        // True when at least one row matches both pid and count.
        String sql = "SELECT * FROM history where pid=" + pid + " and count=" + count;
        Cursor cursor = db.rawQuery(sql, null);
        if (cursor.moveToFirst()) {
            cursor.close();
            return true;
        }
        cursor.close();
        return false;
    }

    /**
     * 保存
     */
    public boolean save(DetailsEntity article, int count) {
        // An existing pid/count pair is updated rather than inserted again, so repeated saves do
        // not add duplicate rows.
        boolean bool = query(article.pid, count);
        if (bool) {//查询到，直接更新
            update(article, count);
        } else {
            ContentValues values = new ContentValues();
            values.put("name", article.name);
            values.put("time", "" + System.currentTimeMillis());
            values.put("value", article.desc);
            values.put("pid", article.pid);
            values.put("image", article.photo);
            values.put("banner", article.banner);
            values.put("type", article.getTypeState());
            values.put("count", count);
            // insert returns -1 on failure, so only a real row id yields true.
            return db.insert("history", null, values) > 0;
        }
        // The update path reports true without checking how many rows changed.
        return true;
    }

    /**
     * 删除数据
     */
    public void delete(int pid, int count) {
        // Removes every row for this pid within the given count group.
        String sql = "delete from history  where pid=" + pid + " and count=" + count;
        db.execSQL(sql);
    }

    /**
     * 关闭数据库
     */
    public void close() {
        // After close, the shared db handle can no longer be used by any other method of this
        // helper.
        if (db != null) {
            db.close();
        }
    }

}
