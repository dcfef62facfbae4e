// Stand-in for the MSA OAID SDK (com.bun.miitmdid), which no registry serves: the listener the SDK calls back.
package com.bun.miitmdid.interfaces;

public interface IIdentifierListener {
    void onSupport(IdSupplier idSupplier);
}
