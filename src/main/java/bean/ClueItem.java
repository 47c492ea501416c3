/*
 * Serializable record of a customer lead with contact, price, status, read flag and time strings;
 * compareTo orders items newest first by addtime.
 */
package bean;

import java.io.Serializable;

public class ClueItem implements Serializable, Comparable<ClueItem> {
    public String xs_id;
    /**
     * 客户ID
     */
    public String uid;
    /**
     * 客户名字
     */
    public String uname;
    /**
     * 客户电话
     */
    public String uphone;
    public String gname;
    public String gid;
    public String amout;
    /**
     * 价格
     */
    public String price;
    /**
     * 备注
     */
    public String remark;
    /**
     * 状态
     */
    public int status;
    /**
     * 最后修改时间
     */
    public String mtime;
    /**
     * 最后修改内容
     */
    public String last_msg;
    /**
     * 创建时间
     */
    public String addtime;
    /**
     * 是否已读
     */
    public int is_read;
    public String sid;

    /**
     * Compares the other item's addtime with this one's, reversing natural String order, so
     * sorting puts greater strings first; for example "b" sorts before "a". A null addtime on
     * either side throws NullPointerException.
     */
    @Override
    public int compareTo(ClueItem item) {
        return item.addtime.compareTo(this.addtime);
    }
}
