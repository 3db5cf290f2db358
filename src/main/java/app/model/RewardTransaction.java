/*
 * Gson fills all four fields from the redemption JSON. The code, status and redemption time are
 * read through getters, and redeemedAt stays an unparsed string.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

/** The redeeming of a reward: its code and status ("REDEEMED"). */
public class RewardTransaction {
    @SerializedName("id")
    private String id;
    @SerializedName("code")
    private String code;
    @SerializedName("status")
    private String transactionStatus;
    @SerializedName("redeemed_at")
    private String redeemedAt;

    public String getCode() {
        return code;
    }

    public String getTransactionStatus() {
        return transactionStatus;
    }

    public String getRedeemedAt() {
        return redeemedAt;
    }
}
