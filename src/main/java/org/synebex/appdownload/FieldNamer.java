/*
 * Contract that maps a reflected field to the name chosen for it.
 */
package org.synebex.appdownload;

import java.lang.reflect.Field;

public interface FieldNamer {
    String translateName(Field f);
}
