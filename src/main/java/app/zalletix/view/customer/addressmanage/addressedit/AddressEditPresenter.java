/*
 * Runs the address save for the edit screen: saveAddress subscribes to AddressModel's request,
 * ties it to the activity lifecycle, and forwards either success or the failure message to the
 * view.
 */
package app.zalletix.view.customer.addressmanage.addressedit;

import android.content.Context;

import app.zalletix.model.javabean.customer.AddressBean;

import com.u1city.androidframe.framework.mvp.base.impl.BaseMvpPresenter;
import com.u1city.androidframe.rx.RxLifecycleHelper;
import com.u1city.androidframe.rx.ViewSubscriber;
import com.u1city.module.common.JsonResult;

class AddressEditPresenter extends BaseMvpPresenter<AddressEditContract.AddressEditView> {
    private AddressModel model;

    AddressEditPresenter(Context context) {
        super(context);
        model = new AddressModel(context);
    }

    public void saveAddress(final AddressBean addressBean,
                            final String addressType,
                            final int fromType,
                            final int addressSelected){
        // lifecycleProvider is cast to RxAppCompatActivity, so the presenter must be created with
        // such an activity; the subscription ends with that activity's lifecycle.
        model.saveAddress(addressBean,addressType,fromType,addressSelected)
                .compose(RxLifecycleHelper.bindToLifecycle((com.trello.rxlifecycle.components.support.RxAppCompatActivity) lifecycleProvider))
                .subscribe(new ViewSubscriber<JsonResult>(getView()) {

                    @Override
                    public void onSuccess(JsonResult result) {
                        getView().onSaveSuccess(result);
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        getView().showError(throwable.getMessage());
                    }
                });
    }

    @Override
    public void detach() {
        // After detach the model is null, so saveAddress may only be called before detach.
        model = null;
    }
}
