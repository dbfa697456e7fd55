/*
 * Loads, saves and drops rows of the County table through the DbManager shared by
 * DatabaseOpenHelper. Database errors are logged and not rethrown, so a failed load returns null
 * and a failed save or drop returns normally.
 */
package com.calnevel.dao;

import android.util.Log;

import com.calnevel.common.DatabaseOpenHelper;
import com.calnevel.entity.County;

import java.util.List;

import org.xutils.DbManager;
import org.xutils.ex.DbException;

public class CountyDao {
    private DbManager db;
    public CountyDao(){
        db = DatabaseOpenHelper.getInstance();
    }

    public List<County> loadCounty(){
        List<County> list = null;
        try {
            Log.d("gson", "load county1..........");
            list = db.selector(County.class)
                    .findAll();
            Log.d("gson", "load county2..........");

        } catch (DbException e) {
            Log.d("gson", e.getMessage());
            e.printStackTrace();
        }catch (Exception ex){
            Log.d("gson", ex.getMessage());
        }
        return list;
    }
    /**
     * A DbException while dropping is ignored, so the caller cannot tell whether the table is
     * gone.
     */
    public void drop(){
        try {
            db.dropTable(County.class);
        } catch (DbException e) {
        }
    }
    /**
     * Filters on the parentId column; for example, cityid 12 returns every county row whose
     * parentId is 12.
     */
    public List<County> loadCounty( int cityid ){
        List<County> list = null;
        try {
            Log.d("gson", "load county1..........");
            list = db.selector(County.class)
                    .where("parentId", "=", cityid)
                    .findAll();
            Log.d("gson", "load county2..........");

        } catch (DbException e) {
            Log.d("gson", e.getMessage());
            e.printStackTrace();
        }catch (Exception ex){
            Log.d("gson", ex.getMessage());
        }
        return list;
    }
    /**
     * datas must be non-null, because its size is logged before the try block. A null list throws
     * out of this method, while database errors are caught below.
     */
    public void saveCounties(List<County> datas){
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
            Log.d("gson", ex.getMessage());
        }
    }

}
