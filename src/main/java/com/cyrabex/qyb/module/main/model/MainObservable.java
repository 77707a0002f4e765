/*
 * Empty observable type with no properties of its own; it only inherits BaseObservable's listener
 * handling.
 */
package com.cyrabex.qyb.module.main.model;

import android.databinding.BaseObservable;

public class MainObservable extends BaseObservable {}
