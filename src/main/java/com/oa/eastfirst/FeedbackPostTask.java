/*
 * Builds the owning FeedbackActivity's feedback form and sends it as a POST. It reads the first
 * selected feedback type from the type adapter, the content and qq text the activity collected,
 * app and device details, and an optional image file. The reply goes to a FeedbackPostCallback
 * that holds this task. Through this task the callback's runnables reach the activity's loading
 * dialog and result handling.
 */
package com.oa.eastfirst;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.oa.eastfirst.common.NetworkUtil;
import com.oa.eastfirst.entity.FanpaiBO;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

class FeedbackPostTask implements Runnable {
    final FeedbackActivity activity;
    
    FeedbackPostTask(FeedbackActivity activity){
        this.activity = activity;
    }

    @Override
    public void run() {
        String typeStr = "";
        int type = 0;
        List<FanpaiBO> types = activity.typeAdapter
                .getItems();
        if (types != null) {
            for (int i = 0; i < types.size(); i++) {
                FanpaiBO item = types.get(i);
                if (item.isSelected()) {
                    typeStr += typeStr + item.getName() + ",";
                    // The type is sent 1-based, so a selected item at index 2 sends type 3. With
                    // no selection or a null item list, type stays 0.
                    type = i + 1;
                    break;// 只允许选择一个
                }

            }
        }
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("content", activity.content));
        params.add(new BasicNameValuePair("type", type+""));
        params.add(new BasicNameValuePair("qq", activity.qq));
        params.add(new BasicNameValuePair("app_type", "2"));
        params.add(new BasicNameValuePair("app", NetworkUtil.getAppName()));
        params.add(new BasicNameValuePair("model", NetworkUtil.getModel()));
        params.add(new BasicNameValuePair("appVersion", NetworkUtil
                .getAppVersion(activity)));
        RequestParams xParams = new RequestParams();
        xParams.addHeader("name", "value");
        xParams.addQueryStringParameter("name", "value");
        // Each collected pair is copied into the xUtils request as a body parameter, in the order
        // it was added above.
        for (Iterator i = params.iterator(); i.hasNext();) {
            NameValuePair nvp = (NameValuePair) i.next();
            xParams.addBodyParameter(nvp.getName(), nvp.getValue());
        }
        // The image part is attached only when a photo path is set.
        // FeedbackPhotoListener.onHidePhoto sets the path back to null, which drops it from the
        // post.
        if (activity.imagePath != null) {
            xParams.addBodyParameter("file_image", new File(activity.imagePath));
        }
        // The callback gets this task rather than the activity, and PostSuccessRunnable and
        // PostFailRunnable reach the activity as callback.task.activity.
        new HttpUtils().send(HttpRequest.HttpMethod.POST, "http://weather.example/api/feedback/index", xParams,
                new FeedbackPostCallback(this));
    }
}
