/*
 * A dialog announcing the member level given at construction. show puts that level into the title,
 * lists one text row per gift title, and then displays the dialog. The button at
 * member_level_up_known_tv only dismisses it.
 */
package app.zalletix.a15932.view.customer;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import app.zalletix.a15932.R;
import app.zalletix.a15932.model.javabean.customer.GiftBean;

/**
 * The customer's new member level and the gifts that come with it.
 */
public class MemberLevelUpDialog extends Dialog {
    private final int level;

    public MemberLevelUpDialog(Activity activity, int level) {
        super(activity);
        this.level = level;
        setContentView(R.layout.dialog_member_level_up);
        findViewById(R.id.member_level_up_known_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * @param gifts none for a level without gifts
     */
    public void show(List<GiftBean> gifts) {
        ((TextView) findViewById(R.id.member_level_up_title_tv)).setText(getContext().getString(R.string.member_level_up, level));
        LinearLayout giftsLayout = (LinearLayout) findViewById(R.id.member_level_up_gifts_ll);
        // Clearing first stops gifts from an earlier show call from piling up.
        giftsLayout.removeAllViews();
        // The null check is part of the loop condition, so a null list and an empty list both show
        // no gift rows.
        for (int i = 0; gifts != null && i < gifts.size(); i++) {
            TextView gift = new TextView(getContext());
            gift.setText(gifts.get(i).getTitle());
            giftsLayout.addView(gift);
        }
        // This calls Dialog's no-argument show, not this overload.
        show();
    }
}
