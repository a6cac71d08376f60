/*
 * Joins image srcs into one string, each followed by "||", and splits such a string back into
 * Image objects.
 */
package com.oa.eastfirst.common;

import com.oa.eastfirst.domain.Image;

import java.util.ArrayList;
import java.util.List;

public class ImageListCodec {
	/**
	 * 将描述图集信息的list转化成String类型的字符串
	 */
	public static String encodeImages(final List<Image> imgs) {
		String imgString = "";
		if (imgs == null) {
			// Both a null list and an empty list encode to "".
			return imgString;
		}
		StringBuilder sb = new StringBuilder();
		for (final Image image : imgs) {
			sb.append(image.getSrc());
			sb.append("||");
			imgString = sb.toString();
		}
		return imgString;
	}

	/**
	 * 将字符串类型的URL还原成图集的list集合
	 */
	public static List<Image> decodeImages(final String encoded) {
		final List<Image> list = new ArrayList<Image>();
		// A string with no separator decodes to an empty list; otherwise text after the last "||"
		// is dropped, e.g. "a||b||" gives [a, b] and "a||b" gives [a].
		if (encoded == null || encoded.indexOf("||") == -1) {
			return list;
		}
		String imgsString = encoded;
		int separator;
		for (separator = imgsString.indexOf("||"); separator != -1; separator = imgsString.indexOf("||")) {
			final Image image = new Image();
			image.setSrc(imgsString.substring(0, separator));
			imgsString = imgsString.substring(separator + "||".length());
			list.add(image);
		}
		return list;
	}
	
}
