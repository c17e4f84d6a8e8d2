/*
 * Contract for requesting one page of a category's list, with results sent to a StandardCallback.
 */
package app.zalletix.a15932.model.modelWork.productList.produceArea.category;

public interface CategoryBaseModel {

    void requestCategoryList(int categoryId, int pageIndex, String other, com.u1city.module.common.StandardCallback resultCallback);

}
