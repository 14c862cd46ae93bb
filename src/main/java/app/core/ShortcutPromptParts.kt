package app.core

import android.app.Person
import android.content.ComponentName
import android.content.Context
import android.content.LocusId
import android.content.pm.ShortcutInfo
import android.content.pm.ShortcutManager
import android.graphics.drawable.Icon
import android.os.PersistableBundle
import androidx.core.content.LocusIdCompat
import androidx.core.graphics.drawable.IconCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner

/** ShortcutInfo.Builder's calls under the names ShortcutPrompt uses (API 25+). */
object ShortcutBuilderHelper {
    /** Nothing to prepare: the platform builder needs no setup. */
    fun prepare() {
    }

    fun newBuilder(context: Context, id: String): ShortcutInfo.Builder = ShortcutInfo.Builder(context, id)

    fun setIcon(builder: ShortcutInfo.Builder, icon: Icon?) {
        builder.setIcon(icon)
    }

    fun setLongLabel(builder: ShortcutInfo.Builder, label: CharSequence?) {
        builder.setLongLabel(label!!)
    }

    fun setDisabledMessage(builder: ShortcutInfo.Builder, message: CharSequence?) {
        builder.setDisabledMessage(message!!)
    }

    fun setActivity(builder: ShortcutInfo.Builder, activity: ComponentName) {
        builder.setActivity(activity)
    }

    fun setCategories(builder: ShortcutInfo.Builder, categories: Set<String>) {
        builder.setCategories(categories)
    }

    fun setRank(builder: ShortcutInfo.Builder, rank: Int) {
        builder.setRank(rank)
    }

    fun setExtras(builder: ShortcutInfo.Builder, extras: PersistableBundle?) {
        builder.setExtras(extras!!)
    }
}

/** The builder's API 29 calls. */
object Api29ShortcutHelper {
    fun setPersons(builder: ShortcutInfo.Builder, persons: Array<Person?>) {
        builder.setPersons(persons)
    }

    fun setLocusId(builder: ShortcutInfo.Builder, locusId: LocusId) {
        builder.setLocusId(locusId)
    }

    fun setNotLongLived(builder: ShortcutInfo.Builder) {
        builder.setLongLived(false)
    }
}

/** The builder's API 33 call: the shortcut is excluded from no surface. */
object Api33ShortcutHelper {
    fun applyDefaults(builder: ShortcutInfo.Builder) {
        builder.setExcludedFromSurfaces(0)
    }
}

/** The launcher's pinned shortcuts on API 30+. */
object Api30ShortcutHelper {
    fun getShortcuts(manager: ShortcutManager): List<ShortcutInfo> =
        manager.getShortcuts(ShortcutManager.FLAG_MATCH_PINNED)
}

object IconConverter {
    fun toIcon(icon: IconCompat, context: Context): Icon = icon.toIcon(context)
}

object PersonConverter {
    fun toPlatformPerson(person: androidx.core.app.Person): Person = person.toAndroidPerson()
}

object PersonBundleConverter {
    fun toPersistableBundle(person: androidx.core.app.Person): PersistableBundle = person.toPersistableBundle()
}

val LocusIdCompat.platformId: LocusId
    get() = toLocusId()

/** The app's logger as ShortcutPrompt names it. */
val LoggerHolder2: TreeLogger
    get() = TreeLogger.shared

/** The screen a shown item runs on: the activity of its ShowBean. */
val AbstractShowController.source: FragmentActivity
    get() = bean.activity

/** The owner whose scope a shown item's jobs run in: the feed's fragment. */
val AbstractShowController.lifecycleOwner: LifecycleOwner
    get() = bean.fragment
