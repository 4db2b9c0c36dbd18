/*
 * Builds and sends a single cross-bank transfer as an XML message. pack takes the only payment in
 * the request and writes a head with the business code and the payment's bank detail sequence ID.
 * It then fills one Map element with payer, payee, amount and flag fields and serializes the tree
 * in the request charset. The reply becomes payment results through the shared Parser.parsePay,
 * and later status checks use QueryPayImpl.
 */
package kd.ebg.aqap.banks.ynnx.dc.services.payment.otherbank;

import java.util.List;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.aqap.banks.ynnx.dc.services.Packer;
import kd.ebg.aqap.banks.ynnx.dc.services.Parser;
import kd.ebg.aqap.banks.ynnx.dc.services.payment.QueryPayImpl;
import kd.ebg.aqap.business.payment.atomic.AbstractPayImpl;
import kd.ebg.aqap.business.payment.atomic.INativeLinkPayable;
import kd.ebg.aqap.business.payment.atomic.IPay;
import kd.ebg.aqap.business.payment.atomic.IQueryPay;
import kd.ebg.aqap.business.payment.bank.BankPayRequest;
import kd.ebg.aqap.business.payment.bank.EBBankPayResponse;
import kd.ebg.aqap.common.model.PaymentInfo;
import kd.ebg.egf.common.context.RequestContextUtils;
import kd.ebg.egf.common.utils.xml.JDomUtils;

import org.jdom2.Element;

public class PayImpl extends AbstractPayImpl implements IPay , INativeLinkPayable {

    @Override
    public int getBatchSize() {
        // A batch size of 1 is what lets pack read only the first payment of the request.
        return 1;
    }

    public Class<? extends IQueryPay> defaultQueryClass() {
        return QueryPayImpl.class;
    }

    public String pack(BankPayRequest paymentRequest) {
        PaymentInfo paymentInfo = paymentRequest.getPaymentInfos().get(0);
        Element root = Packer.packRoot();
        // The detail sequence ID goes into the head, giving each single transfer its own reference
        // in the message.
        Packer.packHead(root, this.getBizCode(), paymentInfo.getBankDetailSeqID());
        Element body = Packer.packBody(root);
        Element map = Packer.packMap(body);
        JDomUtils.addChild(map, "PayerAcNo", paymentInfo.getAccNo());
        JDomUtils.addChild(map, "PayerAcName", paymentInfo.getAccName());
        JDomUtils.addChild(map, "Currency", paymentInfo.getCurrency());
        JDomUtils.addChild(map, "PayeeAcNo", paymentInfo.getIncomeAccNo());
        JDomUtils.addChild(map, "PayeeAcName", paymentInfo.getIncomeAccName());
        // toPlainString keeps the amount out of scientific notation; for example, an amount held
        // as 1E+3 is written as 1000.
        JDomUtils.addChild(map, "Amount", paymentInfo.getAmount().toPlainString());
        JDomUtils.addChild(map, "PayeeBankId", "");
        JDomUtils.addChild(map, "PayeeBankName", paymentInfo.getIncomeBankName());
        JDomUtils.addChild(map, "UnionDeptId", paymentInfo.getIncomeCnaps());
        // The remark is cut to its first 15 characters. A 20-character explanation sends only
        // characters 0 to 14, while one of 15 or fewer characters is sent whole.
        JDomUtils.addChild(map, "Remark",paymentInfo.getExplanation().length()>15 ? paymentInfo.getExplanation().substring(0,15) :paymentInfo.getExplanation());
        JDomUtils.addChild(map, "TransferType","0");
        // An urgent payment is flagged with Priority 1, and any other payment with 0.
        JDomUtils.addChild(map,"Priority",paymentInfo.getUrgent()?"1":"0");
        return JDomUtils.root2StringNoIndentLineNoSeparator(root, RequestContextUtils.getCharset());
    }

    public EBBankPayResponse parse(BankPayRequest bankPayRequest, String rspStr) {
        List<PaymentInfo> paymentInfos = Parser.parsePay(bankPayRequest,rspStr);
        return new EBBankPayResponse(paymentInfos);
    }
    @Override
    public String getDeveloper() {
        return null;
    }


    @Override
    public String getBizCode() {
        return "B2ECrossBankTransfer";
    }

    @Override
    public String getBizDesc() {
        return ResManager.loadKDString("跨行转账交易", "PayImpl_0", "ebg-aqap-banks-ynnx-dc");
    }

    @Override
    public boolean match(PaymentInfo paymentInfo) {
        return false;
    }
}
