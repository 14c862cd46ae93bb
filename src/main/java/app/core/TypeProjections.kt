/*
 * Wraps a KType in an invariant KTypeProjection, with no in or out variance.
 */
package app.core

import kotlin.reflect.KType
import kotlin.reflect.KTypeProjection
import kotlin.reflect.KVariance

public object TypeProjections {
	public fun invariantProjection(type: KType): KTypeProjection {
		return KTypeProjection(KVariance.INVARIANT, type)
	}
}
