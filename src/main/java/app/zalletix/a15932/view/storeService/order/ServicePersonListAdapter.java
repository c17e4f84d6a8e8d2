/*
 * Binds each staff member of a booked service to a row of the layout given to the constructor,
 * filling only the row's name text with the member's name.
 */
package app.zalletix.a15932.view.storeService.order;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import app.zalletix.a15932.R;
import app.zalletix.a15932.model.javabean.storeService.ServicePersonLisBean;

/**
 * The staff of a booking.
 */
public class ServicePersonListAdapter extends BaseQuickAdapter<ServicePersonLisBean.ServicePersonBean, BaseViewHolder> {

    public ServicePersonListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder holder, ServicePersonLisBean.ServicePersonBean item) {
        holder.setText(R.id.service_order_person_name_tv, item.getServicePersonName());
    }
}
