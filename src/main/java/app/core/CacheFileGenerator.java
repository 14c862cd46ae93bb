/*
 * Looks in the disk cache for an already transformed resource and, on a hit, starts fetching the
 * cached file. startNext walks every pair of source key and candidate resource class and builds a
 * CacheFileKey for each. When the disk cache returns a file, it tries that file's model loaders
 * until one yields load data with a usable load path. The cursor fields keep the walk's position
 * between calls, and fetch results come back through onDataReady and onDataLoadFailed, which
 * forward to the generator callback.
 */
package app.core;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

public final class CacheFileGenerator implements FetchGenerator, FetchCallback {
    public final GeneratorCallback callback;
    public File cacheFile;
    public CacheFileKey cacheKey;
    public final LoadHelper helper;
    public volatile LoaderData loadData;
    public ArrayList modelLoaders;
    /**
     * Index of the next loader to try in modelLoaders. It is reset to 0 whenever a cached file is
     * found.
     */
    public int modelLoaderIndex;
    public DataKey sourceKey;
    public int sourceIdIndex = 0;
    /**
     * Together with sourceIdIndex this forms a two-level cursor. Starting at -1 makes the first
     * increment land on resource class 0 of source 0.
     */
    public int resourceClassIndex = -1;

    public CacheFileGenerator(LoadHelper loadHelper, GeneratorCallback generatorCallback) {
        this.helper = loadHelper;
        this.callback = generatorCallback;
    }

    @Override
    public final boolean startNext() {
        ArrayList sourceIds = this.helper.getCacheKeys();
        // With no source keys there is nothing to look up, so no fetch is started.
        if (!sourceIds.isEmpty()) {
            LoadHelper loadHelper = this.helper;
            ComponentRegistry registry = loadHelper.context.registry;
            Class modelClass = loadHelper.model.getClass();
            Class resourceClass = loadHelper.resourceClass;
            Class transcodeClass = loadHelper.transcodeClass;
            DefaultListener defaultListener = registry.resourceClassCache;
            // Borrows the reusable key from the holder, or builds a new one if the holder is
            // empty, and hands it back after the cache read.
            ClassPairKey pairKey = (ClassPairKey) ((AtomicReference) defaultListener.keyHolder).getAndSet(null);
            if (pairKey == null) {
                pairKey = new ClassPairKey(modelClass, resourceClass);
                pairKey.third = transcodeClass;
            } else {
                pairKey.first = modelClass;
                pairKey.second = resourceClass;
                pairKey.third = transcodeClass;
            }
            List list;
            synchronized ((IndexedArrayMap) defaultListener.cache) {
                list = (List) ((IndexedArrayMap) defaultListener.cache).getOrDefault(pairKey, null);
            }
            ((AtomicReference) defaultListener.keyHolder).set(pairKey);
            boolean started;
            // On a cache miss, each resource class decodable from any data class of the model is
            // collected. A class is kept only if some transcoder reaches the transcode class, and
            // each class is kept once.
            if (list == null) {
                ArrayList arrayList = new ArrayList();
                list = arrayList;
                ItemPresenter itemPresenter = registry.modelLoaderRegistry;
                ArrayList dataClasses;
                synchronized (itemPresenter) {
                    dataClasses = ((RequestParams) itemPresenter.factory).getDataClasses(modelClass);
                }
                int size = dataClasses.size();
                for (int i = 0; i < size; i++) {
                    Class dataClass = (Class) dataClasses.get(i);
                    ArrayList candidates = registry.decoders.getResourceClasses(dataClass, resourceClass);
                    int candidateCount = candidates.size();
                    for (int j = 0; j < candidateCount; j++) {
                        Class candidate = (Class) candidates.get(j);
                        if (!registry.transcoders.getTranscodeClasses(candidate, transcodeClass).isEmpty() && !arrayList.contains(candidate)) {
                            arrayList.add(candidate);
                        }
                    }
                }
                started = false;
                DefaultListener defaultListener2 = registry.resourceClassCache;
                List unmodifiableList = Collections.unmodifiableList(list);
                IndexedArrayMap cache;
                cache = (IndexedArrayMap) defaultListener2.cache;
                // A fresh key is stored because the borrowed one went back to the holder and can
                // be rewritten by the next lookup.
                ClassPairKey storedKey = new ClassPairKey(modelClass, resourceClass);
                storedKey.third = transcodeClass;
                synchronized (cache) {
                    ((IndexedArrayMap) defaultListener2.cache).put(storedKey, unmodifiableList);
                }
            } else {
                started = false;
            }
            while (true) {
                ArrayList loaders = this.modelLoaders;
                // The current file's loaders are tried in order, and the first whose load data has
                // a load path for its fetched class starts the fetch, returning true. If none
                // qualifies, false is returned with the loaders used up, and the next call moves
                // the cursor on.
                if (loaders != null && this.modelLoaderIndex < loaders.size()) {
                    this.loadData = null;
                    while (!started && this.modelLoaderIndex < this.modelLoaders.size()) {
                        DataLoader loader = (DataLoader) this.modelLoaders.get(this.modelLoaderIndex++);
                        File file = this.cacheFile;
                        LoadHelper first = this.helper;
                        this.loadData = loader.buildLoadData(file, first.width, first.height, first.options);
                        if (this.loadData != null && this.helper.getLoadPath(this.loadData.fetcher.getFetchedClass()) != null) {
                            this.loadData.fetcher.loadData(this.helper.priority, this);
                            started = true;
                        }
                    }
                    return started;
                }
                // Example: with 2 source keys and 2 resource classes, the pairs visited are (0,0),
                // (0,1), (1,0) and (1,1), and the next advance returns false.
                if (++this.resourceClassIndex >= list.size()) {
                    if (++this.sourceIdIndex >= sourceIds.size()) {
                        return false;
                    }
                    this.resourceClassIndex = 0;
                }
                DataKey sourceId = (DataKey) sourceIds.get(this.sourceIdIndex);
                Class resourceClassToTry = (Class) list.get(this.resourceClassIndex);
                Transformation transformation = this.helper.getTransformation(resourceClassToTry);
                LoadHelper second = this.helper;
                this.cacheKey = new CacheFileKey(sourceId, second.signature, second.width, second.height, transformation, resourceClassToTry, second.options);
                File fileA = second.diskCacheProvider.getDiskCache().get(this.cacheKey);
                this.cacheFile = fileA;
                // On a miss the loop moves to the next pair. On a hit, the file's model loaders
                // become the set to try.
                if (fileA != null) {
                    this.sourceKey = sourceId;
                    this.modelLoaders = this.helper.context.registry.getModelLoaders(fileA);
                    this.modelLoaderIndex = 0;
                }
                started = false;
            }
        }
        return false;
    }

    @Override
    public final void onDataLoadFailed(Exception exc) {
        // Reports the failure with the disk-cache key, the current fetcher and the constant 4.
        this.callback.onFetchFailed(this.cacheKey, exc, this.loadData.fetcher, 4);
    }

    @Override
    public final void cancel() {
        // The volatile field is read once, so the null check and the cancel act on the same value.
        LoaderData data = this.loadData;
        if (data != null) {
            data.fetcher.cancel();
        }
    }

    @Override
    public final void onDataReady(Object obj) {
        // Success is reported with the source key that produced the hit and the disk-cache key.
        this.callback.onFetchReady(this.sourceKey, obj, this.loadData.fetcher, 4, this.cacheKey);
    }
}
