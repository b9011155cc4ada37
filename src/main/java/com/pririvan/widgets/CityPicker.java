package com.pririvan.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

/**
 * Two wheels: province, then a city of that province.
 */
public class CityPicker extends LinearLayout {

    /** Each row: a province followed by its main cities. */
    private static final String[][] CITIES = {
            {"北京", "北京"},
            {"上海", "上海"},
            {"天津", "天津"},
            {"重庆", "重庆"},
            {"广东", "广州", "深圳", "东莞", "佛山", "珠海", "汕头"},
            {"浙江", "杭州", "宁波", "温州", "义乌", "绍兴"},
            {"江苏", "南京", "苏州", "无锡", "常州", "南通"},
            {"山东", "济南", "青岛", "烟台", "威海", "潍坊"},
            {"福建", "福州", "厦门", "泉州", "漳州"},
            {"河北", "石家庄", "唐山", "秦皇岛", "保定"},
            {"辽宁", "沈阳", "大连", "营口", "丹东"},
            {"湖北", "武汉", "宜昌", "襄阳"},
            {"四川", "成都", "绵阳", "宜宾"},
            {"河南", "郑州", "洛阳", "开封"},
            {"广西", "南宁", "桂林", "北海", "钦州"}
    };

    private final NumberPicker provincePicker;
    private final NumberPicker cityPicker;

    public CityPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        provincePicker = new NumberPicker(context);
        cityPicker = new NumberPicker(context);
        addView(provincePicker, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(cityPicker, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        String[] provinces = new String[CITIES.length];
        for (int i = 0; i < CITIES.length; i++) {
            provinces[i] = CITIES[i][0];
        }
        provincePicker.setDisplayedValues(provinces);
        provincePicker.setMaxValue(provinces.length - 1);
        provincePicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                showCities(newVal);
            }
        });
        showCities(0);
    }

    private void showCities(int province) {
        String[] row = CITIES[province];
        String[] cities = new String[row.length - 1];
        System.arraycopy(row, 1, cities, 0, cities.length);
        // Shrink the range before swapping the labels, so the range never exceeds them.
        cityPicker.setDisplayedValues(null);
        cityPicker.setValue(0);
        cityPicker.setMaxValue(cities.length - 1);
        cityPicker.setDisplayedValues(cities);
    }

    public String getProVince() {
        return CITIES[provincePicker.getValue()][0];
    }

    public String getCity() {
        return CITIES[provincePicker.getValue()][cityPicker.getValue() + 1];
    }
}
