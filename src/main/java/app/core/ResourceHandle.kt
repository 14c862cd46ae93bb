package app.core

/** A loaded image resource: its value, its type and byte size; recycle gives it back. */
interface ResourceHandle {
    fun get(): Any

    fun getResourceType(): Class<*>

    fun getSize(): Int

    fun recycle()
}

/** A resource that prepares itself before its first use. */
interface InitializableResource {
    fun initialize()
}

/** Turns one loaded resource into another (a bitmap into a drawable). */
interface Transcoder {
    fun transcode(resource: ResourceHandle): ResourceHandle
}

/** Where bitmaps go back for reuse. */
interface BitmapStore {
    fun put(bitmap: android.graphics.Bitmap)
}
