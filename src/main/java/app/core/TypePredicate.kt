/*
 * A row predicate whose variant, fixed at construction, selects which item class the message must
 * be an instance of. The list and index arguments play no part in the result.
 */
package app.core

import kotlin.jvm.internal.Lambda
import app.core.CityItem as DividerItem
import app.core.LocationLabel as MenuItem2
import app.core.RowCheck as ErrorHandler
import app.core.SearchLoading as BannerItem

class TypePredicate(arity: Int, private val variant: Int) : Lambda<Boolean>(arity), ErrorHandler {
    /**
     * Variants 0 to 28 each map to one class check. Any other value falls back to the ErrorUiState
     * check, the same as variant 6, and a null message fails every check.
     */
    override fun invoke(msg: Any?, args: List<*>, index: Int) = when (variant) {
        0 -> msg is ArticleItem
        1 -> msg is PostItem
        2 -> msg is VideoItem
        3 -> msg is ImageItem
        4 -> msg is EditLocationError
        5 -> msg is BannerItem
        6 -> msg is ErrorUiState
        7 -> msg is LinkItem
        8 -> msg is LinkItem
        9 -> msg is PostItem
        10 -> msg is EmptyUiState
        11 -> msg is LinkItem
        12 -> msg is FooterItem
        13 -> msg is BaseListener
        14 -> msg is SpacerItem
        15 -> msg is DividerItem
        16 -> msg is LoadingItem
        17 -> msg is PostItem
        18 -> msg is EmptyItem
        19 -> msg is NewsItemUiState
        20 -> msg is RetryItem
        21 -> msg is DiffItemCallback
        22 -> msg is ItemDiffCallback
        23 -> msg is SectionItem
        24 -> msg is ButtonItem
        25 -> msg is MenuItem2
        26 -> msg is ItemDiffCallback2
        27 -> msg is SliderItem
        28 -> msg is NewsItemUiState
        else -> msg is ErrorUiState
    }
}
