/*
 * Shows a product's brand row and supplier row below its details, and opens the brand's item list
 * or the supplier zone when a row is tapped. The constructor inflates the layout into this view,
 * binds the fields and leaves everything hidden until setBrandInfo supplies a bean and a store id.
 * setBrandInfo keeps both in fields, decides which rows to show and fills them through
 * showBrandInfo and showSuppierInfo. onClick later reads the same fields to build its navigation
 * call.
 */
package app.zalletix.a15932.view.productDetail.ui;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.zalletix.a15932.R;
import app.zalletix.a15932.center.OrderNavigator;
import app.zalletix.a15932.model.javabean.productDetail.ProDetailBean;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.u1city.androidframe.Component.imageLoader.ImageLoaderManager;
import com.u1city.androidframe.common.number.NumberUtil;
import com.u1city.androidframe.common.text.SpanUtil;
import com.u1city.module.base.BaseActivity;

public class ProDetailBrandInfoUI extends FrameLayout {

    @Bind(R.id.brand_logo_iv)
    ImageView brandLogoIv;
    @Bind(R.id.brand_name_tv)
    TextView brandNameTv;
    @Bind(R.id.brand_pro_count_tv)
    TextView brandProCountTv;
    @Bind(R.id.brand_info_rl)
    RelativeLayout brandInfoRl;
    @Bind(R.id.supplier_icon)
    ImageView supplierIcon;
    @Bind(R.id.product_provide_tv)
    TextView productProvideTv;
    @Bind(R.id.product_supplier_rl)
    RelativeLayout productSupplierRl;


    /**
     * Kept as a string for both navigators; the brand route parses it to an int.
     */
    private String storeId;
    private ProDetailBean proDetailBean;

    private Context context;

    public ProDetailBrandInfoUI(Context context) {
        this(context, null);
    }

    public ProDetailBrandInfoUI(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProDetailBrandInfoUI(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        inflate(context, R.layout.pro_detail_brand_info_view, this);
        ButterKnife.bind(this, this);
        setVisibility(GONE);
    }


    public void setBrandInfo(ProDetailBean proDetailBean,String storeId) {
        if(proDetailBean==null){
            setVisibility(GONE);
            return;
        }
        this.proDetailBean=proDetailBean;
        this.storeId=storeId;
        setVisibility(VISIBLE);
        // The whole view is hidden when there is neither a brand (id 0) nor a supplier zone,
        // meaning the zone flag is 0 or the supplier id parses to 0. Example: brandId 0, flag 1
        // and supplierId "0" hide the view.
        if(proDetailBean.getBrandId()==0&&(proDetailBean.getIsShowSupplierZone()==0||NumberUtil.parseInt(proDetailBean.getSupplierId())==0)){
            setVisibility(GONE);
            return;
        }
        // Rows are only hidden here. Each show method sets its own row visible again, so a later
        // call with different data brings a row back.
        if(proDetailBean.getBrandId()==0){
            brandInfoRl.setVisibility(GONE);
        }else{
            showBrandInfo(proDetailBean);
        }
        if(proDetailBean.getIsShowSupplierZone()==0||NumberUtil.parseInt(proDetailBean.getSupplierId())==0){
            productSupplierRl.setVisibility(GONE);
        }else{
            showSuppierInfo(proDetailBean);
        }
    }

    private void showBrandInfo(ProDetailBean proDetailBean) {
        brandInfoRl.setVisibility(VISIBLE);
        brandNameTv.setText(proDetailBean.getBrandName());
        ImageLoaderManager.getInstance().displayImage(proDetailBean.getBrandLogo(), brandLogoIv);
        String countStr =String.format("共有商品%s件",proDetailBean.getBrandItemNum());
        // The count is found at its first occurrence in the formatted text and coloured with the
        // main colour. For 12 items the span runs from index 4 to 6. When the count is not found,
        // the text view keeps its earlier text.
        int start = countStr.indexOf(String.valueOf(proDetailBean.getBrandItemNum()));
        if (start != -1) {
            int end = start + String.valueOf(proDetailBean.getBrandItemNum()).length();
            SpannableStringBuilder style = SpanUtil.setColor(countStr, getResources().getColor(R.color.main_color), start, end);
            brandProCountTv.setText(style);
        }
    }

    private void showSuppierInfo(ProDetailBean proDetailBean) {
        productSupplierRl.setVisibility(VISIBLE);
        // Concatenating with an empty string turns a null supplier name into the text "null", so
        // the format and indexOf calls never receive null.
        String info= ""+proDetailBean.getSupplierName();
        String supplierText=String.format("商品由%s提供",info);
        int start= supplierText.indexOf(String.valueOf(info));
        if (start != -1) {
            int end = start + String.valueOf(info).length();
            SpannableStringBuilder style = SpanUtil.setColor(supplierText, getResources().getColor(R.color.dark_text_color), start, end);
            productProvideTv.setText(style);
        }
    }

    @OnClick({R.id.brand_info_rl, R.id.product_supplier_rl})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.brand_info_rl:
                // The view must sit in a BaseActivity context, because the stored context is cast
                // to that type.
                OrderNavigator.startBrandItems((BaseActivity)context,proDetailBean.getBrandId(),NumberUtil.parseInt(storeId));
                break;
            case R.id.product_supplier_rl:
                OrderNavigator.startSupplierZone(context,""+proDetailBean.getSupplierId(),storeId);
                break;
            default:
                break;
        }
    }
}
