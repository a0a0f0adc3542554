/*
 * Setters just store fields; OrderInfo copies amount, and pay logs toString.
 */
package cn.uc.gamesdk.info;

/** Stand-in for the UC game SDK (not rebuilt): what a payment asks for. */
public class PaymentInfo {
    float amount;
    String customInfo;
    int serverId;
    String roleId;
    String roleName;
    String notifyUrl;
    String transactionNumCP;

    public void setAmount(float amount) { this.amount = amount; }
    public void setCustomInfo(String customInfo) { this.customInfo = customInfo; }
    public void setServerId(int serverId) { this.serverId = serverId; }
    public void setRoleId(String roleId) { this.roleId = roleId; }
    public void setRoleName(String roleName) { this.roleName = roleName; }
    public void setNotifyUrl(String notifyUrl) { this.notifyUrl = notifyUrl; }
    public void setTransactionNumCP(String transactionNumCP) { this.transactionNumCP = transactionNumCP; }

    @Override
    public String toString() {
        return "order " + transactionNumCP + " amount " + amount + " notify " + notifyUrl;
    }
}
