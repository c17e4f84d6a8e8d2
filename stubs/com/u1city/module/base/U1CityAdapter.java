/*
 * Stand-in for the maker's list adapter base (not served): a ListView adapter over a list of
 * items.
 */
package com.u1city.module.base;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class U1CityAdapter<T> extends BaseAdapter {
    private Context context;
    protected List<T> datas = new ArrayList<>();

    public U1CityAdapter() {
    }

    public U1CityAdapter(Context context) {
        this.context = context;
    }

    public U1CityAdapter(Context context, List<T> datas) {
        this.context = context;
        this.datas = datas;
    }

    public List<T> getData() {
        return datas;
    }

    public Context getContext() {
        return context;
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public T getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
