package app.core

import info.garlalix.weather.ui.widget.DailyDetailView

/** The daily row's expandable detail, as RunnableAdapter's kind 19 measures it. */
val ItemDailyDetailBinding.detailView: DailyDetailView
    get() = clMoreContainer
