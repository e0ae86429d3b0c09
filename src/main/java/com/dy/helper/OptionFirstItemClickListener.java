package com.dy.helper;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class OptionFirstItemClickListener
	implements android.widget.AdapterView.OnItemClickListener
{

	final SimpleOptionActivity owner;

	OptionFirstItemClickListener(SimpleOptionActivity simpleoptionactivity)
	{
		super();
		owner = simpleoptionactivity;
	}

	@Override
	public void onItemClick(AdapterView adapterview, View view, int i, long l)
	{
		Intent intent = new Intent();
		// Position i indexes the parallel static arrays levelOptions and levelValues. Result code 1
		// tells the caller this list was used.
		intent.putExtra("result_str", SimpleOptionActivity.levelOptions[i]);
		intent.putExtra("result_value", SimpleOptionActivity.levelValues[i]);
		owner.setResult(1, intent);
		owner.finish();
	}
}
