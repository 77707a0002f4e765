/*
 * One HTTP request header as a name and value pair.
 */
package com.cyrabex.essential.network.cookie;

public interface Header {

    String getName();

    String getValue();
}
