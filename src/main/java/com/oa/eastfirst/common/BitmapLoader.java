/*
 * Decodes drawable bitmaps by name, first from an optional external Resources set through the
 * static resources and resourcePackage fields, then from the calling context's own package.
 * Resource ids are found with getIdentifier and cached per package-plus-name key. Failed lookups
 * are cached too, stored as 0.
 */
package com.oa.eastfirst.common;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;

import java.io.InputStream;
import java.util.Hashtable;

public class BitmapLoader {
	public static String resourcePackage = "";
	public static Resources resources = null;
	private static Hashtable<String, Integer> idCache;
	private static final Canvas drawCanvas;
	private static final Bitmap placeholder;
	private static final Rect tempRect;

	static {
		BitmapLoader.idCache = new Hashtable<String, Integer>();
		drawCanvas = new Canvas();
		drawCanvas.setDrawFilter(new PaintFlagsDrawFilter(Paint.DITHER_FLAG, Paint.FILTER_BITMAP_FLAG));
		placeholder = Bitmap.createBitmap(1, 1, Bitmap.Config.RGB_565);
		tempRect = new Rect();
	}
 
	public static Bitmap decodeRawBitmap(final Resources resources, final int bitmapID) {
		Bitmap bitmap = null;
		InputStream is = null;
		try {
			final BitmapFactory.Options opt = new BitmapFactory.Options();
			opt.inPreferredConfig = Bitmap.Config.ARGB_8888;
			// These options let older Android versions reclaim the pixel memory; newer versions
			// ignore them.
			opt.inPurgeable = true;
			opt.inInputShareable = true;
			is = resources.openRawResource(bitmapID);
			bitmap = BitmapFactory.decodeStream(is, null, opt);
		}
		catch (OutOfMemoryError e) {
			bitmap = null;
		}
		finally {
			if (is != null) {
				try {
					is.close();
				}
				catch (Exception ex) {}
			}
		}
		return bitmap;
	}

	public static Bitmap loadDrawable(final Context context, final String bitmapID) {
		if (BitmapLoader.resources != null) {
			try {
				final int drawableId = resolveDrawableId(BitmapLoader.resources, BitmapLoader.resourcePackage, bitmapID);
				// An unknown name gives id 0, which passes this check; openRawResource then
				// throws, the exception is swallowed, and the lookup falls through to the
				// context's resources.
				if (drawableId >= 0) {
					return decodeRawBitmap(BitmapLoader.resources, drawableId);
				}
			}
			catch (Exception ex) {}
		}
		Bitmap bitmap = null;
		try {
			// Any failure here, including an unknown name, leaves the result null.
			bitmap = decodeRawBitmap(context.getResources(), resolveDrawableId(context.getResources(), context.getPackageName(), bitmapID));
		}
		catch (Exception e) {}
		return bitmap;
	}

	private static int resolveDrawableId(final Resources resources, final String resourcePackage, final String bitmapID) {
		int drawableId = 0;
		// Package and name are joined with no separator to form the cache key.
		final String cacheKey = resourcePackage + bitmapID;
		if (BitmapLoader.idCache.containsKey(cacheKey)) {
			drawableId = BitmapLoader.idCache.get(cacheKey);
		}
		else {
			try {
				drawableId = resources.getIdentifier(resourcePackage + ":drawable/" + bitmapID, null, null);
			}
			catch (Exception ex) {}
			// A failed lookup is cached as 0, so that key keeps resolving to 0 without calling
			// getIdentifier again.
			BitmapLoader.idCache.put(cacheKey, drawableId);
		}
		return drawableId;
	}
}
