/*
 * Keeps the signed-in user's login name, real name, user id and a logged-in flag in the private
 * "MobileMaintain" shared preferences. Every method reaches those preferences through a Context
 * held in a static field that only the constructor sets, so getInstance must have built an object
 * before any getter or save runs. Each save method stores its data and sets isLogin to true. The
 * name and id getters return their stored value only while isLogin is true, and otherwise return
 * null or -1; isLogined returns the flag itself.
 */
package com.calnevel.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

public class DataManagement {

    /**
     * Static, so the Context passed to the most recent constructor call is the one every
     * instance's methods use.
     */
    static Context context = null;
    static DataManagement instance = null;
    private DataManagement() {}


    private DataManagement(Context mContext)
    {
        context = mContext;
    }

    /**
     * When instance is null, the private constructor runs and stores mContext in the static
     * context field before the new object is returned.
     */
    public static DataManagement getInstance(Context mContext)
    {
        return (instance == null) ? new DataManagement(mContext) : instance;
    }

    /**
     * A stored name is returned only while isLogin is true. For example, after saveLoginInfo("a",
     * 7) it returns "a"; before any save it returns null, because isLogin defaults to false.
     */
    public String getCurrentLoginName()
    {
        String result = null;
        if (context == null)
        {
            Log.i("DataManagement", "getCurrentLoginName");
        }

        SharedPreferences sp =  context.getSharedPreferences("MobileMaintain", Context.MODE_PRIVATE);
        Log.i("DataManagement", "22222222");
        if (sp != null)
        {
            Log.i("DataManagement", "333333");
            String loginName = sp.getString("loginName", null);
            boolean isLogined = sp.getBoolean("isLogin", false);
            if (isLogined) {
                result = loginName;
            }

        }

        return result;
    }
    /**
     * Follows the same rule for the realName key. Only the three-argument saveLoginInfo writes
     * that key, so after the two-argument save this returns the earlier realName, or null if none
     * was ever stored.
     */
    public String getCurrentRealName()
    {
        String result = null;
        if (context == null)
        {
            Log.i("DataManagement", "getCurrentLoginName");
        }

        SharedPreferences sp =  context.getSharedPreferences("MobileMaintain", Context.MODE_PRIVATE);
        if (sp != null)
        {
            String realName = sp.getString("realName", null);
            boolean isLogined = sp.getBoolean("isLogin", false);
            if (isLogined) {
                result = realName;
            }

        }

        return result;
    }

    /**
     * Returns -1 in two cases that the caller cannot tell apart: isLogin is false, or no userId
     * was ever stored.
     */
    public long getCurrentUserId()
    {
        long result = -1;
        if (context == null)
        {
            Log.i("DataManagement", "context is null getCurrentUserId()");
        }

        SharedPreferences sp =  context.getSharedPreferences("MobileMaintain", Context.MODE_PRIVATE);
        Log.i("DataManagement", "22222222");
        if (sp != null)
        {
            Log.i("DataManagement", "333333");
            long userId = sp.getLong("userId", -1);
            boolean isLogined = sp.getBoolean("isLogin", false);
            if (isLogined) {
                result = userId;
            }

        }

        return result;
    }


    /**
     * The result is the isLogin flag, and it is false when the key has never been written.
     */
    public boolean isLogined()
    {
        boolean isLoggedIn = false;
        Log.i("DataManagement", "11111111");
        if (context == null)
        {
            Log.i("DataManagement", "5555");
        }
        SharedPreferences sp =  context.getSharedPreferences("MobileMaintain", Context.MODE_PRIVATE);
        Log.i("DataManagement", "22222222");
        if (sp != null)
        {
            Log.i("DataManagement", "333333");
            sp.getString("loginName", null);
            boolean isLogined = sp.getBoolean("isLogin", false);
            if (isLogined) {
                isLoggedIn = true;
            }

        }
        else{
            Log.i("DataManagement", "4444");
        }

        return isLoggedIn;

    }

    /**
     * All three keys go into one editor batch. apply() updates the in-memory preferences at once
     * and writes to disk in the background, so the getters see the new values right away. realName
     * is left untouched.
     */
    public void saveLoginInfo(final String LoginName,final long UserId )
    {
        SharedPreferences sharedPreferences= context.getSharedPreferences("MobileMaintain", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor =sharedPreferences.edit();

        editor.putBoolean("isLogin", true);
        editor.putLong("userId", UserId);
        editor.putString("loginName", LoginName);
        editor.apply();
    }


    /**
     * Same as the two-argument version but also stores RealName, so getCurrentRealName returns it
     * afterwards.
     */
    public void saveLoginInfo(final String LoginName,final String RealName, final long UserId)
    {

        SharedPreferences sharedPreferences= context.getSharedPreferences("MobileMaintain", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor =sharedPreferences.edit();

        editor.putBoolean("isLogin", true);
        editor.putLong("userId", UserId);
        editor.putString("loginName", LoginName);
        editor.putString("realName", RealName);
        editor.apply();
    }
}
