/*
 * ViewBridgeBase tied to a BridgeHost, with a shared NewsUtils exposed as DEFAULT.
 */
package app.core;

public final class ViewBridge extends ViewBridgeBase {
    public static final NewsUtils DEFAULT = new NewsUtils();

    public ViewBridge(BridgeHost host) {
        super(host);
    }
}
