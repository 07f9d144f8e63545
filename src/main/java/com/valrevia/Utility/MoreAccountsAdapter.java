/*
 * Lists the stored accounts as plain text rows for the more-accounts dropdown and turns a tap on a
 * row into a message for the screen's handler. The list is read from the local store once, when
 * the adapter is built. Accounts saved later only appear in a new adapter.
 */
package com.valrevia.Utility;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bravator.android.ninjavspirate.ValreviaSDKMain;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The stored accounts of the more-accounts dropdown, newest first; a tap sends the handler
 * what=1 with the account under "account".
 */
public class MoreAccountsAdapter extends BaseAdapter {

	private Context cxt;
	private Handler handler;
	private ArrayList<HashMap<String, Object>> accountlist;

	public MoreAccountsAdapter(Context context, ValreviaSDKMain activity, Handler accounthandler) {
		cxt = context;
		handler = accounthandler;
		accountlist = BravatorUtilityInfo.GetAllLoginUserInfo();
	}

	@Override
	public int getCount() {
		return accountlist.size();
	}

	@Override
	public Object getItem(int position) {
		return accountlist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is reused, and only its text and listener are replaced; the cast holds
		// because every row this adapter returns is a TextView.
		TextView tvaccount = convertView == null ? new TextView(cxt) : (TextView) convertView;
		// Final so the click listener below can capture this row's account name.
		final String sAccount = accountlist.get(position).get("username").toString();
		tvaccount.setText(sAccount);
		tvaccount.setTextColor(Color.BLACK);
		tvaccount.setPadding(16, 16, 16, 16);
		tvaccount.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Message msg = handler.obtainMessage(1);
				Bundle data = new Bundle();
				data.putString("account", sAccount);
				msg.setData(data);
				handler.sendMessage(msg);
			}
		});
		return tvaccount;
	}
}
