/*
 * Shows the banner under a product's details: a group-buy countdown, a pre-sale notice or
 * countdown, or a promotion price panel. The choice comes from the fields of the ProDetailBean
 * passed to setCountDownData. The bean and a single CountDownUtil are kept in fields and shared by
 * setCountDownData, setCountDownTime, the tick listener and onClick. Any running countdown is
 * cancelled on new data, before each start and on detach, and a finished one posts an event string
 * on the default EventBus.
 */
package app.zalletix.a15932.view.productDetail.ui;

import android.content.Context;
import android.graphics.Paint;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.zalletix.a15932.R;
import app.zalletix.a15932.center.OrderNavigator;
import app.zalletix.a15932.core.AppSession;
import app.zalletix.a15932.model.javabean.productDetail.ProDetailBean;
import app.zalletix.a15932.utils.CountDownUtil;
import app.zalletix.a15932.view.productDetail.widget.TimeCountDownView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.u1city.androidframe.common.display.DisplayUtil;
import com.u1city.androidframe.common.text.SpanUtil;
import com.u1city.androidframe.common.text.TextUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;

public class ProDetailCountDownUI extends FrameLayout implements View.OnClickListener {

    @Bind(R.id.pro_count_down_type_tv)
    TextView proCountDownTypeTv;
    @Bind(R.id.count_down_time_tv)
    TextView countDownTimeTv;
    @Bind(R.id.tvCountdownArrow)
    TextView tvCountdownArrow;
    @Bind(R.id.pre_seal_label_tv)
    TextView preSealLabelTv;
    @Bind(R.id.pre_seal_content_tv)
    TextView preSealContentTv;
    @Bind(R.id.ll_pre_seal_tip_ll)
    LinearLayout llPreSealTipLl;
    @Bind(R.id.ll_group)
    LinearLayout llGroup;
    @Bind(R.id.rl_promotion)
    RelativeLayout rlPromotion;
    @Bind(R.id.tv_promotion_current_price)
    TextView tvPromotionCurrentprice;
    @Bind(R.id.tv_promotion_level_name)
    TextView tvPromotionLevelName;
    @Bind(R.id.tv_promotion_origion_price)
    TextView tvPromotionOrigionPrice;
    @Bind(R.id.tv_promotion_time_hour)
    TimeCountDownView timeCountDownView;
    @Bind(R.id.tv_promotion_hint)
    TextView tvPromotionHint;
    @Bind(R.id.tv_promotion_current_price_label)
    TextView tvPromotionCurrentpriceLabel;
    @Bind(R.id.tv_promotion_current_price2)
    TextView tvPromotionCurrentprice2;

    /**
     * One timer serves the view's whole lifetime; it is cancelled and restarted rather than
     * recreated.
     */
    private CountDownUtil countDownUtil = new CountDownUtil();

    private ProDetailBean proDetailBean;

    private Context context;

    public ProDetailCountDownUI(Context context) {
        this(context, null);
    }

    public ProDetailCountDownUI(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProDetailCountDownUI(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context=context;
        inflate(context, R.layout.pro_detail_count_down, this);
        ButterKnife.bind(this, this);
        setVisibility(GONE);
    }


    public void setCountDownData(ProDetailBean proDetailBean) {
        this.proDetailBean=proDetailBean;
        // New data stops the countdown of the old.
        countDownUtil.cancel();
        if(proDetailBean==null){
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        // Without a group activity id, the banner becomes a pre-sale notice, a promotion panel or
        // nothing. Otherwise the group branch below runs.
        if(TextUtil.isEmpty(proDetailBean.getGroupActivityId())){
            llGroup.setVisibility(GONE);
            if(proDetailBean.getIsPreSale()==1){
                llPreSealTipLl.setVisibility(VISIBLE);
                rlPromotion.setVisibility(GONE);
                // Status 1 shows the start time, status 2 counts down to the pre-sale end from the
                // server time, and status 3 shows the end time. Status 3 leaves the label as it
                // was, and other values change no text.
                switch (proDetailBean.getPreSaleStatus()){
                    case 1:
                        preSealLabelTv.setText("预售");
                        preSealContentTv.setText(TextUtil.formatTime(proDetailBean.getPreSaleStartTime())+" 开始");
                        break;
                    case 2:
                        preSealLabelTv.setText("预售");
                        setCountDownTime(proDetailBean.getPreSaleEndTime(),proDetailBean.getServerTime(),1);
                        break;
                    case 3:
                        preSealContentTv.setText(TextUtil.formatTime(proDetailBean.getPreSaleEndTime())+" 结束");
                        break;
                }
            }else if(proDetailBean.getIsPromotion()==1&&TextUtil.isEmpty(proDetailBean.getGroupActivityId())){
                llPreSealTipLl.setVisibility(GONE);
                rlPromotion.setVisibility(VISIBLE);
                // A flag of 0 picks the background for a panel without a time, and the same flag
                // hides the countdown widget and hint below.
                rlPromotion.setBackgroundResource(proDetailBean.getIsShowPromotionTime()==0?R.drawable.ic_hs:R.drawable.ic_tubiao);

                if(!TextUtil.isEmpty(proDetailBean.getMemberPrice())){
                    // The struck-through list price is shown only when the member price differs
                    // from it. When the two are equal, the view keeps whatever text it had.
                    if(!TextUtil.isEqual(proDetailBean.getMemberPrice(),proDetailBean.getPrice()) ){
                        TextUtil.setText( tvPromotionOrigionPrice,"¥"+proDetailBean.getPrice());
                        tvPromotionOrigionPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                    }

                    // A range is expected as "low~high". The low part gets the yen sign, and the
                    // high part goes to the second view, with the label shown between them.
                    if(proDetailBean.getMemberPrice().contains("~")){
                        String regPrice1 ="¥"+ proDetailBean.getMemberPrice().split("~")[0];
                        String regPrice2 =proDetailBean.getMemberPrice().split("~")[1];

                        tvPromotionCurrentpriceLabel.setVisibility(VISIBLE);
                        tvPromotionCurrentprice2.setVisibility(VISIBLE);

                        // The 25dp size covers only the whole-number digits. For "¥99.50" the span
                        // runs from 1, just after the sign, to 3, the dot; for "128", which has no
                        // sign, it runs from 0 to 3.
                        tvPromotionCurrentprice.setText(SpanUtil.setAbsoluteSize(new SpannableStringBuilder( regPrice1), DisplayUtil.dip2px(context,25f) ,1,wholeEnd(regPrice1)));
                        tvPromotionCurrentprice2.setText(SpanUtil.setAbsoluteSize(new SpannableStringBuilder( regPrice2), DisplayUtil.dip2px(context,25f) ,0,wholeEnd(regPrice2)));
                    }else{
                        String regPrice = "¥" + proDetailBean.getMemberPrice();

                        tvPromotionCurrentpriceLabel.setVisibility(GONE);
                        tvPromotionCurrentprice2.setVisibility(GONE);

                        tvPromotionCurrentprice.setText(SpanUtil.setAbsoluteSize(new SpannableStringBuilder( regPrice), DisplayUtil.dip2px(context,25f) ,1,wholeEnd(regPrice)));
                    }
                }


                timeCountDownView.setTimeData(proDetailBean);
                TextUtil.setText(tvPromotionLevelName,proDetailBean.getLevelName());
                timeCountDownView.setVisibility(proDetailBean.getIsShowPromotionTime()==0?GONE:VISIBLE);
                tvPromotionHint.setVisibility(proDetailBean.getIsShowPromotionTime()==0?GONE:VISIBLE);

            }else{
                setVisibility(GONE);
            }

        }else{
            llPreSealTipLl.setVisibility(GONE);
            rlPromotion.setVisibility(GONE);
            llGroup.setVisibility(VISIBLE);
            // The group countdown starts only when both times are present and the group status is
            // not 3. Otherwise the group container shows with no countdown.
            if (!TextUtil.isEmpty(proDetailBean.getGroupEndTime()) && !TextUtil.isEmpty(proDetailBean.getServerTime()) && proDetailBean.getGroupStauts() != 3) {
                setCountDownTime(proDetailBean.getGroupEndTime(), proDetailBean.getServerTime(),2);
            }
        }
    }


    /**
     * Where a price's whole part ends: at its dot, or at its end when it has none ("128").
     */
    private static int wholeEnd(String price) {
        return price.contains(".") ? price.indexOf(".") : price.length();
    }

    /**
     * 倒计时
     * @param futureTime
     * @param currentTime
     */
    private void setCountDownTime(String futureTime, String currentTime, final int type) {
        // Cancels the previous timer before its listener is swapped, so an old countdown stops
        // before the new one is set up.
        if (countDownUtil != null) {
            countDownUtil.cancel();
        }
        countDownUtil
                .setCountdownListener(new CountDownUtil.CountdownListener() {
                    @Override
                    public void onTick(CharSequence charSequence) {
                        // Reads the current bean at each tick, so a pre-sale countdown writes to
                        // the notice text and a group countdown writes to the countdown text.
                        if(proDetailBean.getIsPreSale()==1){
                            preSealContentTv.setText("活动剩余："+charSequence);
                        }else{
                            countDownTimeTv.setText(charSequence);
                        }
                    }

                    @Override
                    public void onTick(String day, String hour, String minute, String second) {
                    }

                    @Override
                    public void onFinish() {
                        // Posts a plain string as the event, so subscribers for String on the
                        // default bus receive it when the time runs out.
                        EventBus.getDefault().post("ACTION_REFRESH_PRODETAILINFO");
                    }
                });
        try {
            // Both times must match this pattern. A parse failure is caught below, so no countdown
            // starts and the arrow and click steps are skipped. Example: times 90 seconds apart
            // give a diff of 90000 ms, passed with a 1000 ms step.
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date futureDate = formatter.parse(futureTime);
            Date nowDate = formatter.parse(currentTime);

            long diff = futureDate.getTime() - nowDate.getTime();// 这样得到的差值是毫秒级别
            countDownUtil.start(diff, 1000L, 1);
            // Only the group path, type 2, reaches this point with isPreSale other than 1.
            if (proDetailBean.getIsPreSale() != 1) {
                llPreSealTipLl.setVisibility(GONE);
            }
            switch (type){
                case 1:
                    // Type 1, the pre-sale countdown, shows the arrow and makes the whole banner
                    // clickable only when the bean marks a promotion page. Type 2, the group
                    // countdown, hides the arrow.
                    if(proDetailBean.getIsPromotionPage()==1){
                        tvCountdownArrow.setVisibility(VISIBLE);
                        setOnClickListener(this);
                    }
                    break;
                case 2:
                    tvCountdownArrow.setVisibility(GONE);
                    break;

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops ticking once the view leaves the window, so the timer no longer updates detached
        // text views.
        countDownUtil.cancel();
    }

    @Override
    public void onClick(View v) {
        // The store id comes from the session's customer, not from the bean. This listener is only
        // set on the type 1 countdown path.
        OrderNavigator.startPromotion(context,""+proDetailBean.getPromotionId(), AppSession.customer.getGuideBean().getStoreId());

    }
}
