/*
 * Serializable record of a room entry with public fields holding identifiers, names, a phone
 * number, several price strings, two counters, status and time.
 */
package bean;

import java.io.Serializable;

public class BallRoom implements Serializable {

    public String gid;
    public String gname;
    public String sid;
    public String uid;
    public String uphone;
    public String service_price;
    public String new_name;
    public String price;
    public int touse;
    public int status;
    public String last_msg;
    public int non;
    public String time;
    public String site_price;
    public String amout;
}
