/*
 * Stores, reads and deletes saved accounts in the local login table defined by
 * SDKSQLiteOpenHelper, one row per user name with password, last server and last login time.
 * saveUserInfo inserts or updates a user's row, saveServerInfo updates its server fields,
 * readLastLogin and readAllLogin return the newest rows by login time, getPassword and getCount
 * read single values, and deleteUser removes a row. Every method goes through the same helper and
 * reuses the instance fields db, cursor and sQuery, so one instance should not serve two threads
 * at once.
 */
package com.valrevia.Utility;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;

public class SDKSQLiteManager {
	/**
	 * Holds the count from the last saveUserInfo lookup; it is only overwritten when the count
	 * query returns a row.
	 */
	private int iRows=0;
	private String sQuery;
	private SDKSQLiteOpenHelper _sdksqlhelper ;
	private SQLiteDatabase db;
	private HashMap<String, String> hashmap=null;
	private ArrayList<HashMap<String, Object>> arraymap=null;
	private Cursor cursor;
	/**
	 * Each instance builds its own helper, which takes its context from Game2SDKParms, so that
	 * context must be set first.
	 */
	public  SDKSQLiteManager(){
		Log.v("SQLiteManager","tests#1");
		_sdksqlhelper = new SDKSQLiteOpenHelper();
	}
	
	/**
	 * 插入或者修改帐号信息
	 * @param UserName
	 * @param Password
	 */
	public void saveUserInfo(String UserName , String Password){
		
		// String.valueOf turns a null user name into the text "null", which is then bound and
		// matched like any other name.
		sQuery="select count(1) from "+SDKSQLiteOpenHelper.Table_Name+" where "+SDKSQLiteOpenHelper.UserName+"=?";
		db = _sdksqlhelper.getReadableDatabase();
		cursor=db.rawQuery(sQuery,new String[]{String.valueOf(UserName)});
		if(cursor.moveToNext()){
			iRows = cursor.getInt(0);
		}
		cursor.close();
		db=_sdksqlhelper.getWritableDatabase();
		// The count picks the statement: 1 updates password and login time, 0 inserts a new row
		// with empty server name and ID.
		if(iRows>0){
			db.execSQL("update "+SDKSQLiteOpenHelper.Table_Name+" set "
						+SDKSQLiteOpenHelper.Password+"=?,"
						+SDKSQLiteOpenHelper.LoginDate+"=datetime('now') where "
						+SDKSQLiteOpenHelper.UserName+"=?",
						new Object[]{String.valueOf(Password), String.valueOf(UserName)});
		}else{
			db.execSQL("insert into "+SDKSQLiteOpenHelper.Table_Name+"("+SDKSQLiteOpenHelper.UserName+","
							+SDKSQLiteOpenHelper.Password+","+SDKSQLiteOpenHelper.ServerName+","+SDKSQLiteOpenHelper.ServerID+","
							+SDKSQLiteOpenHelper.LoginDate+") values("
							+"?,?,'','',datetime('now'))",
							new Object[]{String.valueOf(UserName), String.valueOf(Password)});
		}
		db.close();
		
		
	}
	
	/**
	 * 保存最后一次选择的服务器值
	 * @param UserName
	 * @param ServerName
	 * @param ServerID
	 */
	public void saveServerInfo(String UserName ,String ServerName ,String ServerID ){
		// The update is ended in finally, so an exception before setTransactionSuccessful rolls it
		// back; a user name with no row changes nothing.
		db=_sdksqlhelper.getWritableDatabase();
		db.beginTransaction();
		try{
			sQuery="update "+SDKSQLiteOpenHelper.Table_Name+" set "
					+SDKSQLiteOpenHelper.ServerName+"=?,"
					+SDKSQLiteOpenHelper.ServerID+"=?,"
					+SDKSQLiteOpenHelper.LoginDate+"=datetime('now') where "
					+SDKSQLiteOpenHelper.UserName+"=?";
			db.execSQL(sQuery, new Object[]{String.valueOf(ServerName), String.valueOf(ServerID), String.valueOf(UserName)});
			db.setTransactionSuccessful();
		}finally{
			db.endTransaction();
		}
		
	}
	//readLastLogin
	//查询最后一次登陆的信息
	public HashMap<String , String> readLastLogin(){
		// Returns an empty map when the table is empty; otherwise keys username, password,
		// servername and serverid come from the row with the latest login date.
		db=_sdksqlhelper.getReadableDatabase();
		hashmap=new HashMap<String,String>();
		sQuery="select "+SDKSQLiteOpenHelper.UserName+","+SDKSQLiteOpenHelper.Password+","
				+SDKSQLiteOpenHelper.ServerName+","+SDKSQLiteOpenHelper.ServerID+""
				+" from "+SDKSQLiteOpenHelper.Table_Name
				+" order by "+SDKSQLiteOpenHelper.LoginDate+" desc limit 1";
		cursor=db.rawQuery(sQuery, null);
		if(cursor.moveToNext()){
			hashmap.put("username", cursor.getString(0));
			hashmap.put("password", cursor.getString(1));
			hashmap.put("servername", cursor.getString(2));
			hashmap.put("serverid", cursor.getString(3));
		}
		cursor.close();
		db.close();
		return hashmap;
	}
	//readAllLogin
	//查询最后5条登陆的信息
	public ArrayList<HashMap<String , Object>> readAllLogin(){
		// Returns at most five rows, newest login first, and an empty list when the table has no
		// rows.
		arraymap=new ArrayList<HashMap<String,Object>>();
		db=_sdksqlhelper.getReadableDatabase();
		sQuery="select "+SDKSQLiteOpenHelper.UserName+","+SDKSQLiteOpenHelper.Password+","
				+SDKSQLiteOpenHelper.ServerName+","+SDKSQLiteOpenHelper.ServerID+""
				+" from "+SDKSQLiteOpenHelper.Table_Name
				+" order by "+SDKSQLiteOpenHelper.LoginDate+" desc limit 5";
		cursor=db.rawQuery(sQuery, null);
		while(cursor.moveToNext()){
			HashMap<String,Object> readline = new HashMap<String,Object>();
			readline.put("username", cursor.getString(0));
			readline.put("password", cursor.getString(1));
			readline.put("servername", cursor.getString(2));
			readline.put("serverid", cursor.getString(3));
			arraymap.add(readline);
		}
		cursor.close();
		db.close();
		return arraymap;
	}
	//getPassword
	//根据账号，查询密码
	public String getPassword(String Account){
		// Stays "" when no row matches the account, so callers get an empty string rather than
		// null for unknown users.
		String sPassword="";
		db=_sdksqlhelper.getReadableDatabase();
		sQuery="select "+SDKSQLiteOpenHelper.Password+""
				+" from "+SDKSQLiteOpenHelper.Table_Name
				+" where "+SDKSQLiteOpenHelper.UserName+"=?";
		cursor=db.rawQuery(sQuery, new String[]{String.valueOf(Account)});
		if(cursor.moveToNext()){
			sPassword=cursor.getString(0);
		}
		cursor.close();
		return sPassword;
	}
	//getCount
	//读取表里共有几条数据
	public int getCount(){
		// Counts every row in the login table; it stays 0 if the query returns nothing.
		int iCount=0;
		db=_sdksqlhelper.getReadableDatabase();
		sQuery="select count(1)"
				+" from "+SDKSQLiteOpenHelper.Table_Name;
		cursor=db.rawQuery(sQuery, null);
		if(cursor.moveToNext()){
			iCount = cursor.getInt(0);
		}
		cursor.close();
		return iCount;
	}
	/*删除一个账号数据*/
	public void deleteUser(String Account){
		// The delete runs in a transaction ended in finally, so an exception leaves the row in
		// place.
		db=_sdksqlhelper.getWritableDatabase();
		db.beginTransaction();
		try{
			sQuery="delete from "+SDKSQLiteOpenHelper.Table_Name+""
					+" where "+SDKSQLiteOpenHelper.UserName+"=?";
			db.execSQL(sQuery, new Object[]{String.valueOf(Account)});
			db.setTransactionSuccessful();
		}finally{
			db.endTransaction();
		}
		db.close();
	}
}
