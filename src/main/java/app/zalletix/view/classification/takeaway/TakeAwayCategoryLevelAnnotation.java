/*
 * Int codes 0 to 2 for three category levels; the annotation exists only in source.
 */
package app.zalletix.view.classification.takeaway;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface TakeAwayCategoryLevelAnnotation {
    int LEVEL_FIRST = 0;
    int LEVEL_SECOND = 1;
    int LEVEL_THIRD = 2;
}
