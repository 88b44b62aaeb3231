package work;

/**
 * A unit of work handed to a work manager, known by its id.
 */
public final class WorkRequest {
    public final String id;

    public WorkRequest(String id) {
        this.id = id;
    }
}
