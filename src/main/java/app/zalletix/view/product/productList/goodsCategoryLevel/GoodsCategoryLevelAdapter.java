/*
 * Binds each GoodsBean into a category page row: a picture with a default placeholder, the title,
 * and either the member price label or a formatted member price. The add-to-cart icon shows only
 * when setShowShoppingCart(true) was called and the item has no price label. Taps on the icon go
 * to the adapter's child click listener.
 */
package app.zalletix.view.product.productList.goodsCategoryLevel;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.u1city.androidframe.Component.imageLoader.ImageLoaderManager;
import com.u1city.androidframe.common.text.TextUtil;

import java.util.Locale;

import app.zalletix.R;
import app.zalletix.model.javabean.GoodsBean;

/**
 * The goods of a category page: picture, title and price (or its label), with the add-to-cart
 * button where the business shows it.
 */
public class GoodsCategoryLevelAdapter extends BaseQuickAdapter<GoodsBean, BaseViewHolder> {
    /**
     * Read in convert, so a change reaches only rows bound after it unless the list is refreshed.
     */
    private boolean showShoppingCart;

    public GoodsCategoryLevelAdapter(Context context, int layoutResId) {
        super(layoutResId);
    }

    public void setShowShoppingCart(boolean showShoppingCart) {
        this.showShoppingCart = showShoppingCart;
    }

    @Override
    protected void convert(BaseViewHolder holder, GoodsBean item) {
        ImageLoaderManager.getInstance().loadImage(item.getPicUrl(), R.drawable.ic_goods_default,
                (ImageView) holder.getView(R.id.item_goods_category_level_iv));
        holder.setText(R.id.item_goods_category_level_title_tv, item.getTitle());
        // An empty label shows the price instead, so 12.5 becomes "¥12.50". Locale.ROOT keeps the
        // dot as the decimal mark in every locale.
        holder.setText(R.id.item_goods_category_level_price_tv, TextUtil.isEmpty(item.getMemberPriceLabel())
                ? String.format(Locale.ROOT, "¥%.2f", item.getMemberPrice()) : item.getMemberPriceLabel());
        holder.setGone(R.id.item_goods_category_level_add_cart_iv, showShoppingCart && TextUtil.isEmpty(item.getMemberPriceLabel()));
        holder.addOnClickListener(R.id.item_goods_category_level_add_cart_iv);
    }
}
