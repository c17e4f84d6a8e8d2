/*
 * Shows the names of the coupons the customer can take as one line of text, and hides itself
 * whenever that line is empty. The view starts hidden; setPromotionInfoData builds the line and
 * show sets the text and picks the visibility.
 */
package app.zalletix.a15932.view.productDetail.ui;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import java.util.List;

import app.zalletix.a15932.model.javabean.coupon.CashCouponBean;
import app.zalletix.a15932.model.javabean.productDetail.ProDetailBean;

/**
 * The coupons the customer can take for the item (for the stock the item is shown from).
 */
public class ProDetailPromotionInfoUI extends AppCompatTextView {
    private String stockType;
    private String storeId;

    public ProDetailPromotionInfoUI(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(GONE);
    }

    public void setStockType(String stockType) {
        this.stockType = stockType;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public void setPromotionInfoData(ProDetailBean bean, List<CashCouponBean> available, List<CashCouponBean> inAvailable) {
        StringBuilder coupons = new StringBuilder();
        for (CashCouponBean coupon : available) {
            // Only the available list is read. The first name gets the 领券 prefix and later ones a
            // bar, so coupons A and B give "领券 A | B". An empty list gives empty text, and a null
            // list throws NullPointerException.
            coupons.append(coupons.length() == 0 ? "领券 " : " | ").append(coupon.getCouponName());
        }
        show(coupons);
    }

    private void show(CharSequence text) {
        setText(text);
        setVisibility(text == null || text.length() == 0 ? GONE : VISIBLE);
    }
}
