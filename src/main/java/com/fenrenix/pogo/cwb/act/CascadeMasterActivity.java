/*
 * Builds two parallel lists from the asset file, where cities.get(i) belongs to provinces.get(i),
 * and shows them side by side. Tapping a province swaps the right-hand list to that province's
 * cities, and tapping a city returns the pair to the caller. The province field remembers which
 * province is shown so the city tap can pair them correctly. initData needs the two list views
 * that initViews looks up.
 */
package com.fenrenix.pogo.cwb.act;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.fenrenix.library.util.IoUtils;
import com.fenrenix.pogo.R;
import com.fenrenix.pogo.ui.activity.BaseActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Province and city picker: picking a city returns result 20 with result_provice_name and
 * result_city_name. The places come from assets/province_city.txt ("province:city,city").
 */
public class CascadeMasterActivity extends BaseActivity {

    private final List<String> provinces = new ArrayList<String>();
    private final List<List<String>> cities = new ArrayList<List<String>>();
    private ListView provinceList;
    private ListView cityList;
    /**
     * Index into provinces of the province whose cities are listed; it starts at 0.
     */
    private int province;

    @Override
    protected void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_cascade);
    }

    @Override
    protected void initTitle() {
        showLeftButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        setTitle(getString(R.string.act_cascade_title));
    }

    @Override
    protected void initViews() {
        provinceList = (ListView) findViewById(R.id.act_cascade_lv_province);
        cityList = (ListView) findViewById(R.id.act_cascade_lv_city);
    }

    @Override
    protected void initData() {
        try {
            for (String line : IoUtils.readToString(getAssets().open("province_city.txt")).split("\n")) {
                // Trim drops stray spaces and a trailing "\r". A line must split into exactly two
                // parts, so blank lines, lines without a colon, and "P:" (split drops the empty
                // tail, leaving one part) are skipped. Example: "P:a,b" adds P with cities [a, b].
                String[] parts = line.trim().split(":");
                if (parts.length == 2) {
                    provinces.add(parts[0]);
                    cities.add(Arrays.asList(parts[1].split(",")));
                }
            }
        } catch (IOException e) {
            // A read failure keeps whatever lines were parsed before it, so the lists may stay
            // empty.
            e.printStackTrace();
        }
        provinceList.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, provinces));
        provinceList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                showCities(position);
            }
        });
        cityList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent data = new Intent();
                data.putExtra("result_provice_name", provinces.get(province));
                data.putExtra("result_city_name", cities.get(province).get(position));
                setResult(20, data);
                finish();
            }
        });
        // Shows the first province's cities at start; the guard avoids get(0) on an empty list.
        if (!provinces.isEmpty()) {
            showCities(0);
        }
    }

    void showCities(int position) {
        province = position;
        cityList.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, cities.get(position)));
    }
}
