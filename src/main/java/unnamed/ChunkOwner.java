/*
 * Its one method, process, takes a node, a count, a call and a ChunkContinuation, and returns an
 * Object.
 */
package unnamed;

public interface ChunkOwner {
    Object process(Object node, int count, Object call, ChunkContinuation continuation);
}
