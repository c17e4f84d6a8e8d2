/*
 * Lists service staff as rows in a dialog and lets taps toggle them in a map that the caller
 * passes in and reads back, capped at a given count. Each show rebuilds the rows from the list,
 * marking the staff already checked and flagging full ones.
 */
package app.zalletix.a15932.view.storeService;

import android.app.Dialog;
import android.content.Context;
import android.support.v4.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.List;

import app.zalletix.a15932.R;
import app.zalletix.a15932.model.javabean.storeService.ServicePersonLisBean;

/**
 * Picks the staff of a booking: a tap checks a free one (up to the count) or unchecks one, into
 * the map of the numbers checked; a fully booked one can't be checked.
 */
public class ServicePersonPickerDialog extends Dialog {
    private final LinearLayout personsLayout;

    public ServicePersonPickerDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_service_person_picker);
        personsLayout = (LinearLayout) findViewById(R.id.service_person_picker_ll);
    }

    /**
     * Heard by the close and confirm buttons.
     */
    public void setCloseListener(View.OnClickListener listener) {
        // One listener serves both buttons, so it must tell them apart by view id if they are to
        // act differently.
        findViewById(R.id.close_iv).setOnClickListener(listener);
        findViewById(R.id.confirm_tv).setOnClickListener(listener);
    }

    public void show(List<ServicePersonLisBean.ServicePersonBean> persons, final ArrayMap<String, String> checked, final int num) {
        personsLayout.removeAllViews();
        for (final ServicePersonLisBean.ServicePersonBean person : persons) {
            final View row = LayoutInflater.from(getContext()).inflate(R.layout.item_service_person, personsLayout, false);
            ((TextView) row.findViewById(R.id.name_tv)).setText(person.getServicePersonName());
            // The full label shows for any status other than 1.
            row.findViewById(R.id.full_tv).setVisibility(person.getStatus() == 1 ? View.GONE : View.VISIBLE);
            row.findViewById(R.id.check_iv).setVisibility(checked.containsKey(person.getPersonNo()) ? View.VISIBLE : View.GONE);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Status 2 is refused with a toast and leaves the map as it was. Otherwise the
                    // tap first removes the person, which both unchecks a checked person and tells
                    // whether one was checked. A person is added only if none was removed and
                    // fewer than num are checked: with num 2 and two checked, tapping a third does
                    // nothing.
                    if (person.getStatus() == 2) {
                        Toast.makeText(getContext(), "该服务人员已约满", Toast.LENGTH_SHORT).show();
                    } else if (checked.remove(person.getPersonNo()) == null && checked.size() < num) {
                        // The person number serves as both key and value; the caller's map is
                        // changed in place.
                        checked.put(person.getPersonNo(), person.getPersonNo());
                    }
                    // Only this row's tick is redrawn.
                    row.findViewById(R.id.check_iv).setVisibility(checked.containsKey(person.getPersonNo()) ? View.VISIBLE : View.GONE);
                }
            });
            personsLayout.addView(row);
        }
        show();
    }
}
