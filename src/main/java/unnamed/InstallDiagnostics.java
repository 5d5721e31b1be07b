/*
 * Callbacks for a profile-compressed event and for a result code with its data.
 */
package unnamed;

public interface InstallDiagnostics {
    void onProfileCompressed();

    void onResult(int code, Object data);
}
