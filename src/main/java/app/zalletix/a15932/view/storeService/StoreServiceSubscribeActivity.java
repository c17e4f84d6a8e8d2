/*
 * Runs the booking screen of one service as a chain of lists, each answer of the presenter filling
 * the next one. initData asks for the service's sku and its days. showDateList fills the days and
 * taps the first, whose handler asks for that day's times. A time tap asks for that time's staff,
 * and a staff tap stores the staff number. The fields date, time and personNo hold the current
 * choice, each cleared when an earlier step changes, and the confirm button sends them for a
 * server check whose reply opens the order screen.
 */
package app.zalletix.a15932.view.storeService;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.u1city.module.common.JsonResult;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;

import java.util.List;

import app.zalletix.a15932.R;
import app.zalletix.a15932.contract.storeService.StoreServiceSubscribeContract;
import app.zalletix.a15932.model.javabean.storeService.ReservationDateListBean;
import app.zalletix.a15932.model.javabean.storeService.ReservationTimeListBean;
import app.zalletix.a15932.model.javabean.storeService.ServiceOrderCheckBean;
import app.zalletix.a15932.model.javabean.storeService.ServicePersonLisBean;
import app.zalletix.a15932.model.javabean.storeService.ServiceSkuInfoBean;
import app.zalletix.a15932.presenter.storeService.StoreServiceSubscribePresenter;
import app.zalletix.a15932.view.RealBaseActivity;
import app.zalletix.a15932.view.shoppingcart.ShopSwitchEvent;
import app.zalletix.a15932.view.storeService.order.ServiceSubmitOrderActivity;

/**
 * Booking a service ("serviceId"): a day, then a free time of it, then a free staff member of
 * that time; the server checks the booking, which the submit screen then orders.
 */
public class StoreServiceSubscribeActivity extends RealBaseActivity implements StoreServiceSubscribeContract.View {
    /**
     * The booking screen open, for the submit screen to close with itself.
     */
    public static StoreServiceSubscribeActivity serviceSubscribeActivityInstance;
    /**
     * Created in initData; every server request of the screen goes through it, and its replies
     * come back through the View methods below.
     */
    private StoreServiceSubscribePresenter presenter;
    private String serviceId;
    private ServiceSkuInfoBean sku;
    /**
     * The current choice of each step; time and personNo stay null until tapped, which the confirm
     * button tests before sending.
     */
    private String date;
    private String time;
    private String personNo;
    /**
     * The containers the choice rows are inflated into, one per step; each is emptied before its
     * list is refilled.
     */
    private LinearLayout datesLayout;
    private LinearLayout timesLayout;
    private LinearLayout personsLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_store_service_subscribe, R.layout.title_default);
        // Set after the base setup so the submit screen can reach this screen while it is open.
        serviceSubscribeActivityInstance = this;
    }

    @Override
    public void initView() {
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.title_service_subscribe);
        findViewById(R.id.ibt_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        datesLayout = (LinearLayout) findViewById(R.id.subscribe_date_ll);
        timesLayout = (LinearLayout) findViewById(R.id.subscribe_time_ll);
        personsLayout = (LinearLayout) findViewById(R.id.subscribe_person_ll);
        findViewById(R.id.subscribe_confirm_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks go from the later step back, so a missing time is reported before a
                // missing staff member; date is not checked here, since showDateList already
                // selects the first day.
                if (time == null) {
                    showToast(getString(R.string.subscribe_choose_time));
                } else if (personNo == null) {
                    showToast(getString(R.string.subscribe_choose_person));
                } else {
                    // The staff number is sent as a JSON array of one string, e.g. personNo "7"
                    // gives ["7"]; sku must have arrived through showSkuInfo by now.
                    presenter.submitServiceOrderCheck(serviceId, sku.getSkuId(), "1", date, time, new JSONArray().put(personNo).toString());
                }
            }
        });
    }

    @Override
    public void initData() {
        // Read from the intent extra "serviceId"; every later request and the order screen use
        // this id.
        serviceId = getIntent().getStringExtra("serviceId");
        presenter = new StoreServiceSubscribePresenter(this, this);
        // Two independent requests: the sku reply sets sku, and the day reply fills the day row.
        presenter.getServiceSkuInfo(serviceId);
        presenter.getServiceReservationDateList(serviceId);
    }

    /**
     * A row of choices: the one tapped is marked, and heard by the listener.
     */
    private TextView addChoice(final LinearLayout layout, String text, boolean enabled, final View.OnClickListener listener) {
        // Inflated with the layout as parent but not attached, so the row's layout params apply;
        // addView then appends it at the end.
        final TextView choice = (TextView) LayoutInflater.from(this).inflate(R.layout.item_subscribe_choice, layout, false);
        choice.setText(text);
        choice.setEnabled(enabled);
        choice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the tapped row ends up selected in its own layout; rows of the other
                // layouts keep their marks.
                for (int i = 0; i < layout.getChildCount(); i++) {
                    layout.getChildAt(i).setSelected(layout.getChildAt(i) == choice);
                }
                // The step's own handler runs after the mark, so it sees the new row already
                // selected.
                listener.onClick(v);
            }
        });
        layout.addView(choice);
        return choice;
    }

    @Override
    public void showSkuInfo(ServiceSkuInfoBean data) {
        // Kept for the confirm check and for the order screen's picture and sku id.
        sku = data;
        ((TextView) findViewById(R.id.subscribe_title_tv)).setText(data.getTitle());
        ((TextView) findViewById(R.id.subscribe_price_tv)).setText("¥" + data.getMemberPrice());
    }

    @Override
    public void showDateList(ReservationDateListBean data) {
        // Removing the old rows first keeps a repeated reply from doubling the list.
        datesLayout.removeAllViews();
        for (final ReservationDateListBean.DateBean day : data.getDateList()) {
            // The label is the date text from its sixth character on, followed by the day's tip;
            // every day is enabled.
            addChoice(datesLayout, day.getDate().substring(5) + " " + day.getDateTips(), true, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A new day drops the time and staff chosen before and empties the staff row,
                    // so no stale choice from the old day can be confirmed.
                    date = day.getDate();
                    time = null;
                    personNo = null;
                    personsLayout.removeAllViews();
                    presenter.getServiceReservationTimeList(serviceId, date);
                }
            });
        }
        // Tapping the first day in code selects it and asks for its times, so the screen opens
        // with a day shown.
        datesLayout.getChildAt(0).performClick();
    }

    @Override
    public void showTimeList(ReservationTimeListBean data) {
        timesLayout.removeAllViews();
        for (final ReservationTimeListBean.TimeBean slot : data.getTimeList()) {
            // Only slots whose status is 1 are enabled; the others are shown but greyed.
            addChoice(timesLayout, slot.getTime(), slot.getStatus() == 1, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    time = slot.getTime();
                    // A new time drops the staff chosen before; the staff row is replaced when
                    // showServicePersonList gets the answer.
                    personNo = null;
                    presenter.getServicePersonList(serviceId, date, time);
                }
            });
        }
    }

    @Override
    public void showServicePersonList(ServicePersonLisBean data) {
        personsLayout.removeAllViews();
        List<ServicePersonLisBean.ServicePersonBean> persons = data.getServicePersonList();
        for (final ServicePersonLisBean.ServicePersonBean person : persons) {
            // Status 1 gives the plain name on an enabled row; any other status appends the
            // subscribe_person_full text and disables the row, so that staff member can't be
            // chosen.
            addChoice(personsLayout, person.getServicePersonName() + (person.getStatus() == 1 ? "" : getString(R.string.subscribe_person_full)),
                    person.getStatus() == 1, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Only this step sets personNo; tapping another staff row overwrites
                            // it.
                            personNo = person.getPersonNo();
                        }
                    });
        }
    }

    @Override
    public void subscribeResult(ServiceOrderCheckBean data) {
        // The order screen gets the same choice that was checked, with the staff number rebuilt as
        // the same one-element JSON array, plus the check result itself.
        startActivity(new Intent(this, ServiceSubmitOrderActivity.class).putExtra("ServiceId", serviceId).putExtra("MainPic", sku.getPicUrl())
                .putExtra("SkuId", sku.getSkuId()).putExtra("mDate", date).putExtra("mTime", time)
                .putExtra("JsonServicePersionNo", new JSONArray().put(personNo).toString()).putExtra("ServiceOrderCheckBean", data));
    }

    @Override
    public void subscribeFail(JsonResult data) {
        showToast(data.getMessage());
    }

    @Override
    public void showSwitchShop(JsonResult data) {
        // The shop changed, so the booking is dropped: other screens hear ShopSwitchEvent and this
        // one closes.
        showToast(data.getMessage());
        EventBus.getDefault().post(new ShopSwitchEvent());
        finish();
    }

    @Override
    public void getTimeError() {
        showToast(getString(R.string.subscribe_time_error));
    }

    @Override
    public void getServicePersonError() {
        showToast(getString(R.string.subscribe_person_error));
    }

    @Override
    protected void onDestroy() {
        // Cleared only if the field still points here, so closing an older screen does not wipe a
        // newer one opened after it.
        if (serviceSubscribeActivityInstance == this) {
            serviceSubscribeActivityInstance = null;
        }
        super.onDestroy();
    }
}
