/*
 * Defines the buy dialog contract, whose View and Presenter extend the SKU contract. The View
 * reports buy results, cart counts and guider cart changes, as well as errors tagged with a
 * request code. Work also has a cart-data call that the Presenter does not expose.
 */
package app.zalletix.a15932.contract.productDetail;

import com.u1city.module.common.JsonResult;
import com.u1city.module.common.StandardCallback;

import java.util.Map;

public class ProductDialogBuyContract {
    public interface View extends ProductSkuContract.View {
        /**
         * The request code tells which call failed; the raw reply and a message come with it.
         */
        void contractError(int requestCode, JsonResult data, String message);

        void buyResult(String data);

        void addCartSuccess(int count);

        /**
         * 营业员带货布局改变
         *
         * @param itemNum
         */
        void takeAwayCartResult(String skuId, int itemNum, int type);
    }

    public interface Presenter extends ProductSkuContract.Presenter {
        /**
         * Work's buy takes these same ten arguments in the same order, followed by the callback.
         */
        void buy(String itemId, String skuId, String cartId, Map<String, Object> item, String msgType, int buyNum,
                 String pv, String pereferedTriggerType, String currentPrice, String channel);

        /**
         * Mirrors Work's changeCartNum argument for argument, without the callback.
         */
        void changeCartNum(String skuId, String itemId, String cartId, String priceType, int type, String msgType,
                           int cartNum, String channel);
    }

    public interface Work {
        void buy(String itemId, String skuId, String cartId, Map<String, Object> item, String msgType, int buyNum,
                 String pv, String pereferedTriggerType, String currentPrice, String channel, StandardCallback callback);

        /**
         * 营业员带货数据提交
         *
         * @param cartNum
         * @param msgType   消息类型
         * @param pv        Page日志消息
         * @param item      商品信息
         * @param callback  请求回调
         */
        void addCartData(String itemId, String skuId, String cartId, Map<String, Object> item, String msgType, int cartNum,
                         String pv, String pereferedTriggerType, String currentPrice, String source, String channel, StandardCallback callback);

        void changeCartNum(String skuId, String itemId, String cartId, String priceType, int type, String msgType,
                           int cartNum, String channel, StandardCallback callback);
    }
}
