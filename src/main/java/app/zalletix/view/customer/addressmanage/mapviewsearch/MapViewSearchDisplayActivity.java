/*
 * Runs an asynchronous place search each time the keyword text changes, using the city and
 * city-limit flag of the MapInfoBean passed in as "mapInfo", and lists each hit as its title and
 * snippet. Tapping a row copies that place's name, address, coordinates and region names and codes
 * into the same MapInfoBean, returns it as "mapList" with RESULT_OK and finishes. places and the
 * adapter's rows are rebuilt together in the same order, so a row position indexes the place
 * directly.
 */
package app.zalletix.view.customer.addressmanage.mapviewsearch;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.u1city.module.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import app.zalletix.R;
import app.zalletix.model.javabean.found.MapInfoBean;

/**
 * Searches places by the typed keyword (in the given city when the search keeps to it) and
 * returns the chosen one as "mapList": its name, address, coordinates, province, city and
 * district.
 */
public class MapViewSearchDisplayActivity extends BaseActivity implements PoiSearch.OnPoiSearchListener {
    /**
     * A required extra: search and choose both dereference it, and choose overwrites it in place
     * before returning it.
     */
    private MapInfoBean mapInfo;
    /**
     * Holds the most recent query, which onPoiSearched compares results against by reference.
     */
    private PoiSearch.Query query;
    private final List<PoiItem> places = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map_view_search);
        mapInfo = (MapInfoBean) getIntent().getSerializableExtra("mapInfo");
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        ListView list = (ListView) findViewById(R.id.map_search_lv);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                choose(places.get(position));
            }
        });
        ((EditText) findViewById(R.id.map_search_et)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Fires after every edit, so typing "abc" starts three searches.
                search(s.toString());
            }
        });
    }

    private void search(String keyword) {
        query = new PoiSearch.Query(keyword, "", mapInfo.getCurrentCity());
        query.setCityLimit(mapInfo.isCurrentCityOnly());
        PoiSearch poiSearch = new PoiSearch(this, query);
        poiSearch.setOnPoiSearchListener(this);
        poiSearch.searchPOIAsyn();
    }

    @Override
    public void onPoiSearched(PoiResult result, int rCode) {
        // Only the answer to the latest keyword is shown.
        if (result.getQuery() != query) {
            return;
        }
        places.clear();
        places.addAll(result.getPois());
        adapter.clear();
        for (PoiItem place : places) {
            adapter.add(place.getTitle() + "  " + place.getSnippet());
        }
    }

    @Override
    public void onPoiItemSearched(PoiItem item, int rCode) {
    }

    private void choose(PoiItem place) {
        mapInfo.setLocationAddress(place.getTitle());
        mapInfo.setLocationDetailAddress(place.getSnippet());
        mapInfo.setLatitude(place.getLatLonPoint().getLatitude());
        mapInfo.setLongitude(place.getLatLonPoint().getLongitude());
        mapInfo.setProvince(place.getProvinceName());
        mapInfo.setProvinceCode(place.getProvinceCode());
        // The city is replaced by the chosen place's city, not the one searched in.
        mapInfo.setCurrentCity(place.getCityName());
        mapInfo.setCityCode(place.getCityCode());
        mapInfo.setSelectedRegionName(place.getAdName());
        mapInfo.setRegionCode(place.getAdCode());
        // The caller reads the updated bean under "mapList", not under the "mapInfo" key it was
        // sent with.
        setResult(RESULT_OK, new Intent().putExtra("mapList", mapInfo));
        finish();
    }
}
