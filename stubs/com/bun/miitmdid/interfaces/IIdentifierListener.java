/*
 * Stand-in for the OAID device service (com.bun.miitmdid), which can't be had here: what is told the id.
 */
package com.bun.miitmdid.interfaces;

public interface IIdentifierListener {
    void OnSupport(boolean isSupport, IdSupplier supplier);
}
