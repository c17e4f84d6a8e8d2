/*
 * Int codes 0 and 1 for a default and an alternate order type, source-only.
 */
package app.zalletix.view.classification.takeaway;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface TakeAwayOrderTypeAnnotation {
    int TYPE_DEFAULT = 0;
    int TYPE_ALTERNATE = 1;
}
