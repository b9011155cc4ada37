/*
 * Lets the user pick a province and one of its cities from a fixed table, using two side-by-side
 * NumberPickers. Changing the province wheel refills the city wheel through showCities and resets
 * it to the first city. The getters map both wheels' positions back into the table.
 */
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
            {"广西", "南宁", "桂林", "北海", "钦州"},
            {"山西", "太原"},
            {"内蒙古", "呼和浩特"},
            {"吉林", "长春"},
            {"黑龙江", "哈尔滨"},
            {"安徽", "合肥"},
            {"江西", "南昌"},
            {"湖南", "长沙"},
            {"海南", "海口"},
            {"贵州", "贵阳"},
            {"云南", "昆明"},
            {"西藏", "拉萨"},
            {"陕西", "西安"},
            {"甘肃", "兰州"},
            {"青海", "西宁"},
            {"宁夏", "银川"},
            {"新疆", "乌鲁木齐"},
            {"台湾", "台北"},
            {"香港", "香港"},
            {"澳门", "澳门"}
    };

    private final NumberPicker provincePicker;
    private final NumberPicker cityPicker;

    public CityPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        provincePicker = new NumberPicker(context);
        cityPicker = new NumberPicker(context);
        // Zero width with weight 1 splits the row evenly between the two wheels.
        addView(provincePicker, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(cityPicker, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        String[] provinces = new String[CITIES.length];
        for (int i = 0; i < CITIES.length; i++) {
            provinces[i] = CITIES[i][0];
        }
        provincePicker.setDisplayedValues(provinces);
        // The minimum stays at NumberPicker's default of 0, so wheel value i is row i of CITIES.
        provincePicker.setMaxValue(provinces.length - 1);
        provincePicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                showCities(newVal);
            }
        });
        // Fills the city wheel for the province wheel's starting value 0; the listener only fires
        // on later changes.
        showCities(0);
    }

    private void showCities(int province) {
        String[] row = CITIES[province];
        // Every row needs a province and at least one city; a one-entry row would give a max value
        // of -1.
        String[] cities = new String[row.length - 1];
        System.arraycopy(row, 1, cities, 0, cities.length);
        // Shrink the range before swapping the labels, so the range never exceeds them.
        cityPicker.setDisplayedValues(null);
        // A new province always starts at its first city, whatever was picked before.
        cityPicker.setValue(0);
        cityPicker.setMaxValue(cities.length - 1);
        cityPicker.setDisplayedValues(cities);
    }

    public String getProVince() {
        return CITIES[provincePicker.getValue()][0];
    }

    public String getCity() {
        // The +1 skips column 0, which holds the province name. For example, wheel values 4 and 1
        // read CITIES[4][2], the second city in that row.
        return CITIES[provincePicker.getValue()][cityPicker.getValue() + 1];
    }
}
