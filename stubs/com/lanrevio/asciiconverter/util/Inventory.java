// Stand-in for the in-app billing helper, which can't be had here: the items that are owned.
package com.lanrevio.asciiconverter.util;

import java.util.HashSet;
import java.util.Set;

public class Inventory {
    Set<String> mPurchases;

    Inventory(Set<String> purchases) {
        mPurchases = new HashSet<>(purchases);
    }

    public boolean hasPurchase(String sku) {
        return mPurchases.contains(sku);
    }
}
