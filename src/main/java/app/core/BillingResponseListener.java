/*
 * Purchases-query listener with no effect: the constructor drops its argument, and
 * onQueryPurchasesResponse ignores the billing result and purchase list it receives.
 */
package app.core;

import androidx.annotation.NonNull;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;

import java.util.List;

public final class BillingResponseListener implements PurchasesResponseListener {
    public BillingResponseListener(com.inmobi.media.W9 inMobiNative) {
    }

    @Override
    public void onQueryPurchasesResponse(@NonNull BillingResult result,
                                         @NonNull List<Purchase> purchases) {
    }
}
