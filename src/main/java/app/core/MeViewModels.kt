package app.core

import com.elteren.news.radar.ui.me.MeActivity

/** MeActivity's view model, as the Me page's click listeners ask for it. */
fun MeActivity.getViewModel(): NewsRepository = viewModel
