/*
 * Function reference that builds the next channel segment. invoke takes an id and the previous
 * segment, and returns a new ChannelSegment linked to that segment and sharing its channel.
 * INSTANCE is the single shared object and carries the reference's name and signature metadata.
 */
package app.core

import kotlin.jvm.internal.FunctionReferenceImpl
import kotlin.jvm.functions.Function2

class SegmentCreatorFunction(arity: Int, owner: Class<*>, name: String, signature: String, flags: Int) :
    FunctionReferenceImpl(arity, owner, name, signature, flags), Function2<Any?, Any?, Any?> {

    override fun invoke(p1: Any?, p2: Any?): Any? {
        // The id arrives boxed, so any Number is accepted and narrowed to Long.
        val id = (p1 as Number).toLong()
        val prev = p2 as ChannelSegment
        val channel = prev.channel
        // Throws if the previous segment has no channel.
        return ChannelSegment(id, prev, channel!!, 0)
    }

    companion object {
        /**
         * Arity 2 matches invoke's two parameters.
         */
        @JvmField
        val INSTANCE = SegmentCreatorFunction(
            2, ChannelSegments::class.java, "createSegment",
            "createSegment(JLkotlinx/coroutines/channels/ChannelSegment;)Lkotlinx/coroutines/channels/ChannelSegment;",
            1
        )
    }
}
