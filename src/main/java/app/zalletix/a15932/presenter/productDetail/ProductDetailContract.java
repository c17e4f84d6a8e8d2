package app.zalletix.a15932.presenter.productDetail;

import com.u1city.module.common.JsonResult;

import java.util.List;

import app.zalletix.a15932.model.javabean.coupon.CashCouponBean;
import app.zalletix.a15932.model.javabean.liveShow.LiveInfoBean;
import app.zalletix.a15932.model.javabean.productDetail.ProDetailBean;
import app.zalletix.a15932.model.javabean.productDetail.ProEvaluationInfoBean;

/**
 * Hears an item's detail and what goes with it.
 */
public interface ProductDetailContract {
    void getProductDetailBean(ProDetailBean proDetailBean);

    void itemLiveInfo(List<LiveInfoBean> liveInfoBeans);

    void itemEvaluationInfo(ProEvaluationInfoBean evaluationInfoBean);

    void itemCouponList(List<CashCouponBean> available, List<CashCouponBean> inAvailable);

    /**
     * The server refused the detail: 002 delisted (with the item), else its message.
     */
    void error(JsonResult resultBean);
}
