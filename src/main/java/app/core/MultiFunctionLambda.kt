/*
 * A single Function1 class in which kind selects what invoke does, shared through ready-made
 * companion instances. Kinds 0 and 11, and every unlisted kind, treat the argument as a ViewGroup
 * and call MiscUtils.inflaterFrom. Kind 1 joins a list with commas, 10 returns its argument, 27
 * registers five JSON element descriptors on a SerialDescriptorBuilder, and 28 formats a map entry
 * as an escaped key, a colon and the value.
 */
package app.core

import android.view.ViewGroup
import kotlin.jvm.internal.Lambda

class MultiFunctionLambda(arity: Int, private val kind: Int) : Lambda<Any?>(arity), Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        return when (kind) {
            0 -> MiscUtils.inflaterFrom(p1 as ViewGroup, "parent", "from(parent.context)")
            // Elements are joined with no spaces, so a list of 1 and 2 gives "1,2".
            1 -> (p1 as List<*>).joinToString(",")
            10 -> p1
            11 -> MiscUtils.inflaterFrom(p1 as ViewGroup, "parent", "from(parent.context)")
            27 -> {
                p1 as SerialDescriptorBuilder
                p1.addElement("JsonPrimitive", ElementProvider(FactoryLambda.PRIMITIVE_DESCRIPTOR))
                p1.addElement("JsonNull", ElementProvider(FactoryLambda.NULL_DESCRIPTOR))
                p1.addElement("JsonLiteral", ElementProvider(FactoryLambda.LITERAL_DESCRIPTOR))
                p1.addElement("JsonObject", ElementProvider(FactoryLambda.OBJECT_DESCRIPTOR))
                p1.addElement("JsonArray", ElementProvider(FactoryLambda.ARRAY_DESCRIPTOR))
                // Returns Unit because the registration matters only for its effect on the
                // builder.
                Unit
            }
            28 -> {
                p1 as Map.Entry<*, *>
                val key = p1.key as String
                val value = p1.value as EntryValue
                // Only the key goes through EscapeTable; the value is appended through its
                // toString, so key k with value v gives the escaped k followed by ":v".
                val buffer = StringBuilder()
                EscapeTable.appendEscaped(buffer, key)
                buffer.append(':').append(value)
                buffer.toString()
            }
            else -> MiscUtils.inflaterFrom(p1 as ViewGroup, "parent", "from(parent.context)")
        }
    }

    companion object {
        /**
         * Only kind decides behaviour, not the property name: kinds 2 to 9, 12 to 26 and 29 all
         * fall through to the same inflation as kind 0.
         */
        val holderFactory = MultiFunctionLambda(1, 0)
        val listJoiner = MultiFunctionLambda(1, 1)
        val itemFactory = MultiFunctionLambda(1, 2)
        val headerFactory = MultiFunctionLambda(1, 3)
        val footerFactory = MultiFunctionLambda(1, 4)
        val emptyFactory = MultiFunctionLambda(1, 5)
        val loadingFactory = MultiFunctionLambda(1, 6)
        val errorFactory = MultiFunctionLambda(1, 7)
        val bannerFactory = MultiFunctionLambda(1, 8)
        val adFactory = MultiFunctionLambda(1, 9)
        val passThrough = MultiFunctionLambda(1, 10)
        val inflateAndPass = MultiFunctionLambda(1, 11)
        val tabFactory = MultiFunctionLambda(1, 12)
        val chipFactory = MultiFunctionLambda(1, 13)
        val menuFactory = MultiFunctionLambda(1, 14)
        val dialogFactory = MultiFunctionLambda(1, 15)
        val sheetFactory = MultiFunctionLambda(1, 16)
        val cardFactory = MultiFunctionLambda(1, 17)
        val rowFactory = MultiFunctionLambda(1, 18)
        val gridFactory = MultiFunctionLambda(1, 19)
        val widgetFactory = MultiFunctionLambda(1, 20)
        val sectionFactory = MultiFunctionLambda(1, 21)
        val pagerFactory = MultiFunctionLambda(1, 22)
        val toolbarFactory = MultiFunctionLambda(1, 23)
        val drawerFactory = MultiFunctionLambda(1, 24)
        val tooltipFactory = MultiFunctionLambda(1, 25)
        val snackFactory = MultiFunctionLambda(1, 26)
        val serialDescriptorBuilder = MultiFunctionLambda(1, 27)
        val entryFormatter = MultiFunctionLambda(1, 28)
        val overlayFactory = MultiFunctionLambda(1, 29)
    }
}
