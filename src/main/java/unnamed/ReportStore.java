/*
 * Saves TransactionRecords as JSON strings in private SharedPreferences, keyed by res_num, and
 * reads them back. The same constructor also opens the pos_remote settings file, and callers read
 * and edit it through the public preferences field.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Kind 0 keeps the SmartPos transaction records by res_num; kind 1 is the pos_remote settings
 * (base_url, secret, terminal_id, stored reports).
 */
public final class ReportStore {
    public final SharedPreferences preferences;

    public ReportStore(Context context, int kind) {
        // Only kind 0 picks the transaction file; 1 and every other value open pos_remote.
        this.preferences = context.getSharedPreferences(kind == 0 ? "smartpos_transactions" : "pos_remote",
                Context.MODE_PRIVATE);
    }

    public final void save(TransactionRecord record) {
        try {
            JSONObject json = new JSONObject()
                    .put("resNum", record.resNum)
                    .put("refNum", record.refNum)
                    .put("pan", record.pan)
                    .put("terminalId", record.terminalId)
                    .put("verified", record.verified);
            // The key is resNum, so saving a second record with the same resNum replaces the
            // first. commit writes synchronously before save returns.
            preferences.edit().putString(record.resNum, json.toString()).commit();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The record stored for this res_num, or null. */
    public final TransactionRecord find(String resNum) {
        String stored = preferences.getString(resNum, null);
        if (stored == null) return null;
        try {
            JSONObject json = new JSONObject(stored);
            // refNum and verified are required, so an entry missing either one is read as absent.
            // pan and terminalId fall back to null.
            return new TransactionRecord(json.getString("resNum"), json.getString("refNum"),
                    json.optString("pan", null), json.optString("terminalId", null), json.getBoolean("verified"));
        } catch (JSONException e) {
            // A corrupt entry reads as null, but it stays in the file.
            return null;
        }
    }
}
