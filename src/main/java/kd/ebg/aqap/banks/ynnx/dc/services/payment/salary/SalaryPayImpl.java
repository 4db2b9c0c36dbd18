/*
 * Sends up to 1000 payroll payments as one batch XML message and leaves status checks to
 * QuerySalaryImpl. pack writes a summary Map under the body from the first payment's payer fields
 * plus a count and a summed amount. It then adds a List holding one Map per payee. parse reads the
 * bank's reply through the shared Parser.parsePay.
 */
package kd.ebg.aqap.banks.ynnx.dc.services.payment.salary;

import java.math.BigDecimal;
import java.util.List;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.aqap.banks.ynnx.dc.services.Packer;
import kd.ebg.aqap.banks.ynnx.dc.services.Parser;
import kd.ebg.aqap.business.payment.atomic.AbstractPayImpl;
import kd.ebg.aqap.business.payment.atomic.IPay;
import kd.ebg.aqap.business.payment.atomic.IQueryPay;
import kd.ebg.aqap.business.payment.bank.BankPayRequest;
import kd.ebg.aqap.business.payment.bank.EBBankPayResponse;
import kd.ebg.aqap.common.model.PaymentInfo;
import kd.ebg.aqap.common.utils.BigDecimalHelper;
import kd.ebg.egf.common.context.RequestContextUtils;
import kd.ebg.egf.common.utils.xml.JDomUtils;

import org.jdom2.Element;

public class SalaryPayImpl extends AbstractPayImpl implements IPay {

    @Override
    public int getBatchSize() {
        return 1000;
    }

    public Class<? extends IQueryPay> defaultQueryClass() {
        return QuerySalaryImpl.class;
    }

    @Override
    public String pack(BankPayRequest paymentRequest) {
        List<PaymentInfo> paymentInfos = paymentRequest.getPaymentInfos();

        Element root = Packer.packRoot();
        // The head carries the first payment's bank batch sequence ID, which QuerySalaryImpl later
        // sends as BatchNo to query this batch.
        Packer.packHead(root, this.getBizCode(), paymentInfos.get(0).getBankBatchSeqID());
        Element body = Packer.packBody(root);
        Element map = Packer.packMap(body);
        JDomUtils.addChild(map, "OptType", "1");
        // Payer account, name, currency and memo all come from the first payment, so they stand
        // for the whole batch.
        JDomUtils.addChild(map, "PayerAcNo", paymentInfos.get(0).getAccNo());
        JDomUtils.addChild(map, "PayerAcName", paymentInfos.get(0).getAccName());
        JDomUtils.addChild(map, "PayerCurrency", paymentInfos.get(0).getCurrency());
        // TotalCount is the number of payments in the request; for example, three payees give 3.
        JDomUtils.addChild(map, "TotalCount", paymentInfos.size() + "");
        BigDecimal totalAmount = new BigDecimal("0.00");
        // Each payment's amount is added to a running total that starts at 0.00; for example,
        // 100.00 and 250.50 give 350.50.
        for (int i = 0; i < paymentInfos.size(); i++) {
            totalAmount = BigDecimalHelper.add(totalAmount, paymentInfos.get(i).getAmount());
        }
        JDomUtils.addChild(map, "Amount", totalAmount.toPlainString());
        JDomUtils.addChild(map, "Memo", paymentInfos.get(0).getExplanation());
        JDomUtils.addChild(map, "SumMemo", "");
        JDomUtils.addChild(map, "SMSFlag", "");

        Element list = JDomUtils.addChild(body, "List");
        for (int i = 0; i < paymentInfos.size(); i++) {
            PaymentInfo paymentInfo = paymentInfos.get(i);
            // Each payee line carries account, amount, name and remark, which include the fields
            // QuerySalaryImpl reads back for account-name-amount matching.
            Element m = JDomUtils.addChild(list, "Map");
            JDomUtils.addChild(m, "PayeeAcNo", paymentInfo.getIncomeAccNo());
            JDomUtils.addChild(m, "Amount", paymentInfo.getAmount().toPlainString());
            JDomUtils.addChild(m, "PayeeAcName", paymentInfo.getIncomeAccName());
            JDomUtils.addChild(m, "Remark", paymentInfo.getExplanation());
        }

        return JDomUtils.root2StringNoIndentLineNoSeparator(root, RequestContextUtils.getCharset());
    }

    @Override
    public EBBankPayResponse parse(BankPayRequest bankPayRequest, String rspStr) {
        List<PaymentInfo> paymentInfos = Parser.parsePay(bankPayRequest, rspStr);
        return new EBBankPayResponse(paymentInfos);
    }

    public String getDeveloper() {
        return null;
    }


    public String getBizCode() {
        return "B2EAgentData2Host";
    }

    public String getBizDesc() {
        return ResManager.loadKDString("代收代付交易", "SalaryPayImpl_0", "ebg-aqap-banks-ynnx-dc");
    }

    @Override
    public boolean match(PaymentInfo paymentInfo) {
        return false;
    }
}
