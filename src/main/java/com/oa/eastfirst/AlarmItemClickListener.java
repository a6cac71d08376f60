package com.oa.eastfirst;

import android.view.View;
import android.widget.AdapterView;

import com.oa.eastfirst.common.alarm.AlarmItem;

class AlarmItemClickListener implements AdapterView.OnItemClickListener
{
	final AlarmControlActivity activity;

	AlarmItemClickListener(AlarmControlActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> p, View v, int pos, long id)
	{
		// For an AlarmItem its own position field is passed, which can differ from the list
		// position pos; otherwise item is null with the raw pos.
		Object item = p.getItemAtPosition(pos);

		if (item instanceof AlarmItem)
		{
			AlarmItem ai = (AlarmItem) item;
			activity.onAlarmItemClick(p, v, ai, ai.position, id);

		}
		else
		{
			activity.onAlarmItemClick(p, v, null, pos, id);
		}

	}
}
