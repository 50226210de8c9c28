/*
 * Single-method contract for network helpers that expose cancelCall.
 */
package com.lorrevel.weijiaxing.net.base;

public interface BaseNetManager {

    void cancelCall();
}
