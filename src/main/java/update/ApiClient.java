/*
 * Front end for the app's server API: each public method sends one named action with a JSON string
 * and returns the raw response text, or null if the request failed. Every call goes through
 * postRequest. It passes the action name through CommonUtils.md5Upper and posts it via the shared
 * BaseRequest singleton to the URL in the api.url system property, or to a built-in default. It
 * then strips a leading byte-order mark. Calls block on network I/O, so callers such as
 * UpdateCheckThread run them off the UI thread.
 */
package update;

import android.content.Context;

import commons.CommonUtils;

import java.io.IOException;

import org.apache.http.HttpException;

public final class ApiClient {

    /**
     * Shared sender; because BaseRequest is itself a singleton, every ApiClient uses the same
     * pooled HTTP client.
     */
    public BaseRequest request;
    private Context context;

    public ApiClient(Context context) {
        this.context = context;
        this.request = BaseRequest.getInstance(context);
    }

    private static ApiClient instance = null;

    /**
     * Lazily creates one process-wide instance; the first caller's Context is kept, and the
     * Context passed by later calls is ignored.
     */
    public static ApiClient getInstance(Context context) {
        if (instance == null) {
            instance = new ApiClient(context);
        }
        return instance;
    }

    /**
     * 以 MD5 处理后的接口名和 json 参数向服务器发送请求
     */
    private String postRequest(String method_name, String jsonStr) {
        // Stays null when the request throws, so callers must treat null as a failed call; a
        // non-200 status also ends here, because BaseRequest.post throws HttpException for it.
        String result = null;
        try {
            result = request.post(CommonUtils.md5Upper(method_name), jsonStr,
                    System.getProperty("api.url", "https://api.example:88"));
            // Without this step, a reply that starts with U+FEFF would leave a stray character in
            // front of the JSON that callers parse.
            if (result != null && result.startsWith("\uFEFF")) {// 去除开头的 BOM 字符
                result = result.substring(1);
            }
        } catch (HttpException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 启动App
     */
    public final String startApp() {
        return postRequest("start_app", "");
    }

    /**
     * 检查更新
     */
    public final String checkUpdate(String jsonStr) {
        // UpdateCheckThread calls this with a JSON object holding ver_code and pkg_name and parses
        // the reply as a flat string map.
        return postRequest("check_update", jsonStr);
    }

    /**
     * 绑定推送ID
     */
    public final String bindPushId(String jsonStr) {
        return postRequest("bind_push_id", jsonStr);
    }

    /**
     * 登录
     */
    public final String passportLogin(String jsonStr) {
        return postRequest("passport_login", jsonStr);
    }

    /**
     * 发送验证码
     */
    public final String verifyPhone(String jsonStr) {
        return postRequest("verify_phone", jsonStr);
    }

    /**
     * 重置密码
     */
    public final String resetPassword(String jsonStr) {
        return postRequest("reset_my_password", jsonStr);
    }

    /**
     * 获取婚策档案
     */
    public final String getScheduleIntent(String jsonStr) {
        return postRequest("get_schedule_intent", jsonStr);
    }

    /**
     * 获取婚策档案详情
     */
    public final String getScheduleIntentDetail(String jsonStr) {
        return postRequest("get_schedule_intent_detail", jsonStr);
    }

    /**
     * 变更婚策档案状态
     */
    public final String updateScheduleIntentState(String jsonStr) {
        return postRequest("update_schedule_intent_state", jsonStr);
    }

    /**
     * 更新预定宴会
     */
    public final String updateScheduleBookingDetail(String jsonStr) {
        return postRequest("update_schedule_booking_detail", jsonStr);
    }

    /**
     * 获取单个预定宴会详情
     */
    public final String getScheduleBookingDetail(String jsonStr) {
        return postRequest("get_schedule_booking_detail", jsonStr);
    }

    /**
     * 获取日程表
     */
    public final String getScheduleDays(String jsonStr) {
        return postRequest("get_schedule_days", jsonStr);
    }

    /**
     * 获取宴会厅列表
     */
    public final String getAllBallroom(String jsonStr) {
        return postRequest("get_all_ballroom", jsonStr);
    }

    /**
     * 获取附属账号列表
     */
    public final String getAttachPhoneList(String jsonStr) {
        return postRequest("get_attach_phone_list", jsonStr);
    }

    /**
     * 增加附属账号
     */
    public final String addAttachAccount(String jsonStr) {
        return postRequest("add_attach_account", jsonStr);
    }

    /**
     * 删除附属账号
     */
    public final String deleteAttachAccount(String jsonStr) {
        return postRequest("delete_attach_account", jsonStr);
    }
}
