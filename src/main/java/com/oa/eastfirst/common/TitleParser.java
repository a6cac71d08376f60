/*
 * Parses a JSON array of objects into TitleInfo entries, keeping only objects whose type, name and
 * url are all present and non-empty. Malformed JSON returns null, while a valid array with no
 * usable entries returns an empty list.
 */
package com.oa.eastfirst.common;

import android.text.TextUtils;

import com.oa.eastfirst.domain.TitleInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TitleParser {

	/**
	 * 解析标题信息列表
	 */
	public static ArrayList<TitleInfo> parseTitles(String jsonString) {
		ArrayList<TitleInfo> titleInfos = null;
		try {
			titleInfos = new ArrayList<TitleInfo>();
			JSONArray array = new JSONArray(jsonString);
			titleInfos.clear();
			for (int i = 0; i < array.length(); i++) {
			    // An element that is not an object throws, so the whole parse returns null rather
			    // than a partial list.
			    JSONObject item = array.getJSONObject(i);
			    String type = "";
			    String name = "";
			    String url = "";
			    // A missing key leaves the field "", so the check below drops that entry.
			    if(item.has("type")){
		        	type = item.getString("type");
			    }
			    if(item.has("name")){
			    	name = item.getString("name");			    	
			    }
			    if(item.has("url")){
			    	url = item.getString("url");			    	
			    }
			    if(!TextUtils.isEmpty(type) && !TextUtils.isEmpty(name) && !TextUtils.isEmpty(url)){			    
			    	titleInfos.add(new TitleInfo(type, name, url));
			    }
			}
		} catch (JSONException e) {
			titleInfos = null;
			e.printStackTrace();
		}
		return titleInfos;
	}
	
}
