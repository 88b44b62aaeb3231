/*
 * Callback told which provider has just been handed to a deferred provider.
 */
package app.inject;

/**
 * Told when a deferred provider receives its delegate.
 */
public interface ProviderHandler {
    void onProvided(ValueProvider provider);
}
