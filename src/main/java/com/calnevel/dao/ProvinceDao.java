/*
 * Saves, loads and drops rows of the Province table through the DbManager shared by
 * DatabaseOpenHelper. Save and load errors are logged, so a failed load returns null.
 */
package com.calnevel.dao;

import android.util.Log;

import com.calnevel.common.DatabaseOpenHelper;
import com.calnevel.entity.Province;

import java.util.List;

import org.xutils.DbManager;
import org.xutils.ex.DbException;

public class ProvinceDao {
    private DbManager db ;
    public ProvinceDao() {
        db =    DatabaseOpenHelper.getInstance();
    }

    /**
     * 保存省份
     */
    public void saveProvince(Province province) {
        // Only DbException is caught here. Any other exception from save propagates to the caller,
        // unlike in saveProvinces.
        try {
            db.save(province);
            Log.d("gson", "save succeed!");
        } catch (DbException e) {
            Log.d("gson", e.toString());
        }
    }

    /**
     * A DbException while dropping is ignored, so the caller cannot tell whether the table is
     * gone.
     */
    public void drop(){
        try {
            db.dropTable(Province.class);
        } catch (DbException e) {
        }
    }
    /**
     * datas must be non-null, because its size is logged before the try block. The whole list is
     * passed to a single save call.
     */
    public void saveProvinces(List<Province> datas){
        Log.d("gson",  "datas size:" + datas.size());
        try {
            db.save(datas);
            Log.d("gson","save 成功");
        } catch (DbException ex) {
            ex.printStackTrace();
            Log.d("gson","些数据失败1");
            Log.d("gson",ex.getMessage());
        } catch (Exception ex){
            Log.d("gson","些数据失败2");
            ex.printStackTrace();
            Log.d("gson", ex.getMessage());
        }
    }
    /**
     * Returns every province row unfiltered, or null if the query throws.
     */
    public List<Province> loadProvince(){
        List<Province> list = null;
        try {
            Log.d("gson", "load province1..........");
            list = db.selector(Province.class)
                    .findAll();
            Log.d("gson", "load province2..........");
        } catch (DbException e) {
            Log.d("gson", e.getMessage());
            e.printStackTrace();
        }catch (Exception ex){
            Log.d("gson", ex.getMessage());
        }
        return list;
    }
}
