package com.cyrabex.qyb.di.module;

/**
 * Module of the main screens (login, home tabs, web pages). Its presenters are built by their own factories from the app
 * component's bindings, so it adds no bindings of its own.
 */
public class MainModule {
}
