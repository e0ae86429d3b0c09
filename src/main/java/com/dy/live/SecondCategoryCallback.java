/*
 * Receives the category-detail response started by a CategoryRequestTask and reaches the activity
 * through that task. A non-empty list is stored in secondCategories, and the adapter is attached
 * by a posted Runnable. An empty list or a failure shows a toast and calls dismissAll, and errors
 * and raw responses also call dismissAll.
 */
package com.dy.live;

import com.alibaba.fastjson.JSONArray;
import com.evmeto.lib.util.log.Logger;
import com.dy.live.api.HttpCallback;
import com.dy.live.bean.SecondCateGoryBean;

import java.util.ArrayList;

class SecondCategoryCallback extends HttpCallback {
	final CategoryRequestTask parentTask;

	SecondCategoryCallback(CategoryRequestTask parentTask) {
		this.parentTask = parentTask;
	}

	@Override
	public void onSuccess(Object o, String s) {
		super.onSuccess(o, s);

		ArrayList<SecondCateGoryBean> secondCategoryList =
				new ArrayList<SecondCateGoryBean>(
						JSONArray.parseArray(o + "",
								SecondCateGoryBean.class));
		// The success path with data does not call dismissAll here.
		if (secondCategoryList.size() > 0) {
			parentTask.activity.secondCategories = secondCategoryList;

			Logger.e("ZC_ChangeLiveCategoryActivity",
					"secondCategoryList = " + parentTask.activity.secondCategories);
			Logger.e("ZC_ChangeLiveCategoryActivity",
					"dddd0 = " + parentTask.activity.secondCategories.get(0)
							.getTag_name());

			// The adapter is set through the handler, so the list view is changed on that
			// handler's looper thread and not in this callback.
			parentTask.activity.handler.post(new SecondCategoryAdapterSetter(
					SecondCategoryCallback.this));
		} else {
			//  一级tab没有对应的子tab
			parentTask.activity.showToast("数据错误");
			parentTask.activity.dismissAll();
		}
	}

	@Override
	public void onFailure(int code, String msg) {
		super.onFailure(code, msg);
		parentTask.activity.showToast(msg);
		parentTask.activity.dismissAll();
	}

	@Override
	public void onError(okhttp3.Call call, Exception e) {
		super.onError(call, e);
		parentTask.activity.dismissAll();
	}

	@Override
	public void onResponse(String response) {
		super.onResponse(response);
		parentTask.activity.dismissAll();
	}
}
