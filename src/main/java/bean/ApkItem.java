/*
 * Plain public-field record for one app package: size, versions, name, icon.
 */
package bean;

import android.graphics.drawable.Drawable;

public class ApkItem {
    public long appSize;
    public String appVersion;
    public int versionCode;
    public String appName;
    public Drawable image;
    public String packageName;
}
