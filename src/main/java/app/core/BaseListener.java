package app.core;

/**
 * Adds no members of its own to UiMarker.
 */
public interface BaseListener extends EditLocationItemUiState {

}
