package com.cyrabex.qyb.di.module;

/**
 * Module of the test page. Its presenters are built by their own factories from the app
 * component's bindings, so it adds no bindings of its own.
 */
public class SecretModule {
}
