package com.cyrabex.qyb.module.register.model;

import a.a.a_2;

/**
 * Every call to b() or newConverter() returns a new converter, so last-location state is never
 * shared.
 */
public enum PoiModelConverterSupplier implements a_2 {

    INSTANCE;

    @Override
    public Object b() {
        return newConverter();
    }

    public PoiModelConverter newConverter() {
        return new PoiModelConverter();
    }

    public static a_2<PoiModelConverter> getInstance() {
        return INSTANCE;
    }
}
