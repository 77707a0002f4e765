/*
 * Empty public class with no fields or methods of its own.
 */
package com.cyrabex.qyb.di.module;

public class UnusedModuleStubB {
}
