/*
 * Int codes 0 and 1 for the list and grid display modes, kept in source only.
 */
package app.zalletix.view.classification.takeaway;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface TakeAwayDisplayModeAnnotation {
    int MODE_LIST = 0;
    int MODE_GRID = 1;
}
