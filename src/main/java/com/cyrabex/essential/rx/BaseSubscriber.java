package com.cyrabex.essential.rx;

import rx.Subscriber;

/**
 * Base of the app's subscribers; subclasses handle the events.
 */
public abstract class BaseSubscriber<T> extends Subscriber<T> {
}
