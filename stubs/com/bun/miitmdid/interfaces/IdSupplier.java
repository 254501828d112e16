/*
 * Stand-in for the OAID device service (com.bun.miitmdid), which can't be had here: what gives the id.
 */
package com.bun.miitmdid.interfaces;

public interface IdSupplier {
    String getOAID();
}
