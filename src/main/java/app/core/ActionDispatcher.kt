/*
 * Packs many small one-argument callbacks into one Function1, where the id fixed at construction
 * picks which body invoke runs. Most ids expect a ViewBindingHolder and attach click listeners, a
 * text watcher or a bind block to its binding. Others set a remote-config fetch interval, fill in
 * a notification channel's id and badge flag, build an AppViewModel, log a back-press event or
 * trim a string. Each branch casts p1 to the type it needs, so an argument of another type for a
 * given id fails at that cast.
 */
package app.core

import info.garlalix.utils.R

class ActionDispatcher(
    @JvmField val id: Int,
) : Function1<Any?, Any?> {
    /**
     * Returns Unit for every id except two: 11 returns a new AppViewModel and 17 returns the
     * trimmed string.
     */
    override fun invoke(p1: Any?): Any? {
    when (id) {
        0 -> {
            // Both buttons get a HolderClickListener for the same holder and differ only by the
            // index passed to it, 0 for the first button and 1 for the second.
            val holder = p1 as ViewBindingHolder
            (holder.binding as TwoActionItemBinding).firstButton.setOnClickListener(HolderClickListener(holder, 0))
            (holder.binding as TwoActionItemBinding).secondButton.setOnClickListener(HolderClickListener(holder, 1))
            holder.bind(HolderBindBlock(holder, 0))
            return Unit
        }
        1 -> {
            val settings = p1 as RemoteConfigSettingsBuilder
            // A debug build gets an interval of 0, so there is no minimum wait between fetches;
            // other builds wait at least 21600 seconds, which is six hours, between fetches.
            settings.setMinimumFetchIntervalInSeconds(if (BuildEnvironment.isDebug()) 0L else 21600L)
            return Unit
        }
        2 -> {
            val channel = (p1 as NotificationChannelBuilder).channel
            // The resident channel is the only one of these channel setups that hides its badge;
            // ids 3 to 7 each set showBadge to true.
            channel.showBadge = false
            channel.id = "resident"
            return Unit
        }
        3 -> {
            val channel = (p1 as NotificationChannelBuilder).channel
            channel.id = "mute"
            channel.showBadge = true
            return Unit
        }
        4 -> {
            val channel = (p1 as NotificationChannelBuilder).channel
            channel.id = "sound"
            channel.showBadge = true
            return Unit
        }
        5 -> {
            val channel = (p1 as NotificationChannelBuilder).channel
            channel.id = "vibration"
            channel.showBadge = true
            return Unit
        }
        6 -> {
            val channel = (p1 as NotificationChannelBuilder).channel
            channel.id = "sound_and_vibration"
            channel.showBadge = true
            return Unit
        }
        7 -> {
            val channel = (p1 as NotificationChannelBuilder).channel
            channel.id = "sound_and_vibration_high"
            channel.showBadge = true
            return Unit
        }
        8 -> {
            val holder = p1 as ViewBindingHolder
            val binding = holder.binding as InputItemBinding
            // The leading and trailing buttons get the same listener class with index 0 and index
            // 1, and the text watcher is also built with index 1.
            binding.leadingButton.setOnClickListener(InputClickListener(binding, 0))
            val input = binding.input
            val context = input.context
            input.background = Drawables.roundedRect(context, R.color.gray_F3F3F5, Dimens.px(R.dimen.dp_4))
            val clearListener = InputClickListener(binding, 1)
            binding.trailingButton.setOnClickListener(clearListener)
            input.addTextChangedListener(InputTextWatcher(binding, 1))
            return Unit
        }
        9 -> {
            val holder = p1 as ViewBindingHolder
            (holder.binding as ClickableItemBinding).clickArea.setOnClickListener(HolderClickListener(holder, 3))
            return Unit
        }
        10 -> {
            // Only the cast runs, so this id does nothing except fail when p1 is not a
            // ViewBindingHolder; ids 23, 24, 25 and 28 behave the same way.
            p1 as ViewBindingHolder
            return Unit
        }
        11 -> {
            p1 as InitializerScope
            // The scope is only type-checked; the view model takes its application and repository
            // from LocationDataService, not from the scope.
            return AppViewModel(LocationDataService.application, LocationDataService.repository)
        }
        12 -> {
            val holder = p1 as ViewBindingHolder
            (holder.binding as ClickableItemBinding).clickArea.setOnClickListener(HolderClickListener(holder, 4))
            return Unit
        }
        13 -> {
            p1 as BackPressCallback
            // Only logs login_page_back; nothing here consumes or forwards the back press.
            AnalyticsEvents.log(LocationDataService.analytics, "login_page_back")
            return Unit
        }
        14 -> {
            val holder = p1 as ViewBindingHolder
            (holder.binding as ClickableItemBinding).clickArea.setOnClickListener(StaticClickListener(7))
            holder.bind(HolderBindBlock(holder, 2))
            return Unit
        }
        15 -> {
            val holder = p1 as ViewBindingHolder
            holder.bind(HolderBindBlock(holder, 3))
            return Unit
        }
        16 -> {
            val holder = p1 as ViewBindingHolder
            (holder.binding as SingleActionItemBinding).actionButton.setOnClickListener(HolderClickListener(holder, 5))
            holder.bind(HolderBindBlock(holder, 4))
            return Unit
        }
        // Removes leading and trailing whitespace, so "  a b " becomes "a b".
        17 -> return (p1 as String).trim()
        18 -> {
            val holder = p1 as ViewBindingHolder
            holder.bind(HolderBindBlock(holder, 8))
            return Unit
        }
        19 -> {
            val holder = p1 as ViewBindingHolder
            holder.bind(HolderBindBlock(holder, 7))
            return Unit
        }
        20 -> {
            val holder = p1 as ViewBindingHolder
            holder.bind(HolderBindBlock(holder, 9))
            return Unit
        }
        21 -> {
            val holder = p1 as ViewBindingHolder
            val spacing = SpacingDecoration(holder.context, 12, Dimens.px(R.dimen.dp_10))
            holder.bind(IndexedBlock(9, holder, spacing))
            return Unit
        }
        22 -> {
            val holder = p1 as ViewBindingHolder
            holder.bind(HolderBindBlock(holder, 10))
            return Unit
        }
        23 -> {
            p1 as ViewBindingHolder
            return Unit
        }
        24 -> {
            p1 as ViewBindingHolder
            return Unit
        }
        25 -> {
            p1 as ViewBindingHolder
            return Unit
        }
        26 -> {
            val holder = p1 as ViewBindingHolder
            holder.bind(HolderBindBlock(holder, 11))
            return Unit
        }
        27 -> {
            val holder = p1 as ViewBindingHolder
            val attachBlock = AttachStateBlock(holder, 0)
            // Each holder may have only one attach callback and one detach callback, so running
            // this id twice on the same holder throws here.
            if (holder.onAttached != null) {
                throw IllegalStateException("onViewAttachedToWindow { ... } is already defined. Only one onViewAttachedToWindow { ... } is allowed.")
            }
            holder.onAttached = attachBlock
            val detachBlock = AttachStateBlock(holder, 1)
            // This check runs after onAttached has been set, so a holder that already had only a
            // detach callback keeps the new attach callback when this throws.
            if (holder.onDetached != null) {
                throw IllegalStateException("onViewDetachedFromWindow { ... } is already defined. Only one onViewDetachedFromWindow { ... } is allowed.")
            }
            holder.onDetached = detachBlock
            return Unit
        }
        28 -> {
            p1 as ViewBindingHolder
            return Unit
        }
        else -> {
            val holder = p1 as ViewBindingHolder
            (holder.binding as ClickableItemBinding).clickArea.setOnClickListener(HolderClickListener(holder, 11))
            holder.bind(HolderBindBlock(holder, 12))
            return Unit
        }
    }
    }
}
