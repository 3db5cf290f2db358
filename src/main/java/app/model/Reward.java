/*
 * Gson reads this referral reward, whose unlock state is derived from two counts. Redemption is
 * tracked by a nested RewardTransaction and a separate status string, both of which have setters
 * so the app can record a redemption locally.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

/**
 * A referral reward: unlocked once the user has brought in enough friends, then redeemed for a
 * code. Read from the invite details ("reward").
 */
public class Reward {
    @SerializedName("reward_id")
    private String rewardId;
    @SerializedName("title")
    private String title;
    @SerializedName("message")
    private String message;
    @SerializedName("terms")
    private String terms;
    @SerializedName("expiry")
    private String expiry;
    @SerializedName("logo")
    private String logo;
    /**
     * The number of friends brought in so far. Only isUnlocked compares it against
     * referralsRequired.
     */
    @SerializedName("referral_count")
    private int referralCount;
    @SerializedName("referrals_required")
    private int referralsRequired;
    @SerializedName("transaction")
    private RewardTransaction rewardTransaction;
    /**
     * This status is read from its own key, apart from the transaction's status field, and each
     * can be set without the other.
     */
    @SerializedName("transaction_status")
    private String rewardTransactionStatus;

    public String getRewardId() {
        return rewardId;
    }

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }

    public String getTerms() {
        return terms;
    }

    public String getExpiry() {
        return expiry;
    }

    public String getLogo() {
        return logo;
    }

    public int getReferralCount() {
        return referralCount;
    }

    public int getReferralsRequired() {
        return referralsRequired;
    }

    /** Unlocked once the referrals reach the number required. */
    public boolean isUnlocked() {
        // With 3 of 5 referrals this returns false, and with 5 or more it returns true. If
        // referrals_required is absent it reads as 0, which makes any count unlocked.
        return referralCount >= referralsRequired;
    }

    public RewardTransaction getRewardTransaction() {
        return rewardTransaction;
    }

    public void setRewardTransaction(RewardTransaction rewardTransaction) {
        this.rewardTransaction = rewardTransaction;
    }

    public String getRewardTransactionStatus() {
        return rewardTransactionStatus;
    }

    public void setRewardTransactionStatus(String rewardTransactionStatus) {
        this.rewardTransactionStatus = rewardTransactionStatus;
    }
}
