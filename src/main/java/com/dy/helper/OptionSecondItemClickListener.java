package com.dy.helper;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class OptionSecondItemClickListener
	implements android.widget.AdapterView.OnItemClickListener
{

	final SimpleOptionActivity owner;

	OptionSecondItemClickListener(SimpleOptionActivity simpleoptionactivity)
	{
		super();
		owner = simpleoptionactivity;
	}

	@Override
	public void onItemClick(AdapterView adapterview, View view, int i, long l)
	{
		Intent intent = new Intent();
		// Position i indexes deserveOptions and deserveValues in parallel. Result code 2
		// identifies this list to the caller.
		intent.putExtra("result_str", owner.deserveOptions[i]);
		intent.putExtra("result_value", owner.deserveValues[i]);
		owner.setResult(2, intent);
		owner.finish();
	}
}
