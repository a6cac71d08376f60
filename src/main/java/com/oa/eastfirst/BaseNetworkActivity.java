package com.oa.eastfirst;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.eastweather.R;

/**
 * Base of the screens that fetch their data: the subclass makes the content view, sets it up in
 * initView and asks for its data in getData; onLoad(false) tells the user that loading failed.
 */
public abstract class BaseNetworkActivity extends BaseStatusBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(createContentView(getLayoutInflater(), null, savedInstanceState));
        initView(savedInstanceState);
    }

    protected abstract View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    public abstract void initView(Bundle savedInstanceState);

    public abstract void getData();

    public void setImmersiveStatusBar(View rootView) {
        initRootView(rootView);
    }

    public void onLoad(boolean loaded) {
        if (!loaded) {
            Toast.makeText(this, R.string.pro_weather_load_fail, Toast.LENGTH_SHORT).show();
        }
    }
}
