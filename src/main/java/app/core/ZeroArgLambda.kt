/*
 * Abstract base declared as a zero-arity Lambda that also implements Function1.
 */
package app.core

import kotlin.jvm.internal.Lambda

abstract class ZeroArgLambda protected constructor() : Lambda<Any?>(0), Function1<Any?, Any?>
