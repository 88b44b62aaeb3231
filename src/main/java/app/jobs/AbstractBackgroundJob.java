/*
 * Abstract subclass of AbstractService that declares no members of its own.
 */
package app.jobs;

import services.AbstractService;

public abstract class AbstractBackgroundJob extends AbstractService {
}
