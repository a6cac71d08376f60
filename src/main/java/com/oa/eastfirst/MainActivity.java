package com.oa.eastfirst;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.eastweather.R;
import com.oa.eastfirst.base.BaseActivity;
import com.oa.eastfirst.common.ActivityStack;
import com.oa.eastfirst.fragemnt.ZhuanyeQixiangFragment;

/**
 * The launcher: the main frame that holds the weather pages and the tabs.
 */
public class MainActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // The main screen is the root that ActivityStack keeps.
        ActivityStack.push(this);
        // The professional-weather tab shows its menu in the main frame.
        Button proWeatherTab = new Button(this);
        proWeatherTab.setText(R.string.tab_pro_weather);
        proWeatherTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getSupportFragmentManager().beginTransaction().replace(R.id.main_content, new ZhuanyeQixiangFragment()).commit();
            }
        });
        ((LinearLayout) findViewById(R.id.main_tabs)).addView(proWeatherTab, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
    }

    @Override
    protected void onDestroy() {
        ActivityStack.clear();
        super.onDestroy();
    }
}
