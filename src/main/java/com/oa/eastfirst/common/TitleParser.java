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
			    JSONObject temp = array.getJSONObject(i);
			    String type = "";
			    String name = "";
			    String url = "";
			    if(temp.has("type")){
		        	type = temp.getString("type");
			    }
			    if(temp.has("name")){
			    	name = temp.getString("name");			    	
			    }
			    if(temp.has("url")){
			    	url = temp.getString("url");			    	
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
