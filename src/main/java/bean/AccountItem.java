/*
 * Plain data holder for an account's ID, mobile number and level.
 */
package bean;

public class AccountItem {
    /**
     * 账户ID
     */
    public String id;
    /**
     * 手机
     */
    public String mobile;
    /**
     * 账户等级
     */
    public int level;
}
