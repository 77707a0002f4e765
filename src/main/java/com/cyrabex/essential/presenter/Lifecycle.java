/*
 * Presenter contract: a detached check and a call to drop Rx subscriptions.
 */
package com.cyrabex.essential.presenter;

public interface Lifecycle {

    public boolean isDetached();

    public void clearSubscriptions();

}
