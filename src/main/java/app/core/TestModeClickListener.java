/*
 * Click listener that passes the clicked View and the stored host to one of four static methods of
 * the testmode class a, chosen by the action code: 0 goes to d, 1 to c, 2 to b, and any other
 * value to a. The code is fixed at construction, so each instance always makes the same call.
 */
package app.core;

import android.view.View;

public final class TestModeClickListener implements View.OnClickListener {
    public final int action;
    public final com.applovin.impl.mediation.debugger.ui.testmode.a host;

    public TestModeClickListener(com.applovin.impl.mediation.debugger.ui.testmode.a host, int i) {
        this.action = i;
        this.host = host;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                com.applovin.impl.mediation.debugger.ui.testmode.a.d(this.host, view);
                return;
            case 1:
                com.applovin.impl.mediation.debugger.ui.testmode.a.c(this.host, view);
                return;
            case 2:
                com.applovin.impl.mediation.debugger.ui.testmode.a.b(this.host, view);
                return;
            default:
                com.applovin.impl.mediation.debugger.ui.testmode.a.a(this.host, view);
                return;
        }
    }
}
