/*
 * A value object pairing an AccountMeta with a non-null unique id. equals, hashCode and toString
 * all use both fields, so two instances with equal parts behave as the same map key.
 */
package unnamed;

public final class UserInformation {
    private final AccountMeta accountMeta;
    private final String uniqueId;

    public UserInformation(AccountMeta accountMeta, String uniqueId) {
        Intrinsics.checkNotNullParameter(accountMeta, "accountMeta");
        Intrinsics.checkNotNullParameter(uniqueId, "uniqueId");
        this.accountMeta = accountMeta;
        this.uniqueId = uniqueId;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof UserInformation)) {
            return false;
        }
        UserInformation userInformation = (UserInformation) other;
        return Intrinsics.areEqual(this.accountMeta, userInformation.accountMeta) && Intrinsics.areEqual(this.uniqueId, userInformation.uniqueId);
    }

    @Override
    public int hashCode() {
        // Computes the accountMeta hash times 31 plus the uniqueId hash, over the same fields that
        // equals compares.
        return (this.accountMeta.hashCode() * 31) + this.uniqueId.hashCode();
    }

    @Override
    public String toString() {
        return "UserInformation(accountMeta=" + this.accountMeta + ", uniqueId=" + this.uniqueId + ")";
    }
}
