// Replacement for PlaceHolderView's @Layout, which no registry reachable here serves.
package com.mindorks.placeholderview.annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface Layout {
    int value();
}
