package com.cyrabex.qyb.module.register.model;

import dagger.internal.Factory;

/**
 * Every call to get() or newConverter() returns a new converter, so last-location state is never
 * shared.
 */
public enum PoiModelConverterSupplier implements Factory<PoiModelConverter> {

    INSTANCE;

    @Override
    public PoiModelConverter get() {
        return newConverter();
    }

    public PoiModelConverter newConverter() {
        return new PoiModelConverter();
    }

    public static Factory<PoiModelConverter> getInstance() {
        return INSTANCE;
    }
}
