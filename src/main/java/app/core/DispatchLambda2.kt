/*
 * Packs many unrelated one-argument callbacks into one Function1 that picks its body by caseIndex,
 * casting owner and param to the types that case expects; a mismatched pair throws
 * ClassCastException. The cases cover serial descriptor building, ad cache expiry, disk cache I/O
 * flags and entry cleanup, Facebook bidding, future completion and cancellation, and tree
 * encoding. Most cases return Unit, case 1 returns a Boolean, and cases 9 and 13 return a String.
 */
package app.core

import android.os.SystemClock
import java.io.IOException
import java.util.concurrent.CancellationException
import java.util.concurrent.TimeUnit
import kotlin.collections.CollectionsKt
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

class DispatchLambda2(
    val owner: Any,
    val caseIndex: Int,
) : Lambda<Any>(1), Function1<Any?, Any> {

    override fun invoke(param: Any?): Any {
        return when (caseIndex) {
            0 -> {
                param as ElementNode
                val encoder = owner as TreeEncoder
                encoder.putNode(CollectionsKt.A(encoder.tags) as String, param)
                Unit
            }
            1 -> {
                param as AdEvents
                // Gives the cached ad's age in whole minutes, truncated, so 29 minutes 59 seconds
                // counts as 29.
                val minutes = TimeUnit.MILLISECONDS.toMinutes(
                    SystemClock.elapsedRealtime() - param.loadRecord.loadTime
                )
                val config = (owner as AdCacheCore).let {
                    AppUtils.fetchConfigIfStale()
                    AppUtils.ensureConfigFetched().getConfigValue("lib_ad_valid_time")
                }
                // The remote lib_ad_valid_time is used only when its source is 2; otherwise the
                // limit is 30, and because the check is >=, an ad exactly 30 minutes old counts as
                // expired.
                val threshold = if (config.source == 2) config.asLong() else 30L
                val elapsedGreaterThanExpiry = minutes >= threshold
                // 过期的广告会被销毁，返回 true 表示需要移除
                elapsedGreaterThanExpiry.also {
                    // The ad is destroyed before true is returned, so whoever removes it from the
                    // cache receives an already destroyed ad.
                    if (it) {
                        param.destroy()
                        AdCacheCore.logDebug("removeIfInvalid # $param")
                    }
                }
            }
            2 -> {
                param as SerialDescriptorBuilder
                (owner as UnitSerializer2).let {
                    // Case 2 clears the builder's annotations, while case 8 below sets them from
                    // the owner's class annotations.
                    param.annotations = AnnotationList.EMPTY
                }
                Unit
            }
            3 -> {
                @Suppress("NAME_SHADOWING")
                val param = param as IOException
                (owner as DiskCacheStore).ioErrorOccurred = true
                Unit
            }
            4 -> {
                param as IOException
                (owner as DiskLruCacheEditorOwner).ioErrorOccurred = true
                Unit
            }
            5 -> {
                @Suppress("NAME_SHADOWING")
                val param = param as AuctionBidder?
                val ad = owner as FacebookBiddingAd
                // With a bidder, the code marks the bidding step, reports when analysis is
                // enabled, and runs the bid on TaskExecutor; a null bidder fails the load with a
                // message instead.
                param?.let {
                    ad.stepTracker.mark("_4_bidding")
                    if (BiddingAnalysis.isEnabled(ad)) {
                        AdLogger.debug("BiddingAnalysis -> onRequestBid", null)
                        BiddingAnalysis.report("lib_fb_bid_req", "onRequestBid", ad)
                    }
                    TaskExecutor.executor.execute(
                        TaskRunnable3(
                            16,
                            it,
                            MixedHelper(ad, 17)
                        )
                    )
                } ?: run {
                    ad.onLoadFailed("Auction bidder Create is null.")
                }
                Unit
            }
            6 -> {
                @Suppress("NAME_SHADOWING")
                val param = param as Throwable?
                with(owner as JobListenableFuture) {
                    when {
                        // A null throwable means normal completion, and require throws
                        // IllegalArgumentException if the future is not done; cancellation cancels
                        // it with interruption, and any other error is set after unwrapping one
                        // level of cause.
                        param == null -> {
                            // 仅断言 future 已完成
                            require(future.isDone)
                        }
                        param is CancellationException -> future.cancel(true)
                        else -> future.setException(param.cause ?: param)
                    }
                }
                Unit
            }
            7 -> {
                @Suppress("NAME_SHADOWING")
                val param = param as Throwable?
                (owner as CancellableFuture).cancel(false)
                Unit
            }
            8 -> {
                param as SerialDescriptorBuilder
                (owner as UnitSerializer2).let {
                    param.annotations = it.classAnnotations as AnnotationList
                }
                Unit
            }
            9 -> {
                // Formats element param as "name: serialName", so index 0 named "id" with serial
                // name "kotlin.Int" gives "id: kotlin.Int"; an index outside the elements throws.
                @Suppress("NAME_SHADOWING")
                val param = param as Int
                (owner as GeneratedDescriptor).let {
                    "${it.elementNames[param]}: ${it.getElementDescriptor(param).serialName}"
                }
            }
            10 -> {
                @Suppress("NAME_SHADOWING")
                val param = param as SerialDescriptorBuilder
                BuiltinSerializers.stringSerializer(String.Companion)
                param.addElement("type", StringTypeDescriptor.INSTANCE)
                owner as PolymorphicOwner

                // A base class with simple name "Shape" gives
                // "kotlinx.serialization.Polymorphic<Shape>"; "type" and "value" are added in that
                // order, as elements 0 and 1.
                val superName = "kotlinx.serialization.Polymorphic<${owner.baseClass.simpleName}>"
                val descriptor = WeatherIconMapper.buildSerialDescriptor(
                    superName,
                    DescriptorKind.VALUE_KIND,
                    arrayOf<ElementDescriptor>(),
                    ViewFinder2.EMPTY_BUILDER
                )
                param.addElement("value", descriptor)
                param.annotations = owner.annotations
                Unit
            }
            11 -> {
                @Suppress("NAME_SHADOWING")
                val param = param as Throwable?
                (owner as ResultContinuation2).resumeWith(Result.success(Unit))
                Unit
            }
            12 -> {
                @Suppress("NAME_SHADOWING")
                val param = param as Throwable?
                (owner as ReleasableHandle).release()
                Unit
            }
            13 -> {
                @Suppress("NAME_SHADOWING")
                val param = param as Int
                (owner as SerialDescriptorImpl2).let {
                    "${it.elementNames[param]}: ${it.elementDescriptors[param].serialName}"
                }
            }
            14 -> {
                @Suppress("NAME_SHADOWING")
                val param = param as Throwable?
                param?.let {
                    (owner as DiskCacheEntry).state.compareAndSet(
                        null,
                        FailureResult(it)
                    )
                }
                synchronized(DiskCacheEntry.LOCK) {
                    DiskCacheEntry.activeFiles.remove((owner as DiskCacheEntry).getFile().absolutePath)
                }
                Unit
            }
            15 -> {
                @Suppress("NAME_SHADOWING")
                val param = param as ElementNode
                (owner as Ref.ObjectRef<ElementNode?>).element = param
                Unit
            }
            else -> {
                param as SerialDescriptorBuilder
                owner as TripleHolderSerializer
                // The add order fixes the element indices: first is 0, second is 1 and third is 2.
                param.addElement("first", owner.firstSerializer.descriptor)
                param.addElement("second", owner.secondSerializer.descriptor)
                param.addElement("third", owner.thirdSerializer.descriptor)
                Unit
            }
        }
    }
}
