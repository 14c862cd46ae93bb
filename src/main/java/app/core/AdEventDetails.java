package app.core;

/** The details of an ad's start or end event (InOutTransition's listeners ignore them). */
public final class AdEventDetails {
}
