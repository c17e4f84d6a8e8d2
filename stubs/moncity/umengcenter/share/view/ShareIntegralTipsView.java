/*
 * Stand-in for the maker's share module (not served): the points a share earns.
 */
package moncity.umengcenter.share.view;

import android.content.Context;
import android.widget.TextView;

public class ShareIntegralTipsView extends TextView {

    public ShareIntegralTipsView(Context context) {
        super(context);
    }

    /**
     * @param type 1 an item
     */
    public void setIntegralData(int integralNum, int maxIntegralNum, int type) {
        setText("分享可得" + integralNum + "积分，每日最多" + maxIntegralNum + "积分");
    }
}
