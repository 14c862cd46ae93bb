/*
 * Receives the Boolean result of a show controller started by a ChannelFeedController and tidies
 * up according to kind. Each kind clears the controller's loading flag and the show's callback.
 * Kinds 0 and 1 also drop the show from the pending collection when it is one of four controller
 * types, and only kind 0 then calls loadFirst, and only when the result is true.
 */
package app.core;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ResultHandler implements Function1 {
    public final int kind;
    public final ChannelFeedController owner;
    public final AbstractShowController target;

    public ResultHandler(ChannelFeedController owner, AbstractShowController target, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.target = target;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.kind;
        Boolean bool = (Boolean) obj;
        switch (i) {
            case 0:
                boolean reload = bool.booleanValue();
                ChannelFeedController controller = this.owner;
                controller.loading = false;
                AbstractShowController show = this.target;
                show.callback = null;
                // Only these four show types are removed from pending; a show of any other type
                // stays there.
                if (show instanceof PendingShowController || (show instanceof ForYouItem) || (show instanceof ShowBeanAdapter) || (show instanceof QueuedShowController)) {
                    controller.pending.remove(show);
                }
                // A false result ends here, without reloading.
                if (reload) {
                    controller.loadFirst();
                }
                return Unit.INSTANCE;
            case 1:
                // Unboxing serves only as a null check: a null result throws NullPointerException,
                // while true and false are handled the same way.
                bool.booleanValue();
                this.owner.loading = false;
                AbstractShowController show2 = this.target;
                show2.callback = null;
                if (show2 instanceof PendingShowController || (show2 instanceof ForYouItem) || (show2 instanceof ShowBeanAdapter) || (show2 instanceof QueuedShowController)) {
                    ChannelFeedController controller2 = this.owner;
                    controller2.pending.remove(show2);
                }
                return Unit.INSTANCE;
            default:
                bool.booleanValue();
                this.owner.loading = false;
                AbstractShowController show3 = this.target;
                // This kind alone allows a null target.
                if (show3 != null) {
                    show3.callback = null;
                }
                return Unit.INSTANCE;
        }
    }
}
