/*
 * Stand-in for the annotation of the same name in the haibison.android.underdogs library, which is
 * not served here. Describes an extra: its data types and that it is an input.
 */
package haibison.android.underdogs;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface Param {

    enum Type {
        INPUT
    }

    Class<?>[] dataTypes();

    Type type();
}
