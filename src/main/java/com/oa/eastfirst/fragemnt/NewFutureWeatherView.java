/*
 * Draws a multi-day forecast as side-by-side columns: weekday and date labels, a day icon, day
 * weather text, a high-temperature line chart, a low-temperature line chart, a night icon, night
 * text, wind direction and wind level. Only the constructor taking a list calls init. init sizes
 * everything from the screen width, edits the wind text, splits each day's temperatures into high
 * and low, precomputes chart points, then measures the content height. drawContent serves both
 * passes. With a null canvas it only advances y and returns the column height that onMeasure
 * reports; with a canvas it draws that same layout.
 */
package com.oa.eastfirst.fragemnt;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import com.eastweather.R;
import com.oa.eastfirst.common.DisplayUtils;
import com.oa.eastfirst.common.WeatherIconUtils;
import com.oa.eastfirst.entity.WeatherDetailInfo;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class NewFutureWeatherView extends View {

	private static final String TAG = NewFutureWeatherView.class.getCanonicalName();
	private Context context;
	private List<WeatherDetailInfo> weatherList = new ArrayList<>();
	/**
	 * Read from the default display in init and split into six columns, so six columns span the
	 * screen width.
	 */
	private int screenWidth;
	private int columnWidth ;
	private int cellWidth ;
	private int smallTextSize ;
	private int titleTextSize ;
	private int labelTextSize ;
	/**
	 * Set from the measuring pass of drawContent; onMeasure passes it to setMeasuredDimension.
	 */
	float  contentHeight ;
	private int measuredHeight;
	private int iconHeight ;
	private int iconHeightBottom ;
	/**
	 * For each day, in weatherList order, these hold the larger and the smaller of the parsed day
	 * and night temperatures.
	 */
	private List<Integer> highTemps = new ArrayList<>();
	private List<Integer> lowTemps = new ArrayList<>();
	/**
	 * One point per day. x is the column centre, and y is an offset that drawContent adds to its
	 * running y.
	 */
	private List<Point> highPoints = new ArrayList<>();
	private List<Point> lowPoints = new ArrayList<>();

	Paint datePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	TextPaint textPaint = new TextPaint() ;

	Paint tempPaint = new Paint(Paint.ANTI_ALIAS_FLAG) ;
	Paint  titlePaint = new Paint(Paint.ANTI_ALIAS_FLAG) ;
	Paint highLinePaint =  new Paint(Paint.ANTI_ALIAS_FLAG);
	Paint lowLinePaint =  new Paint(Paint.ANTI_ALIAS_FLAG);
	Paint iconPaint = new Paint(Paint.ANTI_ALIAS_FLAG) ;
	/**
	 * Most vertical gaps share this 7dp value, while lineGap, chartGap and sectionGap are larger.
	 */
	private int spacing = DisplayUtils.dpToPx(7.0);
	private int weekSpacing = spacing;
	private int dateSpacing = spacing;
	private int iconSpacing = spacing;
	private int bottomSpacing = spacing;
	private int lineGap = DisplayUtils.dpToPx(10.0);
	private int chartGap = DisplayUtils.dpToPx(15.0);
	private int sectionGap = DisplayUtils.dpToPx(20.0);
	private int tempSpacing = spacing;
	private float windSpacing = spacing;
	/**
	 * Reserved heights for the day, night and wind text rows. They are set once in calculateHeight
	 * and used by every column, so the rows line up.
	 */
	int maxDayTextHeight = 0;
	int maxNightTextHeight = 0;
	int maxWindTextHeight = 0;
	/**
	 * Top offset of the first label row in drawContent. init uses a separate 10dp local of the
	 * same name for the high chart.
	 */
	private float topPadding = spacing;
	public NewFutureWeatherView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public NewFutureWeatherView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Stores the context and the list before init, which needs both. drawContent indexes the lists
	 * init fills.
	 */
	public NewFutureWeatherView(Context context, List<WeatherDetailInfo> weatherList) {
		super(context);
		this.context = context ;
		this.weatherList = weatherList ;
		init();
	}

	private void init() {
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE) ;  
         screenWidth = wm.getDefaultDisplay().getWidth() ;
        // Example: a 1080px screen gives columnWidth 180, cellWidth 135, smallTextSize 33 and
        // labelTextSize 45.
        columnWidth =screenWidth / 6;
        cellWidth = (int) (columnWidth * 3f / 4f);
       smallTextSize = cellWidth / 4;
		textPaint.setTextSize(smallTextSize);
		textPaint.setAntiAlias(true);
		titlePaint.setARGB(255, 255, 255, 255);
		datePaint.setARGB(255, 255, 255, 255);
		datePaint.setTextAlign(Paint.Align.CENTER);
		labelTextSize = columnWidth / 4;
		datePaint.setTextSize(labelTextSize);

		tempPaint.setARGB(255, 255, 255, 255);
		tempPaint.setTextSize(labelTextSize);
        tempPaint.setTextAlign(Paint.Align.CENTER);

		titleTextSize = (int) context.getResources().getDimension(R.dimen.future_weather_title_text_size);
		titlePaint.setFlags(Paint.FAKE_BOLD_TEXT_FLAG);
		titlePaint.setTextSize(titleTextSize);
        highLinePaint.setARGB(255, 255, 204, 0);
        highLinePaint.setStrokeWidth(DisplayUtils.dpToPx(1.5));
        lowLinePaint.setARGB(255, 0, 255, 255);
        lowLinePaint.setStrokeWidth(DisplayUtils.dpToPx(1.5));

        iconPaint.setARGB(255, 255, 255, 255);
		iconPaint.setTextAlign(Paint.Align.CENTER);
		// Runs first so the edited wind text is what gets measured and drawn later.
		sanitizeWind(weatherList);

		for(int i = 0 ; i < weatherList.size() ; i ++){
			WeatherDetailInfo weather = weatherList.get(i);
			String tempDay  = weather.getTemp_day();
			String tempNight = (weather.getTemp_night() == null)?"0":weather.getTemp_night();
			// A null or "..." temperature becomes 0.
			tempDay = (tempDay==null || tempDay.equals("..."))?"0":tempDay;
			tempNight = (tempNight==null || tempNight.equals("..."))?"0":tempNight;
			int day=0,night=0;
			// If either parse throws, both values end up 0: day is reset and night keeps its
			// initial 0. Example: "25" and "abc" give 0 and 0.
			try{
				day = Integer.parseInt(tempDay);
				night = Integer.parseInt(tempNight); 
			}catch(Exception e){
				day = 0;
			}
			// The larger value is stored as the high whichever field it came from; equal values
			// take the else branch with the same result.
			if( day > night ){ 
				highTemps.add( day);
				lowTemps.add( night );
			}  else {
				highTemps.add( night);
				lowTemps.add( day );
			} 
		}

		int chartHeight = (int) context.getResources().getDimension(R.dimen.future_zhexian_height);

		// Pixels per degree, using integer division. Example: chartHeight 200 and temperatures from 22
		// to 30 give 200 / 8 = 25. If all values are equal the scale is 0 and every point sits on
		// the chart top.
		int highScale = getScale(highTemps, chartHeight);

		int lowScale = getScale(lowTemps, chartHeight);

        // This local 10dp value, not the 7dp field, offsets the high chart from its section top.
        int topPadding = DisplayUtils.dpToPx(10.0);

		for(int i = 0 ; i < weatherList.size() ;  i++){
			Point p = new Point();
			p.x = columnWidth / 2 + columnWidth * i  ;
			// The warmest day sits at offset topPadding and colder days lie lower. Example: max
			// 30, scale 25 and temperature 26 give 4 × 25 + 10dp.
			p.y = (getMax(highTemps) - highTemps.get(i)) * highScale + topPadding ;
			highPoints.add(p);
		}

		// The low chart starts chartHeight + chartGap below the high chart's origin. drawContent
		// reserves this same space.
		int lowChartCenter = chartHeight + chartGap;

		for(int i = 0 ; i < weatherList.size() ;  i++){
			Point p = new Point();
			p.x = columnWidth / 2 + columnWidth * i  ;
			// Low points use their own maximum and scale, so the two charts are scaled
			// independently.
			p.y = (getMax(lowTemps ) - lowTemps.get(i)) * lowScale + lowChartCenter ;
			lowPoints.add(p);
		}
		calculateHeight();
	}

	/**
	 * Returns the largest value, or 0 for an empty list.
	 */
	private int getMax(List<Integer> list){
		int min = 0;
		int max = 0;
		for(int i = 0; i < list.size();i++){
			int value = list.get(i);
			if(i == 0){
				min = value ;
				max = value;
			} else {
				max = Math.max(value, max);
				min = Math.min(value, min);
			}
		}
		return max;
	}

	/**
	 * Returns 0 for an empty list or when every value is equal.
	 */
	private int getScale(List<Integer> list,int height){
		int min = 0;
		int max = 0;
		int scale = 0 ;
		for(int i = 0; i < list.size();i++){
			int value = list.get(i);
			if(i == 0){
				min = value ;
				max = value;
			} else {
				max = Math.max(value, max);
				min = Math.min(value, min);
				
			}
		}

		if(max != min){
			return height / (max - min);
		}
		return scale;
	}

	private void calculateHeight() {
		if(weatherList !=null && weatherList.size() >=1 ){
			// The first day's decoded bitmap sets the height of both the day and the night icon
			// rows. With an empty list both heights stay 0.
			Bitmap bitmap = decodeSampledBitmap(getResources(), weatherList.get(0).getWeatherIcon(), 32, 32) ;
			iconHeightBottom =iconHeight = bitmap.getHeight();
		}

		if(weatherList !=null && weatherList.size() >=1 ){
			WeatherDetailInfo weather = weatherList.get(0) ;
			CharSequence dayWeather = safeText(weather.getWeather_day());
			// With a null canvas drawMultilineText only returns twice the text size, so each of
			// these maxima becomes 2 × smallTextSize whatever the text.
			int textHeight = drawMultilineText(dayWeather, 0, 0, cellWidth, textPaint, null );
			if( textHeight > maxDayTextHeight ){
				maxDayTextHeight = textHeight ;
			}  
			CharSequence nightWeather = safeText(weather.getWeather_night());
			textHeight = drawMultilineText(nightWeather, 0, 0, cellWidth, textPaint, null );
			if( textHeight > maxNightTextHeight ){
				maxNightTextHeight = textHeight ;
			}
			CharSequence weatherWind = safeText(weather.getWind_direction());
			textHeight = drawMultilineText(weatherWind, 0, 0, cellWidth, textPaint, null );
			if( textHeight > maxWindTextHeight ){
				maxWindTextHeight = textHeight;
			}
		}
		float height = topPadding; 
		height += 0f;
		height += labelTextSize;
		height += weekSpacing;
		height += labelTextSize;
		height += dateSpacing;
		height += iconHeight; 
		height += tempSpacing ;
		height += maxDayTextHeight;
		height += ( lineGap   );
		//一段折线
		int chartHeight = (int) context.getResources().getDimension(R.dimen.future_zhexian_height);
		height +=chartHeight;
		height += chartGap;

		//二段折线
		height +=chartHeight ;
		height += sectionGap ;

		height += (iconHeightBottom + iconSpacing);
		height += maxNightTextHeight + ( windSpacing + maxWindTextHeight) + (bottomSpacing + labelTextSize ) ;		
		
        // The stored height is what the measuring pass of drawContent returns, so it always
        // follows drawContent's layout.
        contentHeight =drawContent(null);
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width ;
		//获取宽的模式
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		//获取高的模式
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		//获取宽的尺寸
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		//获取高的尺寸
		int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int maxWidth = getPaddingLeft() + getPaddingRight() + widthSize ;
        int defaultWidth ;
        // The natural width is one column per day; for example 7 × 180 = 1260px. It is used as is
        // when unspecified and capped by an AT_MOST limit.
        if(weatherList != null){
        	defaultWidth = columnWidth*weatherList.size() ;
        } else {
        	defaultWidth = screenWidth ;
        }
        
        switch (widthMode) {
        case MeasureSpec.AT_MOST:
            width = Math.min(widthSize, defaultWidth);
            break;
        case MeasureSpec.EXACTLY:
            width = widthSize;
            break;
        case MeasureSpec.UNSPECIFIED:
            width = defaultWidth;
            break;
        default:
            width = 0;
            break;
        }
        int maxHeight = measuredHeight+getPaddingTop() + getPaddingBottom();
        switch (heightMode) {
        case MeasureSpec.AT_MOST:
            measuredHeight = Math.min(heightSize, maxHeight);
            break;
        case MeasureSpec.EXACTLY:
            measuredHeight = heightSize;
            break;
        case MeasureSpec.UNSPECIFIED:
            measuredHeight = maxHeight;
            break;
        default:
            break;
        }
        // Whatever the height mode, the height passed on below is contentHeight from init.
        measuredHeight = (int) contentHeight;
        Log.d(TAG, "width"+width+"height"+measuredHeight);
		setMeasuredDimension(width, measuredHeight);
	}

	private void sanitizeWind(List<WeatherDetailInfo> weatherList){

	    if(weatherList!=null){
	        for(int i=0;i<weatherList.size();i++){
	            WeatherDetailInfo weather = weatherList.get(i);
	            if(weather!=null){
	                String direction = weather.getWind_direction();
	                String level = weather.getWind_level();
	                // Edits the entries in place, so the WeatherDetailInfo objects the caller
	                // passed in change too.
	                if(direction!=null&&direction.contains("无持续风向")){
	                    weather.setWind_direction("微风");
	                }
	                
	                if(level!=null&&level.contains("微风")){
	                    weather.setWind_level("1-2级");
	                }
	            }
	        }
	    }
	}

	public String getDateString(int dayOffset){
		Calendar calendar = Calendar.getInstance();
		// Calendar is lenient by default, so a day past the month end rolls into the next month;
		// for example 31 January plus 1 gives 2/1.
		calendar.set(Calendar.DAY_OF_MONTH, calendar.get(Calendar.DAY_OF_MONTH) + dayOffset);
		// MONTH is zero-based, hence the + 1.
		int month = calendar.get(Calendar.MONTH) + 1;
		int day = calendar.get(Calendar.DAY_OF_MONTH);
		return month + "/" + day;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		drawContent(canvas);
	}

	/**
	 * 绘制所有列；canvas为null时只计算并返回内容高度
	 */
	private int drawContent(Canvas canvas) {
		float y = 0.f;

		int maxHeight = 0 ;
		// Every column advances y through the same row heights, so the rows line up across
		// columns.
		for (int j = 0 ; j < weatherList.size() ; j++) {
			datePaint.setARGB(255, 255, 255, 255);

			WeatherDetailInfo weather = weatherList.get(j);

			int center = j * columnWidth + columnWidth /2;
			y =  topPadding ; 
			if (j == 0) {
				if(canvas!=null){
					// drawText takes a baseline, so adding the text size puts the glyphs just
					// below y.
					canvas.drawText("今天", (center), y + labelTextSize  , datePaint);
				}
			} else {
				if(canvas!=null){
					String week = weather.getWeek() ;
					canvas.drawText(week, (center), y + labelTextSize  , datePaint);
				}
				
			}
			y += labelTextSize ;
			y += weekSpacing;


			if(canvas!=null){
				// Column j shows today's date plus j days; no date is read from the entry.
				String dateString = getDateString(j);
				canvas.drawText(dateString, (center), y + labelTextSize , datePaint);

			}
			y += labelTextSize ;
			y += dateSpacing ;

			if(canvas!=null){
				// A missing weather_day counts as "". The icon is looked up only in the drawing pass.
				int icon = WeatherIconUtils.getWeatherIcon(safeText(weather.getWeather_day()).toString().trim());
				Point start  = new Point(center ,(int) y );
				drawIcon(icon, start, canvas, iconPaint);
			}
			y += iconHeight ;
			y += tempSpacing ;

			if (j >= 0) {
				textPaint.setARGB(255, 255, 255, 255);
				tempPaint.setARGB(255, 255, 255, 255);
			} else {
				textPaint.setARGB(128, 255, 255, 255);
				tempPaint.setARGB(128, 255, 255, 255);
			}
			if(canvas!=null){
				//白天情况
				CharSequence dayWeather = safeText(weather.getWeather_day());
				// Centres the cell in its column. Example: (180 − 135) / 2 = 22.5px in from the
				// column's left edge.
				drawMultilineText(dayWeather, (columnWidth * j + (columnWidth - cellWidth) / 2f), y, cellWidth, textPaint, canvas);
			}
			y += maxDayTextHeight ;
			y += lineGap;

			//画曲线
			Point start = highPoints.get(j);
			// The offsets from init are added to the current y, which here is the top of the high
			// chart section.
			Point end = lowPoints.get(j);
			// The last column has no next point, so it draws only its dot and label.
			if(j!=weatherList.size()-1){
				Point next = highPoints.get(j+1);
				if(j>=0){
					highLinePaint.setARGB(255, 255, 204, 0);
				}else{
					highLinePaint.setARGB(128, 255, 204, 0);

				}
				if(canvas!=null){
					canvas.drawLine(start.x,start.y + y, next.x, next.y + y , highLinePaint);
			 		
				}
		 	
			}

			if(canvas!=null){
				canvas.drawCircle(start.x,start.y + y, DisplayUtils.dpToPx(3.0), highLinePaint);

			}
			
			String degree =  getContext().getResources().getString(R.string.degree_icon);
			if(canvas!=null){
				// The high label sits 5dp above its dot, and tempPaint centres it horizontally.
				canvas.drawText(String.valueOf(highTemps.get(j)) + degree, start.x, start.y + y - DisplayUtils.dpToPx(5.0), tempPaint);
			}
			if(j!=weatherList.size()-1){
				if(j>=0){
					lowLinePaint.setARGB(255, 0, 255, 255);

				}else{
					lowLinePaint.setARGB(128, 0, 255, 255);

				}
				Point next = lowPoints.get(j+1);
				if(canvas!=null){
					canvas.drawLine(end.x, end.y+y, next.x, next.y + y, lowLinePaint);
	
				}
			
			}

			if(canvas!=null){
				canvas.drawCircle(end.x, end.y+y, DisplayUtils.dpToPx(3.0), lowLinePaint);
			}

			// y moves down one label height plus 5dp before the low label, so that label is drawn
			// below its dot.
			y += labelTextSize;
			y += (DisplayUtils.dpToPx(5.0)) ;
			if(canvas!=null){
				canvas.drawText(String.valueOf(lowTemps.get(j)) + degree, end.x, end.y+y, tempPaint);
			}
			//第一段曲线结束
			//第二段曲线开始
			int chartHeight = (int) context.getResources().getDimension(R.dimen.future_zhexian_height);
			// Reserve the same space as the point offsets in init: chartHeight, then chartGap, then
			// chartHeight for the low chart.
			y += chartHeight;
			y += chartGap;
			y += chartHeight;
			y += sectionGap ; 

			if(canvas!=null){
				// Night icons are looked up with getNightIcon on weather_night, and only in the
				// drawing pass.
				int icon = WeatherIconUtils.getNightIcon(safeText(weather.getWeather_night()).toString().trim());
				Point nightIconStart  = new Point(center ,(int) y  );
				drawIcon(icon, nightIconStart, canvas, iconPaint);
			}
			y += iconHeightBottom ;
			y += iconSpacing ; 
			if(canvas!=null){
				CharSequence nightWeather = safeText(weather.getWeather_night());
				drawMultilineText(nightWeather, (columnWidth * j + (columnWidth - cellWidth) / 2f), y, cellWidth, textPaint, canvas);
				
				
			}
			y += maxNightTextHeight;
			// Vertical dividers end here, below the night text and above the wind rows.
			float gridBottom = y;


			if(canvas!=null){
				// Wind text starts windSpacing below the night text, and y is advanced by the same
				// amount afterwards.
				int windY = (int)( y + windSpacing) ;
				CharSequence weatherWind = safeText(weather.getWind_direction());
				drawMultilineText(weatherWind, (columnWidth * j + (columnWidth - cellWidth) / 2f), windY, cellWidth, textPaint, canvas);
			}
			y += windSpacing;
			y +=    maxWindTextHeight  ;
			y += bottomSpacing ;


			if(canvas!=null){
				canvas.drawText(safeText(weather.getWind_level()).toString(), (center), y + labelTextSize   , datePaint);
			}
			
			if(canvas!=null){
				//控制网格
				Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
				// A new white paint at alpha 76 of 255 is built for each column's grid lines.
				paint.setARGB(76, 255, 255, 255);
				// The top and bottom borders span the full width and are drawn once, with the
				// first column.
				if (j == 0) {
					canvas.drawLine(0, 0, getWidth(), 0, paint);
				}
				// Each column draws the divider on its right edge.
				canvas.drawLine(columnWidth * (j + 1), 0, columnWidth * (j + 1), gridBottom, paint);
				if (j == 0) {
					canvas.drawLine(0, gridBottom, getWidth(), gridBottom, paint);
				}
			}
			// Adds one label height and spacing below the wind level row. Because every column
			// shares the same row heights, the maximum equals any single column's height.
			int columnHeight = (int) (y + labelTextSize + spacing);
			maxHeight = maxHeight > columnHeight ? maxHeight : columnHeight ;
		}
		return maxHeight;
	}

	/**
	 * Returns a fixed height of twice the text size, such as 66 for size 33, however many lines
	 * the text wraps to. A null canvas skips drawing, which lets callers use this to measure.
	 */
	public static int drawMultilineText(CharSequence str, float textStartX, float textStartY, int lineWidth, TextPaint textPaint, Canvas canvas) {
		if (canvas != null) {
			StaticLayout layout = new StaticLayout(str, textPaint, lineWidth, Layout.Alignment.ALIGN_CENTER, 1.0f,
					0.0f, true);
			canvas.save();
			// StaticLayout draws at the origin, so the canvas is moved to the cell corner first.
			canvas.translate(textStartX, textStartY);
			layout.draw(canvas);
			canvas.restore();// 别漏了这个，很重要！ 记得restore画布。
		}
		return (int) (2.0f * textPaint.getTextSize());
	}

	private CharSequence safeText(String text) {
		// Turns null into an empty string and returns any other text unchanged.
		text = (text == null || text.equals("")) ? "" : text;
		return text;
	}

	/**
	 * 在点start(x,y),画图标
	 * 
	 * @param res
	 * @param start
	 */
	public void drawIcon(int res, Point start, Canvas canvas, Paint paint) {
		// Decodes the resource on every call, then draws the bitmap centred on start.x with its
		// top at start.y.
		Bitmap bitmap = decodeSampledBitmap(getResources(), res, 32, 32);
	    canvas.drawBitmap(bitmap, start.x - bitmap.getWidth() / 2 , start.y, paint);

	}

    public static Bitmap decodeSampledBitmap(Resources res, int resId, int reqWidth, int reqHeight) {

        // 第一次解析将inJustDecodeBounds设置为true，来获取图片大小
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass fills only the size fields and decodes no pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(res, resId, options);
        // 调用上面定义的方法计算inSampleSize值
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
        // 使用获取到的inSampleSize值再次解析图片
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeResource(res, resId, options);
        return bitmap;
    }

    /**
     * 计算SampleSize缩放的值
     * 
     * @param options
     * @param reqWidth
     * @param reqHeight
     * @return
     */
    private static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // 原图片的宽、高
        final int height = options.outHeight, width = options.outWidth;
        int inSampleSize = 1;
        // Images that already fit within the requested size keep inSampleSize 1.
        if (height > reqHeight || width > reqWidth) {
            // 取原图宽高的一半
            final int heightRatio = height / 2, widthRatio = width / 2;

            // 逐次加倍inSampleSize，保证最终图片的宽高
            // 一定会大于等于目标的宽高。
            while (heightRatio / inSampleSize > reqHeight && widthRatio / inSampleSize > reqWidth) {
                // Doubles while both halved sides stay above the target. Example: a 128×128 image
                // with a 32 target gives halves of 64; 64 > 32 gives 2, then 32 > 32 fails, so the
                // result is 2 and a 64×64 bitmap.
                inSampleSize *= 2;
            }
        }

        return inSampleSize;
    }
}
