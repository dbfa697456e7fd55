/*
 * Lazily opens the app's xUtils database, MobileMaintanV2.db at version 1, and hands the same
 * static DbManager to every caller. The DAO classes fetch it through getInstance. The private
 * constructor only builds the DaoConfig and assigns the static db field.
 */
package com.calnevel.common;

import android.util.Log;

import org.xutils.DbManager;
import org.xutils.x;

public class DatabaseOpenHelper {
    private DatabaseOpenHelper(){

            final String DB_NAME = "MobileMaintanV2.db";
            final int VERSION = 1;
             daoConfig = new DbManager.DaoConfig()
                    .setDbName(DB_NAME)
                    .setDbVersion(VERSION)
                    .setDbOpenListener(new DbManager.DbOpenListener() {
                        @Override
                        public void onDbOpened(DbManager db) {
                            // 开启WAL
                            Log.d("gson", "onDbOpened...............");
                            // Runs on every open, so write-ahead logging lets reads proceed
                            // alongside a write.
                            db.getDatabase().enableWriteAheadLogging();
                        }
                    })
                    .setDbUpgradeListener(new DbManager.DbUpgradeListener() {
                        @Override
                        public void onUpgrade(DbManager db, int oldVersion, int newVersion) {
                        }

                    });
             db = x.getDb(daoConfig);
    }

    private DbManager.DaoConfig daoConfig;
    private static DbManager db;

    public static DbManager getInstance(){
        if(db == null) {
            Log.d("gson", "dbManager getInstance..........");
            new DatabaseOpenHelper();
        }
        return db;
    }
}
