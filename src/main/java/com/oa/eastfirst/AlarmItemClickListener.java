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
	public void onItemClick(AdapterView<?> parent, View v, int position, long id)
	{
		// For an AlarmItem its own position field is passed, which can differ from the list
		// position; otherwise item is null with the raw list position.
		Object item = parent.getItemAtPosition(position);

		if (item instanceof AlarmItem)
		{
			AlarmItem alarm = (AlarmItem) item;
			activity.onAlarmItemClick(parent, v, alarm, alarm.position, id);

		}
		else
		{
			activity.onAlarmItemClick(parent, v, null, position, id);
		}

	}
}
