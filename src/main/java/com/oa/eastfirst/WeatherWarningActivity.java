/*
 * Shows a list of weather warnings passed in through the alert.data extra. onCreate lays the
 * window out edge to edge and, on KitKat and later, makes the status bar translucent. It then pads
 * the root and enlarges the title bar so content clears the status bar. Finally it copies the
 * warnings into the list that the inner WarningAdapter reads, and each row shows a warning's
 * title, details, time and an icon chosen by its alert type. Both the back icon and the system
 * back key go through onBackPressed.
 */
package com.oa.eastfirst;

import android.annotation.TargetApi;
import android.app.Activity;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eastweather.R;
import com.oa.eastfirst.base.BaseActivity;
import com.oa.eastfirst.common.StatusBarHelper;
import com.oa.eastfirst.entity.WeatherDetailInfo;

import java.util.ArrayList;

public class WeatherWarningActivity extends BaseActivity implements View.OnClickListener{

	ImageView backButton;
	LayoutInflater inflater;
	private ListView listView;
	WarningAdapter warningAdapter;
	private StatusBarHelper systemBarHelper;
	/**
	 * Filled once in onCreate, and the adapter reads it by index, so any later change needs the
	 * adapter to be notified.
	 */
	ArrayList<WeatherDetailInfo> warnings = new ArrayList<>();
	
	private RelativeLayout rootLayout;
	private RelativeLayout titleLayout;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			getWindow().addFlags(
					WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
			getWindow().addFlags(
					WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
		} 
			getWindow().setFormat(PixelFormat.TRANSLUCENT);
			setContentView(R.layout.weather_warning_layout);
			inflater = LayoutInflater.from(this);
			rootLayout = (RelativeLayout) findViewById(R.id.rootView);

			titleLayout = (RelativeLayout) findViewById(R.id.layout_title);

			backButton = (ImageView) findViewById(R.id.iv_left);

			backButton.setOnClickListener(this);
			
			// This has to run before the KitKat block below, which reads systemBarHelper and would
			// hit a null helper if it were not created yet.
			initSystemBar(this, false);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
				// The root gets two thirds of the status bar height as top padding, while the
				// title bar grows by the full height. For a 36 px bar, that is 24 px of padding
				// and a title 36 px taller.
				rootLayout.setPadding(0,systemBarHelper.getStatusBarHeight()*2/3,0,0);

				titleLayout
						.setLayoutParams(new RelativeLayout.LayoutParams(
								RelativeLayout.LayoutParams.MATCH_PARENT,
								getResources().getDimensionPixelSize(R.dimen.title_bar_height) + systemBarHelper
										.getStatusBarHeight()));
			}
			// getExtras returns null for an intent with no extras, so this screen expects to be
			// started with at least one extra.
			Bundle extras = getIntent().getExtras();
			if(extras.containsKey("alert.data")){
				// The serialized value is cast unchecked to a list of WeatherDetailInfo. When the
				// key is absent, the list stays empty and so does the screen.
				warnings.addAll((ArrayList<WeatherDetailInfo>) extras.getSerializable("alert.data"));
			}
			listView = (ListView) findViewById(R.id.listView_warning);
			warningAdapter = new WarningAdapter();
			listView.setAdapter(warningAdapter);

	}
	
	/**
	 * 初始化沉浸式通知栏
	 */
	public void initSystemBar(Activity context, boolean isColor) {
		// The translucent status bar is applied only from KitKat on. The helper is created lazily
		// and reused, tinting is turned off, and isColor is passed through as the style flag.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
			setStatusBarTranslucent(context, true);

		}
		if (systemBarHelper == null)
			systemBarHelper = new StatusBarHelper(context);
		systemBarHelper.setStatusBarTintEnabled(false);
		if (isColor) {
			systemBarHelper.applyStatusBarStyle(true, context);
		} else {
			systemBarHelper.applyStatusBarStyle(false, context);
		}
	}

	@TargetApi(Build.VERSION_CODES.KITKAT)
	private static void setStatusBarTranslucent(Activity context,
			boolean makeTranslucent) {
		Window win = context.getWindow();
		WindowManager.LayoutParams winParams = win.getAttributes();
		// Only the FLAG_TRANSLUCENT_STATUS bit is set or cleared, so other window flags are kept,
		// and setAttributes applies the result.
		final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
		if (makeTranslucent) {
			winParams.flags |= bits;
		} else {
			winParams.flags &= ~bits;
		}
		win.setAttributes(winParams);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_left:
			onBackPressed();
			break;

		default:
			break;
		}
	}
	
	@Override
	public void onBackPressed() {
		// Only defers to the default behavior, which finishes the activity.
		super.onBackPressed();
	}
	
	/**
	 * Reads the outer activity's warnings list directly. getItemId returns 0 for every row, so
	 * item ids cannot tell warnings apart.
	 */
	class WarningAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			
			return warnings.size();
		}

		@Override
		public Object getItem(int position) {
			return warnings.get(position);
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			WarningViewHolder viewHolder = null;
			// Rows are recycled: a view is inflated, and its child views cached in a
			// WarningViewHolder tag, only when convertView is null.
			if(convertView==null){
				viewHolder = new WarningViewHolder();
				convertView = inflater.inflate(R.layout.weather_warning_item, null);
				viewHolder.timeView = (TextView) convertView.findViewById(R.id.tc_update_time);
				viewHolder.detailView = (TextView) convertView.findViewById(R.id.weather_warning_detail);
				viewHolder.titleView = (TextView) convertView.findViewById(R.id.weather_warning_title);
				viewHolder.iconView = (ImageView) convertView.findViewById(R.id.weather_icon);
				convertView.setTag(viewHolder);
			}else{
				viewHolder = (WarningViewHolder) convertView.getTag();
			}
			WeatherDetailInfo info = warnings.get(position);
			viewHolder.detailView.setText(info.getAlert_info());
			viewHolder.titleView.setText(info.getAlert_title());
			// The icon is looked up by name, so alert type X selects drawable bg_w_X.
			// getIdentifier returns 0 when no drawable has that name.
			int id = getResources().getIdentifier("bg_w_" + info.getAlert_type(), "drawable",
					getPackageName());
			viewHolder.iconView.setImageResource(id);
			viewHolder.timeView.setText(info.getAlert_time());
			return convertView;
		}
		
		
	}
	
	/**
	 * Caches a row's four child views so recycled rows skip findViewById.
	 */
	class WarningViewHolder{
		ImageView iconView;
		TextView timeView;
		TextView titleView;
		TextView detailView;
	}

}
