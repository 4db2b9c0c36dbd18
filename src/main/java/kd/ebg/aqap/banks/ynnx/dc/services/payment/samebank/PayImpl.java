/*
 * Builds and reads the bank's same-bank transfer message for a single payment. pack takes the
 * first PaymentInfo of the request and writes a header carrying the business code and that
 * payment's bank detail sequence ID. It then writes a map of payer, payee, amount, currency and
 * remark fields and turns the tree into a string in the request context's charset. parse hands the
 * reply to Parser.parsePay and wraps the resulting payment infos in a response. When a payment
 * times out, its status is queried through QueryPayImpl.
 */
package kd.ebg.aqap.banks.ynnx.dc.services.payment.samebank;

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

/**
 * 行内转帐
 */
public class PayImpl extends AbstractPayImpl implements IPay, INativeLinkPayable {

    /**
     * 批量上限，建议为1
     */
    @Override
    public int getBatchSize() {
        // Each request carries one payment, which is why pack reads only index 0 of the payment
        // list.
        return 1;
    }

    /**
     * 若一笔付款交易遇到超时，可以自定义查询的实现类，实现查询状态
     */
    @Override
    public Class<? extends IQueryPay> defaultQueryClass() {
        return QueryPayImpl.class;

    }

    /**
     * 交易报文
     */
    @Override
    public String pack(BankPayRequest bankPayRequest) {

        // Any payment after the first would be ignored, so this depends on the batch size of 1.
        PaymentInfo paymentInfo = bankPayRequest.getPaymentInfos().get(0);
        //报文头
        Element root = Packer.packRoot();
        // The header's transaction code comes from getBizCode, so changing that string changes the
        // code sent to the bank.
        Packer.packHead(root, this.getBizCode(), paymentInfo.getBankDetailSeqID());
        //报文体
        Element body = Packer.packBody(root);
        Element map = Packer.packMap(body);
        JDomUtils.addChild(map, "PayerAcNo", paymentInfo.getAccNo());
        JDomUtils.addChild(map, "PayerAcName", paymentInfo.getAccName());
        JDomUtils.addChild(map, "PayeeAcNo", paymentInfo.getIncomeAccNo());
        JDomUtils.addChild(map, "PayeeAcName", paymentInfo.getIncomeAccName());
        // toPlainString keeps the amount out of exponent form, e.g. 1E+3 is sent as 1000.
        JDomUtils.addChild(map, "Amount", paymentInfo.getAmount().toPlainString());
        JDomUtils.addChild(map, "Currency", paymentInfo.getCurrency());
        // The remark is cut to its first 30 characters, e.g. a 45-character explanation sends only
        // characters 0 to 29.
        JDomUtils.addChild(map, "Remark", paymentInfo.getExplanation().length() > 30 ? paymentInfo.getExplanation().substring(0, 30) : paymentInfo.getExplanation());

        return JDomUtils.root2StringNoIndentLineNoSeparator(root, RequestContextUtils.getCharset());
    }

    /**
     * 交易报文结果解析
     */
    @Override
    public EBBankPayResponse parse(BankPayRequest bankPayRequest, String rspStr) {
        List<PaymentInfo> paymentInfos = Parser.parsePay(bankPayRequest, rspStr);
        return new EBBankPayResponse(paymentInfos);
    }

    /**
     * 插件的二开人员
     */
    @Override
    public String getDeveloper() {
        return null;
    }

    @Override
    public String getBizCode() {
        return "B2EBankInnerTransfer";
    }


    @Override
    public String getBizDesc() {
        return ResManager.loadKDString("行内转帐交易", "PayImpl_1", "ebg-aqap-banks-ynnx-dc");

    }

    @Override
    public boolean match(PaymentInfo paymentInfo) {
        return false;
    }
}
