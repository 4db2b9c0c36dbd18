/*
 * Reads the bank's XML replies. The response text is parsed into a root element using the request
 * context's charset, and the Head's ReturnCode decides the outcome, with 000000 meaning success.
 * parsePay turns the code into a state on every payment in the request, while parseRspHead throws
 * a service exception carrying the code and message for any other code.
 */
package kd.ebg.aqap.banks.ynnx.dc.services;

import java.util.List;

import kd.ebg.aqap.business.payment.bank.BankPayRequest;
import kd.ebg.aqap.business.payment.utils.EBGBusinessUtils;
import kd.ebg.aqap.business.util.ShowTipUtil;
import kd.ebg.aqap.common.entity.biz.status.PaymentState;
import kd.ebg.aqap.common.model.PaymentInfo;
import kd.ebg.egf.common.context.RequestContextUtils;
import kd.ebg.egf.common.exception.EBExceiptionUtil;
import kd.ebg.egf.common.utils.xml.JDomUtils;

import org.jdom2.Element;

public class Parser {
	public static List<PaymentInfo> parsePay(BankPayRequest bankPayRequest, String rspStr) {
		List<PaymentInfo> paymentInfos = bankPayRequest.getPaymentInfos();

		Element root = parseString2Root(rspStr);

		Element head = JDomUtils.getChildElement(root, "Head");
		String rspCode = JDomUtils.getChildTextTrim(head, "ReturnCode");
		String rspMsg = JDomUtils.getChildTextTrim(head, "ReturnMsg");
		// The comparison ignores case. Any code other than 000000 marks every payment UNKNOWN
		// rather than failed, with the bank's code and message recorded.
		if ("000000".equalsIgnoreCase(rspCode)) {
			EBGBusinessUtils.setPaymentState(paymentInfos, PaymentState.SUBMITED, "", rspCode, rspMsg);
		} else {
			EBGBusinessUtils.setPaymentState(paymentInfos, PaymentState.UNKNOWN, "", rspCode, rspMsg);
		}
		return paymentInfos;
	}

	public static boolean parseRspHead(Element head) {
		String rspCode = JDomUtils.getChildTextTrim(head, "ReturnCode");
		// Returns true on success and never returns false; a non-success code throws instead, so
		// callers only need to catch the exception.
		if (!"000000".equalsIgnoreCase(rspCode)) {
			String rspMsg = JDomUtils.getChildTextTrim(head, "ReturnMsg");
			throw EBExceiptionUtil.serviceException(ShowTipUtil.getResponseErrorTips(rspCode, rspMsg));
		}
		return true;
	}

	public static Element parseString2Root(String response) {
		return JDomUtils.string2Root(response, RequestContextUtils.getCharset());
	}
}
