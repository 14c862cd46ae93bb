package app.core

/*
 * The values NewsListLambda combines into the summary page's rows, under the names it gives them:
 * NewsOverviewViewModel's list state, its header (the summary's news), the notification state,
 * the last error (null while there is none), and the rows it builds.
 */

/** The related news' list state (NewsOverviewViewModel.listState). */
typealias OptionalUiState = FeedState

/** The summary's header: its news and whether its channel is followed (contentState). */
typealias SummaryUiState = SpacerItem

/** Whether notifications are on and their card was dismissed (subscriptionState). */
typealias PerformanceSettings = SubscriptionState

/** The last load error, null while there is none (errorState). */
typealias OptionalSelectionState = Any?

/** A row of the summary page's list. */
typealias BaseDisplayModel = Any
