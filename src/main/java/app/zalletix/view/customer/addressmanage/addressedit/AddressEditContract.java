/*
 * Declares the callbacks through which the presenter reports a save result or an error to the
 * screen.
 */
package app.zalletix.view.customer.addressmanage.addressedit;

import com.u1city.androidframe.framework.mvp.base.MvpView;
import com.u1city.module.common.JsonResult;

interface AddressEditContract {
    interface AddressEditView extends MvpView {
        void onSaveSuccess(JsonResult result);
        void showError(String message);
    }
}
