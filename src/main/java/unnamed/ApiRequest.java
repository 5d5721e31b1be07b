/*
 * A Parcelable with nothing added, so implementers need only Parcelable's own methods.
 */
package unnamed;

import android.os.Parcelable;

public interface ApiRequest extends Parcelable {
}
