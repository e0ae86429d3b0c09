/*
 * Shows a single-choice list of limits; the "type" extra picks which one: 1 for user level (50
 * entries), 2 for member level (4), 3 for admin role (2), and 0 or a missing extra shows a failure
 * toast and finishes. The checked row is the first whose value equals the "current_value" extra,
 * or the saved AccountManager setting when that extra is absent, and index 0 when nothing matches.
 * Row clicks go to per-type listeners.
 */
package com.dy.live.activity;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dy.live.config.AccountManager;
import com.dy.livecore.R;

public class SimpleOptionActivity extends BaseActivity {
	/**
	 * Static arrays are shared by all instances and refilled on every onCreate; optionValues[0]
	 * keeps the int default 0, which pairs with the first "no limit" entry.
	 */
	public static String[] optionNames = new String[50];
	public static int[] optionValues = new int[50];
	String[] levelNames = new String[]{"不限制", 
			"赠送初级酬勤以上", 
			"赠送中级酬勤以上 ", 
			"赠送高级酬勤以上"
	};
	
	int[] levelValues = new int[]{0,1,2,3};

	String[] roleNames = new String[]{"不限制", 
			"仅限房管"
	};
	
	/**
	 * Role values are codes rather than indices: 200 is row 0 and 201 is row 1. A current_value of
	 * 201 checks row 1.
	 */
	int[] roleValues = new int[]{200,201};

	@Override
	protected int getLayoutId() {
		return R.layout.activity_simple_option;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AccountManager config = AccountManager.getInstance();
		ListView lv = (ListView) findViewById(R.id.option_list);
		TextView title = (TextView) findViewById(R.id.actionbar_title);
		optionNames[0] = "不限制";
		// Rows 1 to 49 map index i to level i, so a saved level of 12 selects row 12.
		for (int i = 1; i < 50; i++) {
			optionNames[i] = i +"级以上";
			optionValues[i] = i;
		}

		
		// A missing "type" extra defaults to 0, which ends in the failure branch.
		switch (getIntent().getIntExtra("type", 0)) {
			case 0 :
				showToast("获取设置信息失败，请重试");
				finish();
				break;
			case 1 :
				title.setText("用户等级");
				lv.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
				lv.setAdapter(new ArrayAdapter<String>(this, R.layout.layout_simple_options_item, optionNames));
				lv.setOnItemClickListener(new UserLevelOptionListener(this));
				int value = getIntent().getIntExtra("current_value", config.getMinUserLevel());
				int index = 0;
				// The first match wins; a value with no row, such as 60, leaves index 0 checked.
				for (int i = 0; i < optionValues.length; i++) {
					if(optionValues[i] == value){
						index = i;
						break;
					}
				}
				lv.setItemChecked(index, true);
				break;
			case 2 :
				title.setText("酬勤会员");
				lv.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
				lv.setAdapter(new ArrayAdapter<String>(this, R.layout.layout_simple_options_item, levelNames));
				lv.setOnItemClickListener(new MemberOptionListener(this));
				value = getIntent().getIntExtra("current_value", config.getMinMemberLevel());
				index = 0;
				for (int i = 0; i < levelValues.length; i++) {
					if(levelValues[i] == value){
						index = i;
						break;
					}
				}
				lv.setItemChecked(index, true);
				break;
				
			case 3:
				title.setText("房管身份");
				lv.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
				lv.setAdapter(new ArrayAdapter<String>(this, R.layout.layout_simple_options_item, roleNames));
				lv.setOnItemClickListener(new AdminOptionListener(this));
				value = getIntent().getIntExtra("current_value", config.getAdminLimit());
				index = 0;
				for (int i = 0; i < roleValues.length; i++) {
					if(roleValues[i] == value){
						index = i;
						break;
					}
				}
				lv.setItemChecked(index, true);
				break;
		}
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// setupListeners runs after creation has finished, through onPostCreate.
		setupListeners();
	}
	
	private void setupListeners(){
	}

	@Override
	protected void initData() {
	}

	@Override
	protected void initViews() {
	}

	@Override
	protected void loadData() {
	}
}
