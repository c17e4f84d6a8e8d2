package app.zalletix.view.customView;

import android.content.Context;

import java.util.List;

import app.zalletix.R;
import app.zalletix.model.javabean.homepage.AvailableGoodsBean;

/**
 * Tells which goods of an order can still be bought (and how many) before paying for them only.
 */
public class AvailableGoodsDialog extends CancelPayDialog {

    /**
     * @param type 0 an order's goods
     */
    public AvailableGoodsDialog(Context context, List<AvailableGoodsBean> goods, int type) {
        super(context, context.getResources().getDisplayMetrics().widthPixels * 5 / 6);
        StringBuilder message = new StringBuilder(context.getString(R.string.pay_available_goods));
        for (AvailableGoodsBean item : goods) {
            message.append('\n').append(item.getTitle()).append(" x").append(item.getNum());
        }
        getMessageView().setText(message);
    }
}
