/*
 * Shows a bottom popup with three linked wheels for province, city and area, filled from the
 * region.json asset, and reports the picked names and ids when the confirm button is tapped. The
 * asset is a JSON array of provinces, each with name, id and a children array of cities, and each
 * city holds children areas in the same shape. Two three-slot arrays hold the current pick in
 * province, city, area order: area holds the names and id holds the ids. Picking a province
 * refills the city and area wheels and rebinds the city listener to that province's cities, and
 * picking a city refills the area wheel. The context must be an AppCompatActivity, because init
 * casts it that way.
 */
package com.zx.caohai.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.zx.caohai.R;
import com.zx.caohai.view.IviewProvinceCity;
import com.zx.tidalseamodule.common.utils.MyUtils;
import com.zyyoona7.wheel.WheelView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("ResourceType")
public class ProvinceCityPop extends PopupWindow implements View.OnClickListener {
    private Context context;
    private IviewProvinceCity iviewProvinceCity;
    private View mview;//popupView
    private WheelView wv_province, wv_city, wv_area;
    private TextView cancle_tv, sure_tv;
    private List<String> provinceList;
    private List<String> cityList;
    private List<String> areaList;
    /**
     * Runs parallel to areaList, index for index, so one area wheel position reads both a name and
     * an id.
     */
    private List<String> idAreaList;
    /**
     * Picked names in slot order province, city, area; they start as empty strings and init fills
     * them.
     */
    private String[] area = new String[]{"", "", ""};
    /**
     * Picked ids, in the same slot order as area.
     */
    private String[] id = new String[]{"", "", ""};

    public ProvinceCityPop(Context context, IviewProvinceCity iviewProvinceCity) {
        super(context);
        this.context = context;
        this.iviewProvinceCity = iviewProvinceCity;
        init();
    }

    void init() {
        mview = LayoutInflater.from(context).inflate(R.layout.province_city_pop, null);
        setContentView(mview);
        wv_province = (WheelView) mview.findViewById(R.id.wv_province);
        wv_city = (WheelView) mview.findViewById(R.id.wv_city);
        wv_area = (WheelView) mview.findViewById(R.id.wv_area);
        cancle_tv = (TextView) mview.findViewById(R.id.cancle_tv);
        sure_tv = (TextView) mview.findViewById(R.id.sure_tv);
        sure_tv.setOnClickListener(this);
        cancle_tv.setOnClickListener(this);
        wv_province.setVisibleItems(5);
        wv_city.setVisibleItems(5);
        wv_area.setVisibleItems(5);
        wv_province.setShowDivider(true);
        wv_city.setShowDivider(true);
        wv_area.setShowDivider(true);
        wv_province.setTextSize(45.0f);
        wv_city.setTextSize(45.0f);
        wv_area.setTextSize(45.0f);
        wv_province.setDividerColor(Color.parseColor("#EC325A"));
        wv_city.setDividerColor(Color.parseColor("#EC325A"));
        wv_area.setDividerColor(Color.parseColor("#EC325A"));
        wv_province.setResetSelectedPosition(true);
        wv_city.setResetSelectedPosition(true);
        wv_area.setResetSelectedPosition(true);
        provinceList = new ArrayList<>();
        cityList = new ArrayList<>();
        areaList = new ArrayList<>();
        idAreaList = new ArrayList<>();

        // Any JSONException in the block below is only logged, so the wheels keep whatever data
        // was set before the failure.
        String jsonString = MyUtils.getJson(context, "region.json");
        try {
            final JSONArray jsonArray = new JSONArray(jsonString);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject province = jsonArray.getJSONObject(i);
                provinceList.add(province.getString("name"));
                // Only the first province's id is kept, because the wheel starts at position 0.
                if (i == 0) {
                    id[0] = province.getString("id");
                }
            }

            wv_province.setData(provinceList);
            // At start the city and area wheels show the first province's cities and the areas of
            // its first city, the same as picking position 0.
            final JSONArray jsonArray1 = jsonArray.getJSONObject(0).getJSONArray("children");
            for (int i = 0; i < jsonArray1.length(); i++) {
                JSONObject city = (JSONObject) jsonArray1.get(i);
                cityList.add(city.getString("name"));
                if (i == 0) {
                    id[1] = city.getString("id");
                    // Areas are read only for the first city, since only that city is shown at
                    // start.
                    final JSONArray jsonArray2 = city.getJSONArray("children");
                    for (int j = 0; j < jsonArray2.length(); j++) {
                        JSONObject area = jsonArray2.getJSONObject(j);
                        areaList.add(area.getString("name"));
                        idAreaList.add(area.getString("id"));
                        if (j == 0) {
                            id[2] = area.getString("id");
                        }
                    }
                }
            }
            wv_city.setData(cityList);
            wv_area.setData(areaList);
            // Needs the first province to have at least one city and that city at least one area,
            // because get(0) on an empty list throws IndexOutOfBoundsException, which this catch
            // does not handle.
            area[0] = provinceList.get(0);
            area[1] = cityList.get(0);
            area[2] = areaList.get(0);
            // Handles the city wheel before any province change, reading the first province's
            // cities through jsonArray1.
            wv_city.setOnItemSelectedListener(cityListener(jsonArray1));
            wv_province.setOnItemSelectedListener(new WheelView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(WheelView view, Object data, int position) {
                    // The lists are cleared and refilled in place because the wheels and the other
                    // listeners read these same list objects.
                    cityList.clear();
                    areaList.clear();
                    idAreaList.clear();
                    area[0] = provinceList.get(position);
                    try {
                        // position indexes the top-level array in the order provinceList was
                        // built, so picking position 2 reads jsonArray.get(2), puts its id in
                        // id[0] and lists its cities, and takes areas only from its first city.
                        JSONObject city = (JSONObject) jsonArray.get(position);
                        id[0] = city.getString("id");
                        final JSONArray finalJsonArray = city.getJSONArray("children");
                        for (int i = 0; i < finalJsonArray.length(); i++) {
                            JSONObject jsonObject = finalJsonArray.getJSONObject(i);
                            String city2 = jsonObject.getString("name");
                            cityList.add(jsonObject.getString("name"));
                            if (i == 0) {
                                id[1] = jsonObject.getString("id");
                                final JSONArray jsonArray2 = jsonObject.getJSONArray("children");
                                for (int j = 0; j < jsonArray2.length(); j++) {
                                    JSONObject area = jsonArray2.getJSONObject(j);
                                    areaList.add(area.getString("name"));
                                    idAreaList.add(area.getString("id"));
                                    if (j == 0) {
                                        id[2] = area.getString("id");
                                    }
                                }
                            }
                        }
                        wv_city.setData(cityList);
                        wv_area.setData(areaList);
                        // Resets the city and area picks to the first entries of the refilled
                        // lists; an empty list throws here, as it does at start.
                        area[1] = cityList.get(0);
                        area[2] = areaList.get(0);
                        // Rebinding is needed because the old city listener still holds the
                        // previous province's array, so a later city pick would read the wrong
                        // cities.
                        wv_city.setOnItemSelectedListener(cityListener(finalJsonArray));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
            // The first area listener; each city pick replaces it with one that has the same body.
            wv_area.setOnItemSelectedListener(new WheelView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(WheelView view, Object data, int position) {
                    area[2] = areaList.get(position);
                    id[2] = idAreaList.get(position);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }

        int width = ((AppCompatActivity) context).getWindowManager().getDefaultDisplay().getWidth();
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        //设置弹出窗体的背景
        setBackgroundDrawable(new ColorDrawable(0));
        //设置弹出窗体动画效果
        setAnimationStyle(R.style.DetailAnimation);
        setFocusable(true);
        // As in the other popup, an outside tap or the back key dismisses the window and runs the
        // dismiss listener that popOutShadow set.
        setOutsideTouchable(true);
    }

    /** Fills the area wheel from the picked city of cities, the city list of the shown province. */
    private WheelView.OnItemSelectedListener cityListener(final JSONArray cities) {
        // The returned listener keeps the cities it was given, so it stays tied to one province
        // until the province listener replaces it.
        return new WheelView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(WheelView view, Object data, int position) {
                // areaList and idAreaList are cleared in place so that the area listener still
                // reads the same list objects after the refill.
                areaList.clear();
                area[1] = cityList.get(position);
                idAreaList.clear();
                try {
                    // cities and cityList come from the same array in the same order, so picking
                    // position 1 reads cities.get(1) for the id and areas and cityList.get(1) for
                    // the matching name.
                    JSONObject cityObject = (JSONObject) cities.get(position);
                    id[1] = cityObject.getString("id");
                    final JSONArray jsonArray3 = cityObject.getJSONArray("children");
                    for (int i = 0; i < jsonArray3.length(); i++) {
                        JSONObject object = (JSONObject) jsonArray3.get(i);
                        areaList.add(object.getString("name"));
                        idAreaList.add(object.getString("id"));
                    }
                    wv_area.setData(areaList);
                    // Resets the area pick to the new first area; a city with no areas throws
                    // IndexOutOfBoundsException here.
                    area[2] = areaList.get(0);
                    id[2] = idAreaList.get(0);
                    wv_area.setOnItemSelectedListener(new WheelView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(WheelView view, Object data, int position) {
                            area[2] = areaList.get(position);
                            id[2] = idAreaList.get(position);
                        }
                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };
    }

    public void showAtScreenBottom(View view) {
        showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,0,0);
        popOutShadow();
    }

    private void popOutShadow() {
        // The cast throws ClassCastException if the popup was built with a context that is not an
        // Activity.
        final Window window = ((Activity) context).getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.alpha = 0.5f;
        window.setAttributes(params);
        setOnDismissListener(new poponDismissListener());
    }

    class poponDismissListener implements PopupWindow.OnDismissListener {

        @Override
        public void onDismiss() {
            // Sets back the alpha that popOutShadow lowered to 0.5.
            WindowManager.LayoutParams params = ((Activity) context).getWindow().getAttributes();
            params.alpha = 1.0f;
            ((Activity) context).getWindow().setAttributes(params);
        }
    }

    @Override
    public void onClick(View v) {
        // Cancel only closes the popup, while confirm reports the pick first and then closes it.
        switch (v.getId()) {
            case R.id.cancle_tv:
                dismiss();
                break;
            case R.id.sure_tv:
                // Passes the area and id arrays themselves, so the receiver gets the names and ids
                // in province, city, area order.
                iviewProvinceCity.getProvinceAndCity(area, id);
                dismiss();
        }
    }
}
