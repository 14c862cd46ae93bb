/*
 * Moshi qualifier, kept at runtime, that routes a property through StringToDoubleNullableAdapter.
 */
package info.garlalix.utils.parse.annotation

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention
import com.squareup.moshi.JsonQualifier

@Retention(AnnotationRetention.RUNTIME)
@JsonQualifier
annotation class StringToDoubleNullable
