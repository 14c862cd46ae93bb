/*
 * Wraps one RegionItemUiState as a UiMarker state value.
 */
package app.core

internal data class RegionLangUiState(
    val regionItemUiState: RegionItemUiState
) : UiMarker
