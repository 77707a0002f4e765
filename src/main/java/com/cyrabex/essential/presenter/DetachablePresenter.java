/*
 * Adds no members to Lifecycle; it only names the type.
 */
package com.cyrabex.essential.presenter;

public interface DetachablePresenter extends Lifecycle  {
}
