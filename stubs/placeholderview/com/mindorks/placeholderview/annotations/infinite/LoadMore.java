// Replacement for PlaceHolderView's @LoadMore, which no registry reachable here serves.
package com.mindorks.placeholderview.annotations.infinite;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface LoadMore {
}
