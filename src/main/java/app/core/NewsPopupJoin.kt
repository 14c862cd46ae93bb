package app.core

import android.view.Gravity
import android.view.View
import info.garlalix.news.model.News
import info.garlalix.utils.R

/** MiscUtils2.showNewsPopup in the form the screens call it: the "more" popup of [news] below this view. */
fun View.showNewsPopup(from: String, news: News) {
    MoreActionPopup(context, news, from).showAsDropDown(
        this,
        0,
        DimenUtils.getDimension(R.dimen.dp_5).toInt(),
        Gravity.END or Gravity.BOTTOM
    )
}
