/*
 * Mutable app-wide statics; screen sizes start at 0 until assigned, and the cache path is fixed
 * when the class loads.
 */
package commons;

import android.app.Activity;
import android.os.Environment;

import java.util.ArrayList;

public final class CommonConstants {


    public static int screenWidth;

    public static int screenHeight;

    public static String thumbnailSize = "60x60";


    public static String imageCacheDir = Environment.getExternalStorageDirectory()
            .getPath() + "/exampleApp/cacheImage/";


    public static ArrayList<Activity> activities = new ArrayList<Activity>();
}
