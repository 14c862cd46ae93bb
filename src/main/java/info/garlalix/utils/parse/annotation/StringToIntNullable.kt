package info.garlalix.utils.parse.annotation

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention
import com.squareup.moshi.JsonQualifier as ZN

/**
 * RUNTIME retention keeps this qualifier visible to reflection at run time.
 */
@Retention(AnnotationRetention.RUNTIME)
@ZN
annotation class StringToIntNullable
