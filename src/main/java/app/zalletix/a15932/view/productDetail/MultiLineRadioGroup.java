package app.zalletix.a15932.view.productDetail;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import app.zalletix.a15932.model.javabean.productDetail.ProSkuPropsBean;

/**
 * The values of a SKU property, a check box each on its own line; in choice mode checking one
 * unchecks the others. A value without stock (or, when opening a group, outside the group buy)
 * can't be checked.
 */
public class MultiLineRadioGroup extends LinearLayout implements View.OnClickListener {
    private final List<CheckBox> viewList = new ArrayList<>();
    private OnCheckedChangedListener listener;
    private boolean singleChoice;
    private int packageNum;

    public interface OnCheckedChangedListener {
        void onItemChecked(MultiLineRadioGroup parent, int position, boolean isChecked);
    }

    public MultiLineRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setOnCheckChangedListener(OnCheckedChangedListener listener) {
        this.listener = listener;
    }

    /**
     * The package the property belongs to.
     */
    public void setPackageNum(int packageNum) {
        this.packageNum = packageNum;
    }

    /**
     * @param operationType 3 opening a group
     */
    public void addModel(ProSkuPropsBean props, int operationType) {
        for (ProSkuPropsBean.Value value : props.getValues()) {
            CheckBox box = new CheckBox(getContext());
            box.setText(value.getName());
            box.setOnClickListener(this);
            addView(box);
            viewList.add(box);
            if (value.getStoreCount() <= 0 || operationType == 3 && !"1".equals(value.getIsGroupActivity())) {
                setCbDisabled(box);
            }
        }
    }

    public void setChoiceMode(boolean singleChoice) {
        this.singleChoice = singleChoice;
    }

    /**
     * Checks the value, without telling the listener.
     */
    public void setItemChecked(int position) {
        check(viewList.get(position));
    }

    public void setCbNormal(CheckBox box) {
        box.setEnabled(true);
    }

    public void setCbDisabled(CheckBox box) {
        box.setEnabled(false);
    }

    public List<CheckBox> getViewList() {
        return viewList;
    }

    @Override
    public void onClick(View view) {
        CheckBox box = (CheckBox) view;
        if (box.isChecked()) {
            check(box);
        }
        if (listener != null) {
            listener.onItemChecked(this, viewList.indexOf(box), box.isChecked());
        }
    }

    private void check(CheckBox box) {
        for (CheckBox other : viewList) {
            if (singleChoice && other != box) {
                other.setChecked(false);
            }
        }
        box.setChecked(true);
    }
}
