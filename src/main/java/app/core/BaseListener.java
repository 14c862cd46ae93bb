package app.core;

/**
 * Adds no members of its own to UiMarker (EditLocationItemUiState: Java cannot see the typealias).
 */
public interface BaseListener extends EditLocationItemUiState {

}
