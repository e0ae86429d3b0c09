/*
 * A Runnable that, when run, asks for the detail of one category by id and short name. The
 * response goes to a SecondCategoryCallback tied to this task.
 */
package com.dy.live;

import com.dy.live.api.LiveHttpApi;

class CategoryRequestTask implements Runnable {

	final ChangeLiveCategoryActivity activity;
	final String shortName;
	final String cateId;

	CategoryRequestTask(ChangeLiveCategoryActivity activity, String cateId , String shortName) {
		this.activity = activity;
		this.cateId = cateId;
		this.shortName = shortName;
	}

	public void run() {
		LiveHttpApi.getInstance()
				.getColumnDetail(cateId,shortName,
						new SecondCategoryCallback(this));
	}
}
