package app.core;

/** The chain's listener an ad reports to, when it has one besides its loader. */
public interface AdCallback {
}
