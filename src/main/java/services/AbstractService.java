package services;

/**
 * Base of the app's background jobs; only the type is used.
 */
public abstract class AbstractService {
}
