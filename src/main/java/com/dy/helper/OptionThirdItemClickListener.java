package com.dy.helper;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class OptionThirdItemClickListener
	implements android.widget.AdapterView.OnItemClickListener
{

	final SimpleOptionActivity owner;

	OptionThirdItemClickListener(SimpleOptionActivity simpleoptionactivity)
	{
		super();
		owner = simpleoptionactivity;
	}

	@Override
	public void onItemClick(AdapterView adapterview, View view, int i, long l)
	{
		Intent intent = new Intent();
		// Position i indexes managerOptions and managerValues in parallel. Result code 3
		// identifies this list to the caller.
		intent.putExtra("result_str", owner.managerOptions[i]);
		intent.putExtra("result_value", owner.managerValues[i]);
		owner.setResult(3, intent);
		owner.finish();
	}
}
