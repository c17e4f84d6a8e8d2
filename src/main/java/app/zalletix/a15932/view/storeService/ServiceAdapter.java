/*
 * Shows each string of a service's details as one row, writing it into the row's text view of the
 * layout given.
 */
package app.zalletix.a15932.view.storeService;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import app.zalletix.a15932.R;

/**
 * A service's notes, a line each.
 */
public class ServiceAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public ServiceAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder holder, String item) {
        holder.setText(R.id.service_detail_item_tv, item);
    }
}
