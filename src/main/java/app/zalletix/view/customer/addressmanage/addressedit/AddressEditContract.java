package app.zalletix.view.customer.addressmanage.addressedit;

import com.u1city.androidframe.mvp.core.base.MvpView;
import com.u1city.module.http.ApiResponse;

/**
 * Results the presenter delivers to the screen after a save attempt.
 */
interface AddressEditContract {
    interface AddressEditView extends MvpView {
        void onSaveSuccess(ApiResponse result);
        void showError(String message);
    }
}
