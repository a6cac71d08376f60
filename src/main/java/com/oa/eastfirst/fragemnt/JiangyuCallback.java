/*
 * Listener for a JiangyuPicView that turns the JSON it receives into a JiangyuReturnJSON with Gson
 * and shows the image of the first info entry in that same view. A null object, a null or empty
 * info list, or a bitmap that fails to load or is already recycled leaves the view unchanged.
 */
package com.oa.eastfirst.fragemnt;

import android.graphics.Bitmap;

import com.google.gson.Gson;
import com.oa.eastfirst.common.BitmapUtils;
import com.oa.eastfirst.entity.JiangyuPicBO;
import com.oa.eastfirst.entity.JiangyuReturnJSON;
import com.oa.eastfirst.map.JiangyuPicView;

import java.util.List;

import org.json.JSONObject;

class JiangyuCallback implements JiangyuPicView.JiangyuListener {
    final WeatherDetailFragment fragment;
    private final JiangyuPicView jiangyuView;
    
    JiangyuCallback(WeatherDetailFragment fragment, JiangyuPicView jiangyuView) {
        this.fragment = fragment;
        this.jiangyuView = jiangyuView;
    }

    public void onGetJiangYu(JSONObject object) {
        if(object != null) {
            String json = object.toString();
            Gson gson = new Gson();
            // Gson parses the JSONObject's text form, so the field names must match
            // JiangyuReturnJSON.
            JiangyuReturnJSON result = gson.fromJson(json, JiangyuReturnJSON.class);
            result.getZuobiao();
            List<JiangyuPicBO> picBOList = result.getInfo();
            if(picBOList != null && picBOList.size() > 0) {
                JiangyuPicBO picBO = picBOList.get(0);
                // The image is loaded with the fragment's activity as the context.
                Bitmap bitmap = BitmapUtils.loadBitmap(picBO.getImg(), this.fragment.activity);
                if(bitmap != null && !bitmap.isRecycled()) {
                    this.jiangyuView.showPicture(bitmap);
                }
            }
        }

    }
}
