/*
 * Supplies a transformer so callers can swap the threading used by compose.
 */
package com.cyrabex.essential.rx;

import rx.Observable;

public interface SchedulerProvider {

    <T> Observable.Transformer<T, T> getTransformer();
}
