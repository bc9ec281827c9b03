/*
 * Stand-in for the annotation of the same name in the haibison.android.underdogs library, which is
 * not served here. A marker for readers only.
 */
package haibison.android.underdogs;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface CallSuper {
}
