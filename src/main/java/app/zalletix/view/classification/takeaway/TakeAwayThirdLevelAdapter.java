/*
 * Shows third-level category labels after a leading ShowAll3rdLevelLabelCase entry and highlights
 * one selected row. A click on any row publishes a ThirdLevelCategoryEvent on the default
 * EventBus. showLabels rebuilds the backing list and resets the selection to row 0. bindItem
 * styles each row by comparing its adapter position with selectedPosition. setSelectedPosition
 * redraws only the old and the new row. getSelectedName reads the backing list, so it needs
 * showLabels to have run first.
 */
package app.zalletix.view.classification.takeaway;

import android.support.annotation.IntRange;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import app.zalletix.R;
import app.zalletix.model.event.ThirdLevelCategoryEvent;
import app.zalletix.model.javabean.productList.GoodsClassBean;
import app.zalletix.style.StyleHelper;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.u1city.androidframe.common.collection.CollectionUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TakeAwayThirdLevelAdapter extends BaseQuickAdapter {

    /**
     * Holds the leading entry plus the labels, and is what getSelectedName indexes.
     */
    private List<GoodsClassBean.ThirdLevelList> thirdLevelList = new ArrayList<>();
    /**
     * Adapter position of the highlighted row; 0, the leading entry, until a click changes it.
     */
    private int selectedPosition;

    TakeAwayThirdLevelAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder holder, Object item) {
        // The cast holds because both the leading entry and the labels are stored as
        // ThirdLevelList.
        GoodsClassBean.ThirdLevelList itemData = (GoodsClassBean.ThirdLevelList) item;
        bindItem(holder, itemData);
    }

    protected void bindItem(BaseViewHolder holder, GoodsClassBean.ThirdLevelList data) {
        TextView labelTv = holder.getView(R.id.take_away_3rd_level_label_tv);
        labelTv.setText(data.getThirdLevelName());

        // The position is captured at bind time and used later by the click listener.
        final int position = holder.getAdapterPosition();
        if (selectedPosition == position) {
            StyleHelper.getInstance().applySelectedStyle(labelTv);
            labelTv.setTextColor(ContextCompat.getColor(mContext, R.color.main_color));
        } else {
            StyleHelper.getInstance().applyNormalStyle(labelTv);
            labelTv.setTextColor(ContextCompat.getColor(mContext, R.color.normal_text_color));
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The selection is updated before posting, and the event is posted even when the
                // row was already selected.
                setSelectedPosition(position);
                postCategorySelected(position);
            }
        });
    }

    private void setSelectedPosition(@IntRange(from = 0) int position) {
        if (selectedPosition != position) {
            // The old row is redrawn first so that its highlight is removed; a repeat click on the
            // selected row redraws nothing.
            notifyItemChanged(selectedPosition);
            selectedPosition = position;
            notifyItemChanged(position);
        }
    }

    void showLabels(List<GoodsClassBean.ThirdLevelList> listData) {
        selectedPosition = 0;
        thirdLevelList.clear();
        thirdLevelList.add(new ShowAll3rdLevelLabelCase());
        // listData must not be null, because ArrayList.addAll throws NullPointerException on null.
        thirdLevelList.addAll(listData);

        // With no labels the adapter shows an empty list, but the backing list still holds the
        // leading entry. getSelectedName then returns that entry's name.
        if (!CollectionUtils.isEmpty(listData)) {
            setNewData(thirdLevelList);
        } else {
            setNewData(Collections.emptyList());
        }
    }

    // The first item is the "show all" entry, so the posted index is shifted by one
    private void postCategorySelected(int position) {
        ThirdLevelCategoryEvent event = new ThirdLevelCategoryEvent();
        // Tapping row 0 posts -1, and tapping row 3 posts 2.
        event.setPosition(position - 1);
        EventBus.getDefault().post(event);
    }

    String getSelectedName(){
        // Throws IndexOutOfBoundsException if showLabels has never been called, because the list
        // is then empty.
        return thirdLevelList.get(selectedPosition).getThirdLevelName();
    }
}
