package com.calbevel.ink.metro.module.paywall.model.fake;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the commitment payment counts of a package; the commitment count is required.
 */
public final class CommitmentPayments {

    /**
     * A missing or non-numeric commitment count throws JSONException, and the subsequent count
     * falls back to 0 when absent.
     */
    CommitmentPayments(JSONObject json) throws JSONException {
        json.getInt("commitmentPaymentsCount");
        json.optInt("subsequentCommitmentPaymentsCount");

    }
}
