/*
 * An immutable interest entry with an id, a title and selection flags.
 */
package app.core

data class Interest(
    val id:String,
    val title:String,
    val select:Boolean,
    val selectable:Boolean
)
