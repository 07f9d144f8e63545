/*
 * Opens the local SQLite file that holds saved logins and creates its loginAccount table when the
 * file is first made. The column names are public static fields so SDKSQLiteManager builds its SQL
 * from the same names.
 */
package com.valrevia.Utility;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

/**
 * 本地数据库管理器
 *
 */
public class SDKSQLiteOpenHelper extends SQLiteOpenHelper {
	
	//数据库名
	private static String DataBase_Name = "ccid.ltd_bravator_loginAccount.db";
	//数据库版本
	private static int VERSION = 1;
	public static String Table_Name = "loginAccount";
	public static String ID = "_id";
	public static String UserName = "username";
	public static String Password = "password";
	public static String ServerName = "servername";
	public static String ServerID = "serverid";
	public static String LoginDate  = "logindate";
	public SDKSQLiteOpenHelper() {
		// The context comes from Game2SDKParms, so it must be set before any helper is
		// constructed.
		super(Game2SDKParms.getInstance().GetContext(), DataBase_Name, null, VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		/**
		 * 创建帐号表，存储打开过本游戏的人都有哪些帐号
		 */	
		Log.v("valreviaSQLiteManager","tests#onCreate#1");
		// The loginAccount table is created only when no table named userinfo exists in
		// sqlite_master.
		boolean isDo=true;
		Cursor cursor = db.rawQuery("select count(1) from sqlite_master where type='table' and name='userinfo'",null);
		if(cursor.moveToNext()){
			if(cursor.getInt(0)>0){
				//存在登陆表userinfo
				isDo=false;
			}
		}
		cursor.close();
		Log.v("valreviaSQLiteManager","tests#onCreate#2#"+isDo);
		if(isDo){
			// The login date is written elsewhere with datetime('now'), text in YYYY-MM-DD
			// HH:MM:SS form, so ordering this column as text orders rows by time.
			db.execSQL("CREATE TABLE "+Table_Name
					+"("+ID+" INTEGER PRIMARY KEY AUTOINCREMENT,"+UserName+" VARCHAR,"+Password+" VARCHAR,"+ServerName+" VARCHAR,"+ServerID+" VARCHAR,"+LoginDate+" DATETIME)");
		}
		
	}

	/**
	 * Does nothing on a version change, so the existing table and rows are kept as they are.
	 */
	@Override
	public void onUpgrade(
			SQLiteDatabase db,
			int oldVersion,//旧版本数据库号  
            int newVersion//新版本数据库号  
			) {
	}

	@Override
	public void onOpen(SQLiteDatabase db) {
	
		super.onOpen(db);
	}

}
