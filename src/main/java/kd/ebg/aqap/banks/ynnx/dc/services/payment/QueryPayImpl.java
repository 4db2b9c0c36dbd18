/*
 * Asks the bank for the outcome of one earlier payment and maps the reply onto a PaymentState. The
 * request identifies the payment by its journal number and payer account. parse checks the head
 * ReturnCode first: any value other than "000000" leaves the payment UNKNOWN. Otherwise the
 * JnlState of the first returned record decides success, failure, pending or unknown.
 */
package kd.ebg.aqap.banks.ynnx.dc.services.payment;

import java.util.List;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.aqap.banks.ynnx.dc.services.Packer;
import kd.ebg.aqap.banks.ynnx.dc.services.Parser;
import kd.ebg.aqap.business.payment.atomic.AbstractQueryPayImpl;
import kd.ebg.aqap.business.payment.atomic.IQueryPay;
import kd.ebg.aqap.business.payment.bank.BankPayRequest;
import kd.ebg.aqap.business.payment.bank.EBBankPayResponse;
import kd.ebg.aqap.business.payment.utils.EBGBusinessUtils;
import kd.ebg.aqap.common.entity.biz.status.PaymentState;
import kd.ebg.aqap.common.model.PaymentInfo;
import kd.ebg.egf.common.context.RequestContextUtils;
import kd.ebg.egf.common.utils.xml.JDomUtils;

import org.jdom2.Element;

public class QueryPayImpl extends AbstractQueryPayImpl implements IQueryPay {

    @Override
    public int getBatchSize() {
        // One payment per request, matching pack's get(0) and parse reading a single record.
        return 1;
    }

    @Override
    public String getDeveloper() {
        return null;
    }

    @Override
    public String getBizCode() {
        return "B2ETrsResultQry";
    }

    @Override
    public String getBizDesc() {
        return ResManager.loadKDString("交易完成情况查询", "QueryPayImpl_4", "ebg-aqap-banks-ynnx-dc");
    }


    @Override
    public String pack(BankPayRequest bankPayRequest) {
        List<PaymentInfo> paymentInfos = bankPayRequest.getPaymentInfos();
        PaymentInfo paymentInfo = paymentInfos.get(0);
        Element root = Packer.packRoot();
        Packer.packHead(root, this.getBizCode());
        Element body = Packer.packBody(root);
        Element map = Packer.packMap(body);

        // The date range is sent empty; the lookup relies on the journal number and payer account.
        JDomUtils.addChild(map, "BeginDate", "");
        JDomUtils.addChild(map, "EndDate", "");
        // The bank's journal number is taken from the payment's bankDetailSeqID.
        JDomUtils.addChild(map, "TransJnlNo", paymentInfo.getBankDetailSeqID());
        JDomUtils.addChild(map, "PayerAcNo", paymentInfo.getAccNo());

        // Serialized without indentation or line separators, in the charset of the current request
        // context.
        return JDomUtils.root2StringNoIndentLineNoSeparator(root, RequestContextUtils.getCharset());
    }


    @Override
    public EBBankPayResponse parse(BankPayRequest bankPayRequest, String rspStr) {
        List<PaymentInfo> paymentInfos = bankPayRequest.getPaymentInfos();
        Element root = Parser.parseString2Root(rspStr);
        Element head = JDomUtils.getChildElement(root, "Head");
        String rspCode = JDomUtils.getChildTextTrim(head, "ReturnCode");
        String rspMsg = JDomUtils.getChildTextTrim(head, "ReturnMsg");

        // A head failure means the query itself did not succeed, not the payment, so the state is
        // UNKNOWN rather than FAIL. The head code and message are recorded.
        if (!"000000".equals(rspCode)) {//此时交易状态不明确
            EBGBusinessUtils.setPaymentState(paymentInfos, PaymentState.UNKNOWN, "", rspCode, rspMsg);
        } else {
            Element body = JDomUtils.getChildElement(root, "Body");
            Element list = body.getChild("List");
            List<Element> maps = list.getChildren();

            // Only the first record is read, yet the state is applied to the whole list, which
            // holds one payment given the batch size of 1.
            Element element = maps.get(0);
            String returnCode = JDomUtils.getChildText(element, "ReturnCode");
            String returnMsg = JDomUtils.getChildText(element, "ReturnMsg");
            String jnlState = JDomUtils.getChildText(element, "JnlState");
            //交易状态 0：交易成功 2：交易失败 8：银行待处理
            if ("0".equals(jnlState)) {
                EBGBusinessUtils.setPaymentState(paymentInfos, PaymentState.SUCCESS, ResManager.loadKDString("交易成功", "QueryPayImpl_0", "ebg-aqap-banks-ynnx-dc"), returnCode, returnMsg);
            } else if ("2".equals(jnlState)) {
                EBGBusinessUtils.setPaymentState(paymentInfos, PaymentState.FAIL, ResManager.loadKDString("交易失败", "QueryPayImpl_1", "ebg-aqap-banks-ynnx-dc"), returnCode, returnMsg);
            } else if ("8".equals(jnlState)) {
                // "8" maps to SUBMITED, meaning the bank has the payment but has not finished it.
                EBGBusinessUtils.setPaymentState(paymentInfos, PaymentState.SUBMITED, ResManager.loadKDString("银行待处理", "QueryPayImpl_2", "ebg-aqap-banks-ynnx-dc"), returnCode, returnMsg);
            } else {
                // Any other JnlState, including a missing one, leaves the payment unconfirmed with
                // the record's own code and message.
                EBGBusinessUtils.setPaymentState(paymentInfos, PaymentState.UNKNOWN, ResManager.loadKDString("交易未确认", "QueryPayImpl_3", "ebg-aqap-banks-ynnx-dc"), returnCode, returnMsg);
            }

        }
        return new EBBankPayResponse(paymentInfos);
    }
}
