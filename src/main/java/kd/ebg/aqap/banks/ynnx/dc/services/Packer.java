/*
 * Builds the XML request messages sent to the bank. Each message has a Message root holding a Head
 * (transaction code, timestamp, journal number, flag) and a Body that wraps a Map of business
 * fields. packAllocation, packDetail and packBalance each create the root, head, body and map in
 * that order and then add their own fields. They serialize the result without indentation or line
 * separators, in the request context's charset.
 */
package kd.ebg.aqap.banks.ynnx.dc.services;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

import kd.ebg.aqap.business.balance.bank.BankBalanceRequest;
import kd.ebg.aqap.business.detail.bank.BankDetailRequest;
import kd.ebg.aqap.business.payment.bank.BankPayRequest;
import kd.ebg.aqap.common.model.PaymentInfo;
import kd.ebg.egf.common.context.RequestContextUtils;
import kd.ebg.egf.common.utils.Sequence;
import kd.ebg.egf.common.utils.xml.JDomUtils;

import org.jdom2.Element;

public class Packer {
	/**
	 * Number of rows asked for per detail page, sent as PageSize next to the caller's PageNum.
	 */
	public static final int DETAIL_PAGE_SIZE = 100;

	public static String packAllocation(BankPayRequest bankPayRequest, String transCode) {
		// Only the first payment info is packed, so each request carries a single transfer. An
		// empty list makes get(0) throw IndexOutOfBoundsException.
		PaymentInfo paymentInfo = bankPayRequest.getPaymentInfos().get(0);

		Element root = packRoot();
		// The payment's bank detail sequence id becomes ERPJnlNo in place of a newly generated
		// sequence, so the journal number ties the request to that payment.
		packHead(root, transCode, paymentInfo.getBankDetailSeqID());
		Element body = packBody(root);
		Element map = packMap(body);

		JDomUtils.addChild(map, "PayerAcNo", paymentInfo.getAccNo());
		JDomUtils.addChild(map, "PayerAcName", paymentInfo.getAccName());
		JDomUtils.addChild(map, "PayeeAcNo", paymentInfo.getIncomeAccNo());
		JDomUtils.addChild(map, "PayeeAcName", paymentInfo.getIncomeAccName());
		// toPlainString avoids scientific notation; for example, an amount stored as 1E+3 is sent
		// as 1000.
		JDomUtils.addChild(map, "Amount", paymentInfo.getAmount().toPlainString());
		JDomUtils.addChild(map, "Currency", paymentInfo.getCurrency());
		// Remarks longer than 30 characters are cut to their first 30; shorter ones are sent
		// unchanged. A null explanation throws NullPointerException on length().
		JDomUtils.addChild(map, "Remark", paymentInfo.getExplanation().length() > 30
				? paymentInfo.getExplanation().substring(0, 30) : paymentInfo.getExplanation());

		return JDomUtils.root2StringNoIndentLineNoSeparator(root, RequestContextUtils.getCharset());
	}

	public static String packDetail(BankDetailRequest bankDetailRequest, String transCode, String pageTag) {
		Element root = packRoot();
		packHead(root, transCode);
		Element body = packBody(root);
		Element map = packMap(body);

		JDomUtils.addChild(map, "AcNo", bankDetailRequest.getAcnt().getAccNo());
		// The query filters QryOrd 2, DCFlag 0 and both amount bounds of 0.00 are sent as fixed
		// constants on every detail query.
		JDomUtils.addChild(map, "QryOrd", "2");
		JDomUtils.addChild(map, "DCFlag", "0");
		JDomUtils.addChild(map, "MinAmt", "0.00");
		JDomUtils.addChild(map, "MaxAmt", "0.00");
		// Dates go out as yyyy-MM-dd, while the head timestamp uses yyyyMMddHHmmss.
		JDomUtils.addChild(map, "BeginDate",
				bankDetailRequest.getStartDate().format(DateTimeFormatter.ofPattern("yyyy-MM-dd")));
		JDomUtils.addChild(map, "EndDate",
				bankDetailRequest.getEndDate().format(DateTimeFormatter.ofPattern("yyyy-MM-dd")));
		JDomUtils.addChild(map, "PageSize", String.valueOf(DETAIL_PAGE_SIZE));
		// pageTag is sent unchanged as the page number, so the caller decides where paging starts
		// and how it advances.
		JDomUtils.addChild(map, "PageNum", pageTag);

		return JDomUtils.root2StringNoIndentLineNoSeparator(root, RequestContextUtils.getCharset());
	}

	public static String packBalance(BankBalanceRequest bankBalanceRequest, String transCode) {
		Element root = packRoot();
		packHead(root, transCode);
		Element body = packBody(root);
		Element map = packMap(body);

		String accNo = bankBalanceRequest.getAcnt().getAccNo();
		String bankCurrency = bankBalanceRequest.getBankCurrency();
		JDomUtils.addChild(map, "AcNo", accNo);
		JDomUtils.addChild(map, "Currency", bankCurrency);

		return JDomUtils.root2StringNoIndentLineNoSeparator(root, RequestContextUtils.getCharset());
	}

	/**
	 * Head for requests that have no journal number of their own: ERPJnlNo is a newly generated
	 * sequence value. TrsFlag is 0 in both head builders.
	 */
	public static Element packHead(Element root, String transCode) {
		Element head = JDomUtils.addChild(root, "Head");
		JDomUtils.addChild(head, "TransCode", transCode);
		JDomUtils.addChild(head, "ERPTrsTimestamp",
				LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss")));
		JDomUtils.addChild(head, "ERPJnlNo", Sequence.genSequence());
		JDomUtils.addChild(head, "TrsFlag", "0");
		return head;
	}

	/**
	 * Same head layout as above, except that the caller supplies the journal number.
	 */
	public static Element packHead(Element root, String transCode, String erpJnlNo) {
		Element head = JDomUtils.addChild(root, "Head");
		JDomUtils.addChild(head, "TransCode", transCode);
		JDomUtils.addChild(head, "ERPTrsTimestamp",
				LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss")));
		JDomUtils.addChild(head, "ERPJnlNo", erpJnlNo);
		JDomUtils.addChild(head, "TrsFlag", "0");
		return head;
	}

	public static Element packMap(Element body) {
		return JDomUtils.addChild(body, "Map");
	}

	public static Element packBody(Element root) {
		return JDomUtils.addChild(root, "Body");
	}

	public static Element packRoot() {
		return JDomUtils.createRoot("Message");
	}
}
