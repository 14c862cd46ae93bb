/*
 * Holds every setting of one image load as a value: source data, target, bitmap config,
 * transformations, size, lifecycle, the four allow flags, the three cache policies, placeholder
 * and error inputs, listener, decoder, scale, callback and cache options. equals compares all
 * thirty constructor properties, and hashCode folds them in the same order. Together they let two
 * separately built requests with the same settings count as equal.
 */
package app.core

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import coil.target.ImageViewTarget
import java.util.Arrays
import app.core.W60

class ImageLoadRequest(
    val context: Context,
    val data: Any,
    val target: ImageViewTarget?,
    val config: Bitmap.Config,
    val precision: Int,
    val transformations: List<*>,
    val sizeResolver: SizeSource,
    val parameters: ResponseHeaders,
    val lifecycle: LifecycleRef,
    val allowConversion: Boolean,
    val allowHardware: Boolean,
    val allowRgb565: Boolean,
    val allowPremultiply: Boolean,
    val memoryCachePolicy: Int,
    val diskCachePolicy: Int,
    val networkCachePolicy: Int,
    val placeholder: TaskDispatcher,
    val error: TaskDispatcher,
    val fallback: TaskDispatcher,
    val transition: TaskDispatcher,
    val listener: ObserverHost,
    val decoderFactory: ValueSource,
    val scale: Int,
    val transitionFactory: W60,
    val placeholderResId: Int?,
    val placeholderDrawable: Drawable?,
    val errorResId: Int?,
    val errorDrawable: Drawable?,
    val callback: RequestCallback,
    val cacheOptions: CacheSettings,
) {
    /**
     * Any change to the property list must also be made in hashCode, or equal requests could hash
     * differently.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ImageLoadRequest) return false

        return context == other.context &&
            data == other.data &&
            target == other.target &&
            config == other.config &&
            precision == other.precision &&
            transformations == other.transformations &&
            sizeResolver == other.sizeResolver &&
            parameters == other.parameters &&
            lifecycle == other.lifecycle &&
            allowConversion == other.allowConversion &&
            allowHardware == other.allowHardware &&
            allowRgb565 == other.allowRgb565 &&
            allowPremultiply == other.allowPremultiply &&
            memoryCachePolicy == other.memoryCachePolicy &&
            diskCachePolicy == other.diskCachePolicy &&
            networkCachePolicy == other.networkCachePolicy &&
            placeholder == other.placeholder &&
            error == other.error &&
            fallback == other.fallback &&
            transition == other.transition &&
            placeholderResId == other.placeholderResId &&
            placeholderDrawable == other.placeholderDrawable &&
            errorResId == other.errorResId &&
            errorDrawable == other.errorDrawable &&
            listener == other.listener &&
            decoderFactory == other.decoderFactory &&
            scale == other.scale &&
            transitionFactory == other.transitionFactory &&
            callback == other.callback &&
            cacheOptions == other.cacheOptions
    }

    // Powers of 31 stand in for fields that are always null.
    override fun hashCode(): Int {
        // Arithmetic is Int and wraps silently on overflow, which a hash allows.
        var result = context.hashCode() * 31
        result = (data.hashCode() + result) * 31
        // A null target adds 0. The hash reads target.c here, and lifecycle.value,
        // parameters.values and transitionFactory.b below, while equals compares the whole
        // objects, so the hash contract holds only if those types' equals agree with these
        // members.
        result = (result + (target?.c?.hashCode() ?: 0)) * 923521
        // Multiplying by 961 (31 squared) is the same as one step of adding 0 then multiplying by
        // 31, done twice; 923521 and 29791 are the fourth and third powers.
        result = (config.hashCode() + result) * 961
        // EnumHashes.hash maps the int-coded precision, cache policies and scale to their hash
        // contributions.
        result = (EnumHashes.hash(precision) + result) * 29791
        result = (transformations.hashCode() + result) * 31
        // Arrays.hashCode hashes the values array by content, so two distinct arrays holding equal
        // elements give the same value.
        result = ((sizeResolver.hashCode() + result) * 31 + Arrays.hashCode(parameters.values)) * 31
        // The four boolean flags are folded in one at a time, innermost first: conversion,
        // hardware, RGB565, then premultiply.
        result = HashMixer.mix(
            HashMixer.mix(
                HashMixer.mix(
                    HashMixer.mix((lifecycle.value.hashCode() + result) * 31, 31, allowConversion),
                    31,
                    allowHardware
                ),
                31,
                allowRgb565
            ),
            31,
            allowPremultiply
        )
        result = (EnumHashes.hash(memoryCachePolicy) + result) * 31
        result = (EnumHashes.hash(diskCachePolicy) + result) * 31
        result = (EnumHashes.hash(networkCachePolicy) + result) * 31
        result = (placeholder.hashCode() + result) * 31
        result = (error.hashCode() + result) * 31
        result = (fallback.hashCode() + result) * 31
        result = (transition.hashCode() + result) * 31
        result = (listener.hashCode() + result) * 31
        result = (decoderFactory.hashCode() + result) * 31
        result = (EnumHashes.hash(scale) + result) * 31
        result = (transitionFactory.b.hashCode() + result) * 961
        // Each nullable resource ID or drawable adds 0 when null.
        result = (result + (placeholderResId?.hashCode() ?: 0)) * 31
        result = (result + (placeholderDrawable?.hashCode() ?: 0)) * 31
        result = (result + (errorResId?.hashCode() ?: 0)) * 31
        result = (result + (errorDrawable?.hashCode() ?: 0)) * 29791
        result = (callback.hashCode() + result) * 31
        // cacheOptions is added last without a further multiply.
        return cacheOptions.hashCode() + result
    }
}
