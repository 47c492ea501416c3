/*
 * Sends form-encoded POST requests for ApiClient through one pooled Apache HttpClient and attaches
 * device and app details to each. The singleton constructor sets the protocol, the timeouts and
 * the http/https schemes once. post then adds the hashed action name, the JSON payload, the device
 * id, model, SDK level, version code and name, package name and channel. It returns the body of a
 * 200 response. The device id and version strings are kept in static fields after the first
 * successful lookup, so later requests skip those system calls.
 */
package update;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import commons.CommonUtils;
import commons.Logger;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.HttpException;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.params.ConnPerRouteBean;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

public class BaseRequest {

    public static final String TAG = BaseRequest.class.getSimpleName();

    private Context context;
    /**
     * Backed by ThreadSafeClientConnManager, so post calls from several threads can share this
     * client and its pool.
     */
    private DefaultHttpClient httpClient;

    /**
     * Static caches: null means not found yet, so a failed lookup is tried again on the next
     * request.
     */
    private static String deviceId = null;
    private static String appVersionCode = null;
    private static String appVersionName = null;

    private static BaseRequest instance = null;

    /**
     * Lazily creates the single instance; the first caller's Context is kept for package and
     * device lookups.
     */
    public static BaseRequest getInstance(Context context) {
        if (instance == null) {
            instance = new BaseRequest(context);
        }
        return instance;
    }

    private BaseRequest(Context context) {
        this.context = context;
        HttpParams params = new BasicHttpParams();
        //设置一些基本的参数
        HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
        HttpProtocolParams.setContentCharset(params, "UTF-8");
        // Expect: 100-continue is off, so the form body goes out with the headers instead of
        // waiting for the server's go-ahead.
        HttpProtocolParams.setUseExpectContinue(params, false);
        HttpProtocolParams.setUserAgent(params,
                "Mozilla/5.0(Linux;U;Android 2.2.1;en-us;Nexus One Build.FRG83) AppleWebKit/553.1(KHTML,like Gecko) Version/4.0 Mobile Safari/533.1");
        //超时设置
        ConnManagerParams.setMaxConnectionsPerRoute(params, new ConnPerRouteBean(200));
        /* 从连接池中取连接的超时时间 */
        ConnManagerParams.setTimeout(params, 30 * 1000);
        /* 连接超时 */
        HttpConnectionParams.setConnectionTimeout(params, 30 * 1000);
        /* 请求超时 */
        HttpConnectionParams.setSoTimeout(params, 30 * 1000);
        //设置我们的HttpClient支持HTTP和HTTPS两种模式
        SchemeRegistry schReg = new SchemeRegistry();
        schReg.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
        schReg.register(new Scheme("https", SSLSocketFactory.getSocketFactory(), 443));
        //使用ThreadSafeClientConnManager管理一个HTTP连接池
        ClientConnectionManager conMgr = new ThreadSafeClientConnManager(params, schReg);
        httpClient = new DefaultHttpClient(conMgr, params);
    }

    /**
     * On NameNotFoundException the field stays null and the lookup runs again on the next call.
     */
    private String getVersionCode() {
        if (appVersionCode == null) {
            try {
                appVersionCode = context.getPackageManager().getPackageInfo(
                        context.getPackageName(), 0).versionCode
                        + "";
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        return appVersionCode;
    }

    /**
     * Concatenating with "" turns a null versionName into the string "null", so after one
     * successful lookup the field is never null.
     */
    private String getVersionName() {
        if (appVersionName == null) {
            try {
                appVersionName = context.getPackageManager().getPackageInfo(
                        context.getPackageName(), 0).versionName
                        + "";
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        return appVersionName;
    }

    /**
     * 获取手机识别码
     */
    public final String getDeviceId() {
        // Tries the telephony device id first and falls back to the secure ANDROID_ID when that is
        // null or empty. Any exception is logged, and if deviceId is still null the lookup repeats
        // on a later call.
        if (deviceId == null) {
            try {
                TelephonyManager phoneManager = (TelephonyManager) context
                        .getSystemService(Context.TELEPHONY_SERVICE);
                deviceId = phoneManager.getDeviceId();
                if (deviceId == null || deviceId.length() <= 0) {
                    deviceId = Settings.Secure.getString(context.getContentResolver(),
                            Settings.Secure.ANDROID_ID);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return deviceId;
    }

    /**
     * method_name arrives already hashed by ApiClient. A 200 response returns the entity as a
     * string read by EntityUtils. Any other status releases the entity and throws an HttpException
     * carrying the status line, which ApiClient turns into a null result.
     */
    final public String post(String method_name, String jsonStr, String url) throws IOException, HttpException {
        List<NameValuePair> nameValues = new ArrayList<NameValuePair>();
        nameValues.add(new BasicNameValuePair("actionType", method_name));
        nameValues.add(new BasicNameValuePair("jsonString", jsonStr));

        //IMEI：手机设备标记，product：手机型号
        nameValues.add(new BasicNameValuePair("IMEI", getDeviceId()));
        nameValues.add(new BasicNameValuePair("product", Build.MODEL));
        nameValues.add(new BasicNameValuePair("sdkVer", Build.VERSION.SDK));
        nameValues.add(new BasicNameValuePair("appVer", getVersionCode()));
        nameValues.add(new BasicNameValuePair("phone", "android"));

        nameValues.add(new BasicNameValuePair("pkg_name", context.getPackageName()));
        nameValues.add(new BasicNameValuePair("channel", getChannel()));
        nameValues.add(new BasicNameValuePair("appVerName", getVersionName()));

        HttpPost request = new HttpPost(url);
        // Fields are URL-encoded as UTF-8, matching the content charset set in the constructor.
        request.setEntity(new UrlEncodedFormEntity(nameValues, HTTP.UTF_8));
        // The timestamps bracket execute only, so the logged time covers the round trip but not
        // reading the body.
        Date d1 = new Date();
        HttpResponse response = httpClient.execute(request);
        Date d2 = new Date();
        CommonUtils.logTimeDiff("Post请求>>", d1, d2);
        if (response.getStatusLine().getStatusCode() == 200) {
            return EntityUtils.toString(response.getEntity());
        } else {
            if (response.getEntity() != null) {
                response.getEntity().consumeContent(); // 读完响应，连接才回到连接池
            }
            throw new HttpException("Error Response:" + response.getStatusLine().toString());
        }
    }

    /**
     * Reads the channel value from the application meta-data and reports an empty value as
     * "default". It is looked up and logged on every request, not cached like the version fields.
     */
    private String getChannel() {
        ApplicationInfo appInfo = new ApplicationInfo();
        try {
            appInfo = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(),
                    PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e1) {
            e1.printStackTrace();
        }
        String strChannel = appInfo.metaData.get("UMENG_CHANNEL").toString();
        if (TextUtils.isEmpty(strChannel)) {
            strChannel = "default";
        }
        Logger.log(TAG, "_Channel>>" + strChannel);
        return strChannel;
    }

}
