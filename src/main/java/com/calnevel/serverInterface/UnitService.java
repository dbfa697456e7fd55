/*
 * Downloads region lists (provinces, cities by provinceId, counties by cityId) from the region
 * endpoints and stores each non-empty list in the local database through the matching DAO. These
 * methods post no EventBus events, so callers see new data only by reading the database
 * afterwards. The three methods are independent, and none waits for another. A network failure, an
 * empty reply or an empty list leaves the database untouched.
 */
package com.calnevel.serverInterface;

import android.util.Log;

import com.calnevel.common.Tools;
import com.calnevel.dao.CityDao;
import com.calnevel.dao.CountyDao;
import com.calnevel.dao.ProvinceDao;
import com.calnevel.serverDataStruct.JsonCity;
import com.calnevel.serverDataStruct.JsonCounty;
import com.calnevel.serverDataStruct.JsonProvince;
import com.google.gson.Gson;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class UnitService {

    /**
     * A cityId of -1 sends the request without a cityId parameter. Any other value, such as 12, is
     * sent as cityId=12.
     */
    public static void getCounties(int cityId) {
        final String baseUrl = Tools.SERVICE_URL + "/MobileServiceAPI/service/regionRest/getCounties";
        RequestParams params = new RequestParams(baseUrl);
        Log.d("gson", baseUrl);
        if (cityId != -1) {
            params.addParameter("cityId", cityId);
        }
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.d("gson", "获取getCounties数据成功");
                Gson gson = new Gson();
                // An empty reply yields null from Gson, which the checks below allow for. A reply
                // that is not JSON makes fromJson throw, and nothing is saved.
                JsonCounty objCounty = gson.fromJson(result, JsonCounty.class);
                Log.d("gson", "转换GSON对象成功:"
                        + (objCounty != null && objCounty.getData() != null ? objCounty.getData().size() : 0));
                // Rows are written only when the reply parsed and held at least one county. A null
                // or empty data list skips the DAO entirely.
                if (objCounty != null && objCounty.getData() != null && objCounty.getData().size() > 0) {
                    Log.d("gson", "准备开始写数据库。。。。。。。。。。");
                    CountyDao dao = new CountyDao();
                    dao.saveCounties(objCounty.getData());
                    Log.d("gson", "save..............over");
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Failures are only logged. No retry is made and the caller is not told.
                Log.d("gson", "加载Counties数据失败……");
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Same pattern as getCounties: provinceId -1 leaves the parameter out, and a non-empty city
     * list is handed to CityDao.saveCities.
     */
    public static void getCities(int provinceId) {
        final String baseUrl = Tools.SERVICE_URL + "/MobileServiceAPI/service/regionRest/getCities";
        RequestParams params = new RequestParams(baseUrl);
        Log.d("gson", baseUrl);
        if (provinceId != -1) {
            params.addParameter("provinceId", provinceId);
        }
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.d("gson", "获取city数据成功");
                Gson gson = new Gson();
                JsonCity objCity = gson.fromJson(result, JsonCity.class);
                Log.d("gson", "转换GSON对象成功:"
                        + (objCity != null && objCity.getData() != null ? objCity.getData().size() : 0));
                if (objCity != null && objCity.getData() != null && objCity.getData().size() > 0) {
                    Log.d("gson", "准备开始写数据库。。。。。。。。。。");
                    CityDao dao = new CityDao();
                    dao.saveCities(objCity.getData());
                    Log.d("gson", "save..............over");
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Log.d("gson", "加载CITY数据失败……");
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Sends no parameters and saves a non-empty province list through ProvinceDao, with the same
     * null and empty checks as the other two methods.
     */
    public static void getProvinceData() {

        final String baseUrl3 = Tools.SERVICE_URL + "/MobileServiceAPI/service/regionRest/getProvinces";
        RequestParams params = new RequestParams(baseUrl3);
        Log.d("gson", baseUrl3);
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.d("gson", "获取省份数据成功");
                Gson gson = new Gson();
                JsonProvince objProvince = gson.fromJson(result, JsonProvince.class);
                Log.d("gson", "转换GSON对象成功:"
                        + (objProvince != null && objProvince.getData() != null ? objProvince.getData().size() : 0));
                if (objProvince != null && objProvince.getData() != null && objProvince.getData().size() > 0) {
                    Log.d("gson", "准备开始写数据库。。。。。。。。。。");
                    ProvinceDao dao = new ProvinceDao();
                    dao.saveProvinces(objProvince.getData());
                    Log.d("gson", "save..............over");
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Log.d("gson", "加载省份数据失败……");
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }
}
