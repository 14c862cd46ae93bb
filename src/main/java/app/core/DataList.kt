/*
 * Wraps a list of any element type and exposes that same instance as items.
 */
package app.core

import java.util.ArrayList

class DataList(data: ArrayList<*>) {
    @JvmField
    val items: ArrayList<*> = data
}
