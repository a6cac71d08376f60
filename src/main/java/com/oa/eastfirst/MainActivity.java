package com.oa.eastfirst;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.eastweather.R;
import com.oa.eastfirst.base.BaseActivity;
import com.oa.eastfirst.common.ActivityStack;
import com.oa.eastfirst.fragemnt.WeatherFragment;

/**
 * The launcher: the main frame that holds the weather pages and the tabs.
 */
public class MainActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.main_content, new WeatherFragment()).commit();
        }
        findViewById(R.id.tab_city_manage).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, CityManageActivity.class));
            }
        });
        findViewById(R.id.tab_points).setOnClickListener(v -> startActivity(new Intent(this, IntegralActivity.class)));
        // The main screen is the root that ActivityStack keeps.
        ActivityStack.push(this);
    }

    @Override
    protected void onDestroy() {
        ActivityStack.clear();
        super.onDestroy();
    }
}
