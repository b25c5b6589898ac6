/*
 * Stores the gift catalogue in gift_list and maps its rows to GiftItem objects. saveGifts appends
 * rows without checking for existing ones, and hasGifts deletes the whole table, so calling
 * hasGifts before saveGifts replaces the catalogue instead of duplicating it. getAllGifts and
 * getGiftByGoodId both build items through fromCursor, which reads columns by name. Errors are
 * swallowed and reported as null or false.
 */
package com.eldanex.guachat.db;

import android.content.ContentValues;
import android.database.Cursor;

import com.eldanex.guachat.GuaGuaApplication;
import com.eldanex.client.room.model.GiftItem;

import java.util.ArrayList;

public final class GiftDao {

    /**
     * 根据baseGoodId获取礼物实例
     */
    public static GiftItem getGiftByGoodId(int baseGoodId) {
        Cursor cursor = null;
        try {
            DatabaseHelper db = GuaGuaApplication.getInstance().getDatabaseHelper();
            // baseGoodId is an int, so concatenation yields a plain selection such as
            // base_good_id=12; if several rows share the value, the first one returned is used.
            cursor = db.query("gift_list", null, "base_good_id=" + baseGoodId, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                // The finally block still closes the cursor after this return.
                return fromCursor(cursor);
            }
        } catch (Exception e) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    // 将游标对象转换成类对象
    private static GiftItem fromCursor(Cursor cursor) {
        GiftItem item = new GiftItem();
        // giftId and base_good_id are integer columns read back as strings; SQLite converts them,
        // so 12 comes back as "12".
        item.id = cursor.getString(cursor.getColumnIndex("giftId"));
        item.baseGoodId = cursor.getString(cursor.getColumnIndex("base_good_id"));
        item.giftDesc = cursor.getString(cursor.getColumnIndex("giftDesc"));
        // giftPrice is a float column, and reading it with getInt drops the fraction, so 9.5
        // becomes 9.
        item.price = cursor.getInt(cursor.getColumnIndex("giftPrice"));
        item.imageUrl = cursor.getString(cursor.getColumnIndex("giftSrc"));
        item.giftVersion = cursor.getString(cursor.getColumnIndex("giftVersion"));
        item.greateGiftAnimalEnable = cursor.getInt(cursor.getColumnIndex("greateGiftAnimalEnable"));
        item.greateGiftUrl = cursor.getString(cursor.getColumnIndex("greateGiftUrl"));
        item.typeId = cursor.getString(cursor.getColumnIndex("typeId"));
        item.category = cursor.getString(cursor.getColumnIndex("typeName"));
        item.giftViewSrc = cursor.getString(cursor.getColumnIndex("giftViewSrc"));
        item.name = cursor.getString(cursor.getColumnIndex("giftName"));
        item.unit = cursor.getString(cursor.getColumnIndex("unit"));
        return item;
    }

    /**
     * 获取所有礼物列表
     */
    public static ArrayList<GiftItem> getAllGifts() {

        Cursor cursor = null;
        ArrayList<GiftItem> gifts = null;
        try {
            DatabaseHelper db = GuaGuaApplication.getInstance().getDatabaseHelper();
            cursor = db.queryWithLimit("gift_list", null, null, null, null, null);
            // Returns null, not an empty list, when the table has no rows, so callers must check
            // for null.
            if (cursor != null && cursor.moveToFirst()) {
                gifts = new ArrayList<GiftItem>();
                do {
                    gifts.add(fromCursor(cursor));
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }

        }

        return gifts;
    }

    /**
     * 批量保存礼物数据
     */
    public static boolean saveGifts(ArrayList<GiftItem> gifts) {
        try {
            // A null or empty list returns false without touching the database.
            if (gifts == null || gifts.size() == 0) {
                return false;
            }

            DatabaseHelper db = GuaGuaApplication.getInstance().getDatabaseHelper();
            for (int i = 0, j = gifts.size(); i < j; i++) {
                ContentValues values = new ContentValues();
                GiftItem item = gifts.get(i);
                values.put("giftId", item.id);
                values.put("base_good_id", item.baseGoodId);
                values.put("giftDesc", item.giftDesc);
                values.put("giftPrice", item.price);
                values.put("giftSrc", item.imageUrl);
                values.put("giftVersion", item.giftVersion);
                values.put("greateGiftAnimalEnable", item.greateGiftAnimalEnable);
                values.put("greateGiftUrl", item.greateGiftUrl);
                values.put("typeId", item.typeId);
                values.put("typeName", item.category);
                values.put("giftViewSrc", item.giftViewSrc);
                values.put("giftName", item.name);
                values.put("unit", item.unit);
                // insert returns -1 for a failed row instead of throwing, so that row is skipped
                // and the method still returns true; the "_id" null-column hack only matters for
                // empty values, which never happen here.
                db.insert("gift_list", "_id", values);
            }

            return true;
        } catch (Exception e) {
            return false;
        }
    }

    // 删除全部礼物，返回是否删除了记录
    public static boolean hasGifts() {
        try {
            DatabaseHelper db = GuaGuaApplication.getInstance().getDatabaseHelper();
            // Returns true when at least one row was deleted; false means the table was already
            // empty or the delete failed.
            int count = db.delete("gift_list", null, null);
            if (count > 0) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            return false;
        }
    }
}
