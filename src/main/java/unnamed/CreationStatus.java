/*
 * Three creation states whose ordinal() runs 0, 1, 2 for PENDING, CREATING, CREATED.
 */
package unnamed;

public enum CreationStatus {
    PENDING,
    CREATING,
    CREATED
}
