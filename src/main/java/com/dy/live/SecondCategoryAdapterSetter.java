/*
 * A Runnable posted to the activity's handler. It attaches a new SecondCategoryAdapter over
 * secondCategories to the second category list view.
 */
package com.dy.live;

class SecondCategoryAdapterSetter implements Runnable {

	final SecondCategoryCallback callback;

	SecondCategoryAdapterSetter(SecondCategoryCallback callback) {
		this.callback = callback;
	}

	public void run() {
		callback.parentTask.activity.secondCategoryListView.setAdapter(
				callback.parentTask.activity.new SecondCategoryAdapter(callback.parentTask.activity.secondCategories,
						callback.parentTask.activity));
	}
}
