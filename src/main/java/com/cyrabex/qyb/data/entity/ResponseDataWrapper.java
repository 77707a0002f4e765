package com.cyrabex.qyb.data.entity;

/**
 * A server answer with its payload in data.
 */
public class ResponseDataWrapper<T> extends ResponseContainer {
    public T data;
}
