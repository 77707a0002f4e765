/*
 * Narrows PresenterFragment's presenter type to PresenterBase subclasses and adds no members.
 */
package com.cyrabex.qyb.ui;

import com.cyrabex.essential.ui.PresenterFragment;
import com.cyrabex.qyb.base.PresenterBase;

public abstract class BasePresenterFragment<T extends PresenterBase> extends PresenterFragment<T> {
}
