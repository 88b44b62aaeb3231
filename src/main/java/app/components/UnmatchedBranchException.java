/*
 * Unchecked exception whose message carries the unmatched value; for example, branch 7 gives "No
 * branch matched in switch 7".
 */
package app.components;

/**
 * Thrown when a switch meets a value that none of its branches handles.
 */
public final class UnmatchedBranchException extends RuntimeException {
    public UnmatchedBranchException(int branch) {
        super("No branch matched in switch " + branch);
    }
}
