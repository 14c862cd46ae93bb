/*
 * View model that, when constructed, creates a MutableStateFlow holding a one-element list of
 * Dispatchers.INSTANCE. It wraps a buffer over that flow in a Channel and starts a
 * CollectionSyncCoroutine in viewModelScope.
 */
package app.core;

import androidx.lifecycle.ViewModelKt;
import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;

import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.flow.MutableStateFlow;

public final class NewsViewModel extends BaseViewModel {
    public final ArrayList items = new ArrayList();
    public final MutableStateFlow scope;
    public final Channel channel;
    public boolean loaded;
    /**
     * A CopyOnWriteArrayList iterates over a snapshot, so listeners can be added or removed while
     * another thread iterates.
     */
    public final CopyOnWriteArrayList listeners = new CopyOnWriteArrayList();

    public NewsViewModel() {
        this.scope = Checks.mutableStateFlow(ListUtils.singleton(Dispatchers.INSTANCE));
        this.channel = new Channel(ChannelsPartsKt.ChannelBuffer(this.scope), 1);
        MiscUtils2.produceChannelScope(ViewModelKt.getViewModelScope(this), null, new CollectionSyncCoroutine(this, null), 3);
    }
}
