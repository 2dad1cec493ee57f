/*
 * Wraps the pay methods of the MK server on top of MKUsersManager.request, so each answer reaches
 * its callback on the main thread. Also keeps a local SQLite table of orders. createOrder inserts
 * one row for each order the server accepts, before it passes the order string on.
 * getOrderStatusArray reads the rows back in id order for polling, and deleteOrderStatus drops
 * rows by order id. Each table call opens a writable database through MKSQLiteOpenHelper and
 * closes it before returning.
 */
package com.mk.sdk.manager.api;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.gson.Gson;
import com.mk.sdk.MKSDK;
import com.mk.sdk.common.MKMacro;
import com.mk.sdk.manager.api.callback.MKCallback;
import com.mk.sdk.models.biz.MKOrderIdStatusModel;
import com.mk.sdk.models.biz.MKPayTypeMenu;
import com.mk.sdk.models.biz.MKPayWay;
import com.mk.sdk.models.biz.output.MKOrder;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The pay calls of the MK server, and the MKOrderStatus table of created orders that are polled
 * until the server reports them paid or failed.
 */
public class MKPayManager {

    /**
     * The table name shared by the query, the insert and the delete below.
     */
    private static final String TABLE = "MKOrderStatus";

    public static void getPayWay(final MKCallback.IMKGetPayWayCallback callback) {
        MKUsersManager.request(MKMacro.MK_GETPAYWAY_METHOD, new MKUsersManager.Answer(callback) {
            @Override
            public void requestSuccess(JSONObject answer) throws JSONException {
                MKPayWay payWay;
                // An answer that names no enum constant makes valueOf throw. That is turned into a
                // JSONException, so the answer handler reports MKAPI_JSONExceptionMessage through
                // the caller's managerFail instead of crashing.
                try {
                    payWay = MKPayWay.valueOf(answer.getJSONObject("data").getString("payWay"));
                } catch (IllegalArgumentException e) {
                    throw new JSONException("unknown pay way");
                }
                callback.getPayWaySuccess(payWay);
            }
        });
    }

    /** the server's order is stored for polling before its order string is handed on */
    public static void createOrder(final MKOrder order, MKPayWay payWay, MKPayTypeMenu payType, final MKCallback.IMKCreateOrderCallback callback) {
        MKUsersManager.request(MKMacro.MK_CREATEORDER_METHOD, new MKUsersManager.Answer(callback) {
            @Override
            public void requestSuccess(JSONObject answer) throws JSONException {
                // A missing data object, orderId or orderString throws JSONException, which also
                // ends in managerFail. If orderId is missing, no row is saved. If orderString is
                // missing, the throw comes only after the row has been saved.
                JSONObject data = answer.getJSONObject("data");
                MKOrderIdStatusModel model = new MKOrderIdStatusModel();
                model.setOrderId(data.getString("orderId"));
                model.setProductName(order.getProductName());
                model.setTotalFee(order.getTotalFee());
                // The time is stored in whole seconds, truncated: 12,345 ms is stored as 12.
                model.setTime(System.currentTimeMillis() / 1000);
                // The count starts at 1. The status is never set here, so it is saved as the int
                // default 0.
                model.setCount(1);
                saveOrderStatus(model);
                callback.createOrderSuccess(data.getString("orderString"));
            }
        }, "order", new Gson().toJson(order), "payWay", payWay.name(), "payType", payType.name());
    }

    /** ids is a comma-separated list; the answer is an array of {orderId, status} */
    public static void getOrderStatus(String ids, final MKCallback.IMKgetOrderStatus callback) {
        // Hands on only the data array; matching its entries to table rows is left to the
        // callback. For two orders, ids would be "a,b".
        MKUsersManager.request(MKMacro.MK_GETORDERSTATUS_METHOD, new MKUsersManager.Answer(callback) {
            @Override
            public void requestSuccess(JSONObject answer) throws JSONException {
                callback.getOrderStatusSuccess(answer.getJSONArray("data"));
            }
        }, "orderIds", ids);
    }

    private static SQLiteDatabase openDatabase() {
        // Builds a new helper and a writable database on every call, using the context that MKSDK
        // holds. getWritableDatabase may create or upgrade the file first.
        return new MKSQLiteOpenHelper(MKSDK.getInstance().getContext(), MKSQLiteOpenHelper.DB_NAME, null, MKSQLiteOpenHelper.DB_VERSION).getWritableDatabase();
    }

    public static List<MKOrderIdStatusModel> getOrderStatusArray() {
        List<MKOrderIdStatusModel> list = new ArrayList<MKOrderIdStatusModel>();
        SQLiteDatabase db = openDatabase();
        // Reads every column of every row, in ascending order of the id column, which the insert
        // never sets.
        Cursor cursor = db.query(TABLE, null, null, null, null, null, "id");
        while (cursor.moveToNext()) {
            MKOrderIdStatusModel model = new MKOrderIdStatusModel();
            // With getColumnIndexOrThrow, a missing column throws IllegalArgumentException instead
            // of reading index -1.
            model.setOrderId(cursor.getString(cursor.getColumnIndexOrThrow("orderId")));
            model.setProductName(cursor.getString(cursor.getColumnIndexOrThrow("productName")));
            model.setTime(cursor.getLong(cursor.getColumnIndexOrThrow("time")));
            model.setCount(cursor.getInt(cursor.getColumnIndexOrThrow("count")));
            model.setTotalFee(cursor.getInt(cursor.getColumnIndexOrThrow("totalFee")));
            model.setStatus(cursor.getInt(cursor.getColumnIndexOrThrow("status")));
            list.add(model);
        }
        cursor.close();
        db.close();
        // An empty table gives an empty list, never null.
        return list;
    }

    /**
     * Every call inserts a row; this method does not look for an earlier row with the same
     * orderId.
     */
    public static void saveOrderStatus(MKOrderIdStatusModel model) {
        ContentValues values = new ContentValues();
        values.put("orderId", model.getOrderId());
        values.put("productName", model.getProductName());
        values.put("time", model.getTime());
        values.put("count", model.getCount());
        values.put("totalFee", model.getTotalFee());
        values.put("status", model.getStatus());
        SQLiteDatabase db = openDatabase();
        db.insert(TABLE, null, values);
        db.close();
    }

    public static void deleteOrderStatus(String orderId) {
        SQLiteDatabase db = openDatabase();
        // Removes every row with that orderId, passed as a bound argument. An unknown id deletes
        // nothing.
        db.delete(TABLE, "orderId = ?", new String[]{orderId});
        db.close();
    }
}
