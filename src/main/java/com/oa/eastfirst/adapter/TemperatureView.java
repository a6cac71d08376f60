/*
 * Draws a fifteen-day temperature chart with two polylines, one through the daily high points and
 * one through the daily low points. Each vertex gets a text label of its temperature plus a degree
 * string, and a small dot. onDraw computes no positions: it only reads the fields points,
 * highTemps and lowTemps, so all three must be filled before the view is drawn. Drawing runs in a
 * fixed order (lines, then labels, then dots), so each dot is painted over the joint of its two
 * segments.
 */
package com.oa.eastfirst.adapter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.View;

import com.eastweather.R;
import com.oa.eastfirst.entity.WeatherDetailInfo;

import java.util.ArrayList;

public class TemperatureView extends View {
	
	private int[] sampleTemps={-3,5,-2,6,0,7,1,5,2,6};
	/**
	 * One entry per day. highTemps[i] is printed beside points[2*i]; for example, highTemps[3]
	 * labels points[6].
	 */
	private int[] highTemps=new int[15];
	/**
	 * One entry per day. lowTemps[i] is printed beside points[2*i+1]; for example, lowTemps[3]
	 * labels points[7].
	 */
	private int[] lowTemps=new int[15];
	// Even indices hold the daily high points, odd indices the low points.
	private Point[] points=new Point[30];
	ArrayList<WeatherDetailInfo> weatherDetails=new ArrayList<WeatherDetailInfo>();

	/**
	 * Kept so onDraw can look up the label text size from resources.
	 */
	private Context context;
	public TemperatureView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
	}

	/**
	 * This two-argument form is the constructor Android calls when the view is inflated from an
	 * XML layout.
	 */
	public TemperatureView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		Paint bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		bgPaint.setARGB(255, 255, 255, 255);
		Paint drawPaint = new Paint();
		Paint paintlow = new Paint(Paint.ANTI_ALIAS_FLAG);
		// Each series uses the same color for its dots and its line, so a dot always matches the
		// curve it sits on.
		paintlow.setColor(Color.parseColor("#ff88bcf8"));
		Paint paintHigh = new Paint(Paint.ANTI_ALIAS_FLAG);
		paintHigh.setColor(Color.parseColor("#ffffdc4a"));
		Paint paintlineHigh = new Paint(Paint.ANTI_ALIAS_FLAG);
		paintlineHigh.setColor(Color.parseColor("#ffffdc4a"));
		Paint paintLineLow = new Paint(Paint.ANTI_ALIAS_FLAG);
		paintLineLow.setColor(Color.parseColor("#ff88bcf8"));
		// getDimension returns the dimension already converted to pixels for the screen density.
		// The int cast truncates it, so 14.7 becomes 14.
		int textSize=(int)context.getResources().getDimension(R.dimen.future_size);
		Paint daydrawPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		daydrawPaint.setARGB(0xff, 0xff, 0xcc, 00);
		daydrawPaint.setTextSize(textSize);
		Paint nightdrawPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		nightdrawPaint.setARGB(0xff, 0x00, 0xff, 0xff);
		nightdrawPaint.setTextSize(textSize);

		// Appended to every temperature number when the labels are built, so the labels read like
		// -3 followed by the degree string.
		String degree_icon=getContext().getResources().getString(R.string.degree_icon);
		// The high curve uses only the even indices, joined pairwise (0-2, 2-4, … 26-28), which
		// gives fourteen segments for fifteen days.
		canvas.drawLine(points[0].x, points[0].y, points[2].x, points[2].y, paintlineHigh);
		canvas.drawLine(points[2].x, points[2].y, points[4].x, points[4].y, paintlineHigh);
		canvas.drawLine(points[4].x, points[4].y, points[6].x, points[6].y, paintlineHigh);
		canvas.drawLine(points[6].x, points[6].y, points[8].x, points[8].y, paintlineHigh);
		canvas.drawLine(points[8].x, points[8].y, points[10].x, points[10].y, paintlineHigh);
		canvas.drawLine(points[10].x, points[10].y, points[12].x, points[12].y, paintlineHigh);
		canvas.drawLine(points[12].x, points[12].y, points[14].x, points[14].y, paintlineHigh);
		canvas.drawLine(points[14].x, points[14].y, points[16].x, points[16].y, paintlineHigh);
		canvas.drawLine(points[16].x, points[16].y, points[18].x, points[18].y, paintlineHigh);
		canvas.drawLine(points[18].x, points[18].y, points[20].x, points[20].y, paintlineHigh);
		canvas.drawLine(points[20].x, points[20].y, points[22].x, points[22].y, paintlineHigh);
		canvas.drawLine(points[22].x, points[22].y, points[24].x, points[24].y, paintlineHigh);
		canvas.drawLine(points[24].x, points[24].y, points[26].x, points[26].y, paintlineHigh);
		canvas.drawLine(points[26].x, points[26].y, points[28].x, points[28].y, paintlineHigh);
		
		// The low curve uses only the odd indices (1-3, … 27-29), again fourteen segments. The odd
		// points are never connected to the even ones.
		canvas.drawLine(points[1].x, points[1].y, points[3].x, points[3].y, paintLineLow);
		canvas.drawLine(points[3].x, points[3].y, points[5].x, points[5].y, paintLineLow);
		canvas.drawLine(points[5].x, points[5].y, points[7].x, points[7].y, paintLineLow);
		canvas.drawLine(points[7].x, points[7].y, points[9].x, points[9].y, paintLineLow);
		canvas.drawLine(points[9].x, points[9].y, points[11].x, points[11].y, paintLineLow);
		canvas.drawLine(points[11].x, points[11].y, points[13].x, points[13].y, paintLineLow);
		canvas.drawLine(points[13].x, points[13].y, points[15].x, points[15].y, paintLineLow);
		canvas.drawLine(points[15].x, points[15].y, points[17].x, points[17].y, paintLineLow);
		canvas.drawLine(points[17].x, points[17].y, points[19].x, points[19].y, paintLineLow);
		canvas.drawLine(points[19].x, points[19].y, points[21].x, points[21].y, paintLineLow);
		canvas.drawLine(points[21].x, points[21].y, points[23].x, points[23].y, paintLineLow);
		canvas.drawLine(points[23].x, points[23].y, points[25].x, points[25].y, paintLineLow);
		canvas.drawLine(points[25].x, points[25].y, points[27].x, points[27].y, paintLineLow);
		canvas.drawLine(points[27].x, points[27].y, points[29].x, points[29].y, paintLineLow);
		
		

		// The labels take their text size from the same dimension lookup as the other text paints.
		Paint labelPaint = new Paint();
		labelPaint.setColor(Color.parseColor("#ffffffff"));
		labelPaint.setTextSize(textSize);
		
		// High labels sit 20 px left of and 20 px above their point, because Canvas y grows
		// downward and drawText positions the text's left baseline at the given coordinate. For
		// example, a point at (100, 80) gives a label baseline starting at (80, 60).
		canvas.drawText(highTemps[0]+degree_icon, (float)(points[0].x-20), (float) (points[0].y-20), labelPaint);
		canvas.drawText(highTemps[1]+degree_icon, (float)(points[2].x-20), (float) (points[2].y-20), labelPaint);
		canvas.drawText(highTemps[2]+degree_icon, (float)(points[4].x-20), (float) (points[4].y-20), labelPaint);
		canvas.drawText(highTemps[3]+degree_icon, (float)(points[6].x-20), (float) (points[6].y-20), labelPaint);
		canvas.drawText(highTemps[4]+degree_icon, (float)(points[8].x-20), (float) (points[8].y-20), labelPaint);
		canvas.drawText(highTemps[5]+degree_icon, (float)(points[10].x-20), (float) (points[10].y-20), labelPaint);
		canvas.drawText(highTemps[6]+degree_icon, (float)(points[12].x-20), (float) (points[12].y-20), labelPaint);
		canvas.drawText(highTemps[7]+degree_icon, (float)(points[14].x-20), (float) (points[14].y-20), labelPaint);
		canvas.drawText(highTemps[8]+degree_icon, (float)(points[16].x-20), (float) (points[16].y-20), labelPaint);
		canvas.drawText(highTemps[9]+degree_icon, (float)(points[18].x-20), (float) (points[18].y-20), labelPaint);
		canvas.drawText(highTemps[10]+degree_icon, (float)(points[20].x-20), (float) (points[20].y-20), labelPaint);
		canvas.drawText(highTemps[11]+degree_icon, (float)(points[22].x-20), (float) (points[22].y-20), labelPaint);
		canvas.drawText(highTemps[12]+degree_icon, (float)(points[24].x-20), (float) (points[24].y-20), labelPaint);
		canvas.drawText(highTemps[13]+degree_icon, (float)(points[26].x-20), (float) (points[26].y-20), labelPaint);
		canvas.drawText(highTemps[14]+degree_icon, (float)(points[28].x-20), (float) (points[28].y-20), labelPaint);
		
		// Low labels sit 40 px left of and 50 px below their point, which places them under the
		// low curve. For example, a point at (100, 200) gives a baseline starting at (60, 250).
		// These offsets are fixed pixels and do not scale with textSize.
		canvas.drawText(lowTemps[0]+degree_icon, (float)(points[1].x-40), (float) (points[1].y+50), labelPaint);
		canvas.drawText(lowTemps[1]+degree_icon, (float)(points[3].x-40), (float) (points[3].y+50), labelPaint);
		canvas.drawText(lowTemps[2]+degree_icon, (float)(points[5].x-40), (float) (points[5].y+50), labelPaint);
		canvas.drawText(lowTemps[3]+degree_icon, (float)(points[7].x-40), (float) (points[7].y+50), labelPaint);
		canvas.drawText(lowTemps[4]+degree_icon, (float)(points[9].x-40), (float) (points[9].y+50), labelPaint);
		canvas.drawText(lowTemps[5]+degree_icon, (float)(points[11].x-40), (float) (points[11].y+50), labelPaint);
		canvas.drawText(lowTemps[6]+degree_icon, (float)(points[13].x-40), (float) (points[13].y+50), labelPaint);
		canvas.drawText(lowTemps[7]+degree_icon, (float)(points[15].x-40), (float) (points[15].y+50), labelPaint);
		canvas.drawText(lowTemps[8]+degree_icon, (float)(points[17].x-40), (float) (points[17].y+50), labelPaint);
		canvas.drawText(lowTemps[9]+degree_icon, (float)(points[19].x-40), (float) (points[19].y+50), labelPaint);
		canvas.drawText(lowTemps[10]+degree_icon, (float)(points[21].x-40), (float) (points[21].y+50), labelPaint);
		canvas.drawText(lowTemps[11]+degree_icon, (float)(points[23].x-40), (float) (points[23].y+50), labelPaint);
		canvas.drawText(lowTemps[12]+degree_icon, (float)(points[25].x-40), (float) (points[25].y+50), labelPaint);
		canvas.drawText(lowTemps[13]+degree_icon, (float)(points[27].x-40), (float) (points[27].y+50), labelPaint);
		canvas.drawText(lowTemps[14]+degree_icon, (float)(points[29].x-40), (float) (points[29].y+50), labelPaint);
		
		// The dots have a 5 px radius and alternate between high and low points. Drawing them last
		// keeps them above the segment ends and the labels.
		canvas.drawCircle(points[0].x, points[0].y, 5, paintHigh);
		canvas.drawCircle(points[1].x, points[1].y, 5, paintlow);
		canvas.drawCircle(points[2].x, points[2].y, 5, paintHigh);
		canvas.drawCircle(points[3].x, points[3].y, 5, paintlow);
		canvas.drawCircle(points[4].x, points[4].y, 5, paintHigh);
		canvas.drawCircle(points[5].x, points[5].y, 5, paintlow);
		canvas.drawCircle(points[6].x, points[6].y, 5, paintHigh);
		canvas.drawCircle(points[7].x, points[7].y, 5, paintlow);
		canvas.drawCircle(points[8].x, points[8].y, 5, paintHigh);
		canvas.drawCircle(points[9].x, points[9].y, 5, paintlow);
		canvas.drawCircle(points[10].x, points[10].y, 5, paintHigh);
		canvas.drawCircle(points[11].x, points[11].y, 5, paintlow);
		canvas.drawCircle(points[12].x, points[12].y, 5, paintHigh);
		canvas.drawCircle(points[13].x, points[13].y, 5, paintlow);
		canvas.drawCircle(points[14].x, points[14].y, 5, paintHigh);
		canvas.drawCircle(points[15].x, points[15].y, 5, paintlow);
		canvas.drawCircle(points[16].x, points[16].y, 5, paintHigh);
		canvas.drawCircle(points[17].x, points[17].y, 5, paintlow);
		canvas.drawCircle(points[18].x, points[18].y, 5, paintHigh);
		canvas.drawCircle(points[19].x, points[19].y, 5, paintlow);
		canvas.drawCircle(points[20].x, points[20].y, 5, paintHigh);
		canvas.drawCircle(points[21].x, points[21].y, 5, paintlow);
		canvas.drawCircle(points[22].x, points[22].y, 5, paintHigh);
		canvas.drawCircle(points[23].x, points[23].y, 5, paintlow);
		canvas.drawCircle(points[24].x, points[24].y, 5, paintHigh);
		canvas.drawCircle(points[25].x, points[25].y, 5, paintlow);
		canvas.drawCircle(points[26].x, points[26].y, 5, paintHigh);
		canvas.drawCircle(points[27].x, points[27].y, 5, paintlow);
		canvas.drawCircle(points[28].x, points[28].y, 5, paintHigh);
		canvas.drawCircle(points[29].x, points[29].y, 5, paintlow);
		
	}
	
}
