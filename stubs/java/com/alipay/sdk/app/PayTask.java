// Stand-in for com.alipay.sdk.app.PayTask of the Alipay SDK (no registry serves it): only the members the app calls.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Runs a payment of a signed order string. There is no wallet here, so every payment ends unpaid
 * ("6001", the user left the payment); tests alone may replace {@code resultStatus}.
 */
public class PayTask {
    private static String resultStatus = "6001";

    public PayTask(Activity activity) {
        // The SDK shows its pay page over this activity; here no page is shown.
    }

    /** Synchronous, called off the main thread, as with the SDK. */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        if (orderInfo == null || orderInfo.isEmpty()) {
            throw new IllegalArgumentException("orderInfo is empty");
        }
        String status = resultStatus;
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", status);
        if ("9000".equals(status)) {
            result.put("result", "{\"alipay_trade_app_pay_response\":{\"code\":\"10000\",\"msg\":\"Success\",\"out_trade_no\":\""
                    + field(orderInfo, "out_trade_no") + "\",\"total_amount\":\"" + field(orderInfo, "total_amount") + "\"}}");
            result.put("memo", "");
        } else {
            result.put("result", "");
            result.put("memo", "用户中途取消");
        }
        return result;
    }

    private static String field(String orderInfo, String name) {
        Matcher m = Pattern.compile(name + "(?:%22|\")(?:%3A|:)(?:%22|\")([^%\"]*)").matcher(orderInfo);
        return m.find() ? m.group(1) : "";
    }
}
