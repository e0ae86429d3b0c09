/*
 * Parses the first-level category list and shows it in the activity's first list, with the first
 * entry checked. It then loads the deeper categories for that entry. A failure shows a toast and
 * calls dismissAll, while errors and raw responses only reach the base class.
 */
package com.dy.live;

import com.alibaba.fastjson.JSONArray;
import com.evmeto.lib.util.log.Logger;
import com.dy.live.api.HttpCallback;
import com.dy.live.bean.FirstCategoryBean;

import java.util.ArrayList;

/**
 * 一级目录的HttpCallback
 */
class FirstCategoryCallback extends HttpCallback {
	final ChangeLiveCategoryActivity activity;

	FirstCategoryCallback(ChangeLiveCategoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(Object o, String s) {
		super.onSuccess(o, s);

		// The payload object is turned back into text with o + "" and parsed as an array of
		// FirstCategoryBean, then copied into an ArrayList.
		ArrayList<FirstCategoryBean> firstCategoryList =
				new ArrayList<FirstCategoryBean>(
						JSONArray.parseArray(o + "", FirstCategoryBean.class));
		// An empty list leaves the activity's earlier categories and adapter untouched.
		if (firstCategoryList.size() > 0) {
			activity.firstCategories = firstCategoryList;

			Logger.e("ZC_ChangeLiveCategoryActivity", "firstCategoryList = " + activity.firstCategories);
			Logger.e("ZC_ChangeLiveCategoryActivity", "firstCategoryList[0] = "
					+ activity.firstCategories.get(0).getCateName());

			activity.firstCategoryListView
					.setAdapter(activity.new FirstCategoryAdapter(activity.firstCategories, activity));

			// The check flag is set after the adapter is built, so notifyDataSetChanged is needed
			// for the first row to show as checked.
			activity.firstCategories.get(0).setChecked(true);
			((ChangeLiveCategoryActivity.FirstCategoryAdapter) activity.firstCategoryListView
					.getAdapter())
					.notifyDataSetChanged();

			activity.loadThirdCategories(activity.firstCategories.get(0).getCateId(),
					activity.firstCategories.get(0).getShortName());
		}
	}

	@Override
	public void onFailure(int code, String msg) {
		super.onFailure(code, msg);
		activity.showToast(msg);
		activity.dismissAll();
	}

	@Override
	public void onError(okhttp3.Call call, Exception e) {
		super.onError(call, e);
	}

	@Override
	public void onResponse(String response) {
		super.onResponse(response);
	}
}
