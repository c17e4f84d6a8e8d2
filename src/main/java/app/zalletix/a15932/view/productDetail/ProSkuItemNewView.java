/*
 * Shows one SKU property as a category name above a MultiLineRadioGroup of its values. It turns
 * the user's choice into a "categoryId:valueId" string and a "categoryName:valueName" string,
 * which callers read back through getters. Callers set packageNum and dialogOperationType before
 * setData, which passes them to the group, fills it and may preselect a lone value. An accepted
 * check or uncheck sets operationType to 0 or 1 and notifies whichever of the two listeners are
 * set. Checks on values with store count zero or below are dropped unless ignoreStoreCount is
 * true.
 */
package app.zalletix.a15932.view.productDetail;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.zalletix.a15932.R;
import app.zalletix.a15932.model.javabean.productDetail.ProSkuItemInfoBean;
import app.zalletix.a15932.model.javabean.productDetail.ProSkuPropsBean;

import com.u1city.module.common.LogUtil;

public class ProSkuItemNewView extends LinearLayout {

    private Context context;

    TextView tvSkuCategoryName;
    MultiLineRadioGroup skuRadioGroup;

    private ProSkuItemInfoBean itemInfoModel;
    private ProSkuPropsBean model;

    private ISelectSkuListener iSelectSkuListener;
    private ISkuSelectListener iSkuSelectListener;
    //operationType : 0 add , 1 delete  -1 default
    private int operationType = -1;
    private String skuCategoryId;
    private String skuCategoryName;
    private String selectSkuIdGroup;
    private String selectSkuNameGroup;
    //是否忽略库存为0时的事件
    private boolean ignoreStoreCount;
    /**
     * Read only in setData: the value 3 makes a lone value preselected only when it belongs to a
     * group activity.
     */
    private int dialogOperationType;
    /**
     * Becomes true only when setData finds a single value under dialog type 3 that is not in a
     * group activity, so nothing was preselected.
     */
    private boolean hasNewSku = false;

    //当前记录的属性所处包裹关系
    private int packageNum = 0;

    public ProSkuItemNewView(Context context) {
        this(context, null);
    }

    public ProSkuItemNewView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProSkuItemNewView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init(context);
    }

    private void init(Context context) {

        // Inflating with attachToRoot true places the layout's views under this LinearLayout,
        // which is why findViewById on the next lines finds them.
        LayoutInflater.from(context).inflate(R.layout.item_sku, this, true);
        tvSkuCategoryName = (TextView) findViewById(R.id.tv_sku_category_name);
        skuRadioGroup = (MultiLineRadioGroup) findViewById(R.id.sku_radio_group);

        initListener();
    }

    private void initListener() {
        skuRadioGroup.setOnCheckChangedListener(new MultiLineRadioGroup.OnCheckedChangedListener() {
            @Override

            public void onItemChecked(MultiLineRadioGroup parent, int position, boolean isChecked) {
                LogUtil.debugWithTag("onItemChecked", "position:" + position + "checked:" + isChecked);
                // The checked position is used as an index into the model's values array, and
                // model is only assigned by setData, so events before setData have no array to
                // read.
                ProSkuPropsBean.Value value = model.getValues()[position];
                //没有库存
                if (value.getStoreCount() <= 0 && !ignoreStoreCount) {
                } else {
                    // A check with category id "12" and value id 34 yields selectSkuIdGroup
                    // "12:34".
                    if (isChecked) {
                        operationType = 0;
                        selectSkuIdGroup = skuCategoryId + ":" + value.getValueId();
                        selectSkuNameGroup = skuCategoryName + ":" + value.getName();
                    } else {
                        // An uncheck leaves both strings empty, whereas they stay null if no value
                        // was ever chosen.
                        selectSkuIdGroup = "";
                        selectSkuNameGroup = "";
                        operationType = 1;
                    }

                    if (iSelectSkuListener != null) {
                        iSelectSkuListener.selectSkuListener(operationType);
                    }

                    if (iSkuSelectListener != null) {
                        iSkuSelectListener.skuSelectListener(operationType, skuCategoryId);
                    }
                }
            }
        });
    }

    public void setIgnoreStoreCount(boolean ignoreStoreCount) {
        this.ignoreStoreCount = ignoreStoreCount;
    }

    public int getPackageNum() {
        return packageNum;
    }

    public void setPackageNum(int packageNum) {
        this.packageNum = packageNum;
    }

    public void setData(ProSkuPropsBean propsBean) {
        if (propsBean == null) return;
        model = propsBean;

        skuCategoryName = model.getPropName();
        tvSkuCategoryName.setText(skuCategoryName);
        // Concatenating with "" turns the property id into a String, so 12 becomes "12".
        skuCategoryId = model.getPropId() + "";
        // packageNum and dialogOperationType are read here, so their setters must be called before
        // setData.
        skuRadioGroup.setPackageNum(packageNum);
        skuRadioGroup.addModel(propsBean, dialogOperationType);
        skuRadioGroup.setChoiceMode(true);

        //只有一个sku，默认选中
        if (skuRadioGroup.getChildCount() == 1) {
            ProSkuPropsBean.Value value = model.getValues()[0];
            // Every dialog type except 3 preselects the lone value. Type 3 preselects it only when
            // getIsGroupActivity is "1", and otherwise sets hasNewSku instead.
            if (dialogOperationType != 3) {
                skuRadioGroup.setItemChecked(0);
                selectSkuNameGroup = skuCategoryName + ":" + value.getName();
                selectSkuIdGroup = skuCategoryId + ":" + value.getValueId();
            } else if (value.getIsGroupActivity().equals("1")) {
                // 类型3下仅在该sku参与活动时默认选中
                skuRadioGroup.setItemChecked(0);
                selectSkuNameGroup = skuCategoryName + ":" + value.getName();
                selectSkuIdGroup = skuCategoryId + ":" + value.getValueId();
            } else {
                hasNewSku = true;
            }
        }

    }

    /**
     * 更新sku的状态
     * @param position
     * @param trueNumber 当前属性所在包裹号
     */
    public void updateGroupItem(int position,int trueNumber) {
        // trueNumber 0, or below packageNum, takes the setCbDisabled branch. With packageNum 2, a
        // trueNumber of 2 or 3 gives setCbNormal, while 0 or 1 gives setCbDisabled.
        if (trueNumber != 0 && trueNumber >= packageNum) {
            skuRadioGroup.setCbNormal(skuRadioGroup.getViewList().get(position));
        } else {
            skuRadioGroup.setCbDisabled(skuRadioGroup.getViewList().get(position));
        }
    }

    public int getDialogOperationType() {
        return dialogOperationType;
    }

    public void setDialogOperationType(int dialogOperationType) {
        this.dialogOperationType = dialogOperationType;
    }

    /**
     * Rebuilds both selection strings from the value at that index without touching the radio
     * group or notifying listeners, so the caller keeps the visible check in step.
     */
    public void setSelectSkuIdGroup(int radioButtonNumber) {
        ProSkuPropsBean.Value value = model.getValues()[radioButtonNumber];
        selectSkuNameGroup = skuCategoryName + ":" + value.getName();
        selectSkuIdGroup = skuCategoryId + ":" + value.getValueId();
    }

    public void setSelectSkuListener(ISelectSkuListener listener) {
        iSelectSkuListener = listener;
    }

    public void setSkuSelectListener(ISkuSelectListener listener) {
        iSkuSelectListener = listener;
    }

    public String getSkuCategoryId() {
        return skuCategoryId;
    }

    public String getSkuCategoryName() {
        return skuCategoryName;
    }

    public String getSelectSkuIdGroup() {
        return selectSkuIdGroup;
    }

    public String getSelectSkuNameGroup() {
        return selectSkuNameGroup;
    }

    public MultiLineRadioGroup getSkuRadioGroup() {
        return skuRadioGroup;
    }

    public ProSkuPropsBean getModel() {
        return model;
    }

    public int getValueSize() {

        // Returns 0 when either the model or its values array is null.
        return model != null ? (model.getValues() != null ? model.getValues().length : 0) : 0;
    }

    /**
     * Only the group's children are removed; model, packageNum and the selection strings keep
     * their values.
     */
    public void cleanView() {
        skuRadioGroup.removeAllViews();
    }

    public boolean isHasNewSku() {
        return hasNewSku;
    }

    public interface ISelectSkuListener {
        void selectSkuListener(int operationType);
    }

    /**
     * Besides the operation type, passes this view's category id, so a listener attached to
     * several views can tell which category changed.
     */
    public interface ISkuSelectListener {
        void skuSelectListener(int operationType, String skuCategoryId);
    }
}
