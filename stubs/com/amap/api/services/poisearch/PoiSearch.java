/*
 * Stand-in for AMap's search SDK (its POI search needs AMap's servers): searches the local place
 * list places.json beside it. A place matches when its name or address holds the keyword or the
 * keyword holds one of them, within the query's city when the query is limited to it. The result
 * comes back on the main thread with AMap's success code 1000.
 */
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.PoiItem;
import com.google.gson.Gson;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PoiSearch {
    private static final int CODE_SUCCESS = 1000;
    private static List<PoiItem> places;
    private final Query query;
    private OnPoiSearchListener listener;

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemSearched(PoiItem item, int rCode);
    }

    public static class Query {
        private final String keyword;
        private final String city;
        private int pageSize = 20;
        private int pageNum = 1;
        private boolean cityLimit;

        /**
         * The category argument is ignored in this stub, so no type filter applies; AMap's query
         * uses it to narrow the search to kinds of place.
         */
        public Query(String keyword, String category, String city) {
            this.keyword = keyword == null ? "" : keyword.trim();
            this.city = city;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }

        public void setCityLimit(boolean cityLimit) {
            this.cityLimit = cityLimit;
        }

        boolean matches(PoiItem place) {
            if (keyword.isEmpty() || cityLimit && city != null && !city.isEmpty()
                    && !city.equals(place.getCityName()) && !city.equals(place.getCityCode())) {
                return false;
            }
            return place.getTitle().contains(keyword) || place.getSnippet().contains(keyword)
                    || keyword.contains(place.getTitle()) || keyword.contains(place.getSnippet());
        }
    }

    /**
     * The context goes unused in this stub.
     */
    public PoiSearch(Context context, Query query) {
        this.query = query;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    /**
     * Matches and pages the local list on the calling thread before posting the result; AMap runs
     * the search on a background thread against its servers and only delivers the result on the
     * main thread.
     */
    public void searchPOIAsyn() {
        final ArrayList<PoiItem> found = new ArrayList<>();
        for (PoiItem place : places()) {
            if (query.matches(place)) {
                found.add(place);
            }
        }
        int from = Math.min((query.pageNum - 1) * query.pageSize, found.size());
        final ArrayList<PoiItem> page = new ArrayList<>(found.subList(from, Math.min(from + query.pageSize, found.size())));
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onPoiSearched(new PoiResult(query, page), CODE_SUCCESS);
            }
        });
    }

    private static synchronized List<PoiItem> places() {
        if (places == null) {
            places = Arrays.asList(new Gson().fromJson(new InputStreamReader(PoiSearch.class.getResourceAsStream("places.json"),
                    StandardCharsets.UTF_8), PoiItem[].class));
        }
        return places;
    }
}
