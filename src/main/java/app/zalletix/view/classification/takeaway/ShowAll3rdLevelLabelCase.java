/*
 * A third-level class entry that keeps its parent's data but reports a fixed name and the id "0",
 * marking an "all" choice.
 */
package app.zalletix.view.classification.takeaway;

import android.support.annotation.Keep;

import app.zalletix.model.javabean.productList.GoodsClassBean;

/**
 * <br/>
 * Function: 展示全部三级标签实体类 <br/>
 */
@Keep
public class ShowAll3rdLevelLabelCase extends GoodsClassBean.ThirdLevelList {

    private static final String ALL_LABEL = "";
    /**
     * Id "0" marks this entry apart from real third-level ids.
     */
    private static final String ALL_ID = "0";


    @Override
    public String getThirdLevelName() {
        return ALL_LABEL;
    }

    @Override
    public String getThirdLevelId() {
        return ALL_ID;
    }
}
