package com.eldanex.guachat.model;

/**
 * The answer of an Alipay payment, "resultStatus={9000};memo={...};result={...}": the status
 * (9000 paid, 6001 cancelled by the user, anything else failed) and its message.
 */
public final class PayResult {
	private String resultStatus = "";
	private String memo = "";
	private String result = "";

	public PayResult(String answer) {
		if (answer == null) {
			return;
		}
		for (String part : answer.split(";")) {
			int open = part.indexOf("={");
			if (open < 0 || !part.endsWith("}")) {
				continue;
			}
			String key = part.substring(0, open).trim();
			String value = part.substring(open + 2, part.length() - 1);
			if ("resultStatus".equals(key)) {
				resultStatus = value;
			} else if ("memo".equals(key)) {
				memo = value;
			} else if ("result".equals(key)) {
				result = value;
			}
		}
	}

	public String getResultStatus() {
		return resultStatus;
	}

	public String getResultMessage() {
		return memo;
	}

	public String getResult() {
		return result;
	}
}
