package com.example.leagues.user;

import java.util.Map;

/**
 * The answer of PayTask.payV2: its "resultStatus" ("9000" = paid) and its "result" text.
 */
public class PayResult {
    private String resultStatus;
    private String result;

    public PayResult(Map<String, String> rawResult) {
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
