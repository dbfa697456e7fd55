/*
 * Loads, saves and drops rows of the City table through the DbManager shared by
 * DatabaseOpenHelper. Database errors are logged and not rethrown, so a failed load returns null
 * and a failed save or drop returns normally.
 */
package com.calnevel.dao;

import android.util.Log;

import com.calnevel.common.DatabaseOpenHelper;
import com.calnevel.entity.City;

import java.util.List;

import org.xutils.DbManager;
import org.xutils.ex.DbException;

public class CityDao {
    private DbManager db;
    public CityDao(){
        db = DatabaseOpenHelper.getInstance();
    }

    public List<City> loadCity(){
        List<City> list = null;
        try {
            Log.d("gson", "load city1..........");
            list = db.selector(City.class)
                    .findAll();
            Log.d("gson", "load city2..........");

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
            db.dropTable(City.class);
        } catch (DbException e) {
        }
    }
    /**
     * Returns true without consulting the database.
     */
    public boolean exists(){
        return true;
    }

    /**
     * Filters on the parentId column; for example, provinceId 5 returns every city row whose
     * parentId is 5.
     */
    public List<City> loadCity( int provinceId ){
        List<City> list = null;
        try {
            Log.d("gson", "load city1..........");
            list = db.selector(City.class)
                    .where("parentId", "=", provinceId)
                    .findAll();
            Log.d("gson", "load city2..........");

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
    public void saveCities(List<City> datas){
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
