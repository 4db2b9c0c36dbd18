/*
 * Queries the outcome of a batch payroll payment. pack asks for a bank batch number and a payer
 * account. parse maps each returned payee line to a payment state and matches those lines back to
 * stored payments. A non-success return code in the head marks every queried payment UNKNOWN and
 * skips the line matching. Matching uses payee account, name and amount against all payments
 * stored under the first payment's bank batch number.
 */
package kd.ebg.aqap.banks.ynnx.dc.services.payment.salary;

import java.util.ArrayList;
import java.util.List;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.aqap.banks.ynnx.dc.services.Packer;
import kd.ebg.aqap.banks.ynnx.dc.services.Parser;
import kd.ebg.aqap.business.payment.atomic.AbstractQueryPayImpl;
import kd.ebg.aqap.business.payment.atomic.IQueryPay;
import kd.ebg.aqap.business.payment.bank.BankPayRequest;
import kd.ebg.aqap.business.payment.bank.EBBankPayResponse;
import kd.ebg.aqap.business.payment.utils.EBGBusinessUtils;
import kd.ebg.aqap.business.util.CommonPayStatusMatchUtil;
import kd.ebg.aqap.business.util.pojo.BankResPaymentInfo;
import kd.ebg.aqap.business.util.pojo.MatchPayStatusModel;
import kd.ebg.aqap.common.entity.biz.status.PaymentState;
import kd.ebg.aqap.common.model.PaymentInfo;
import kd.ebg.egf.common.context.RequestContextUtils;
import kd.ebg.egf.common.utils.xml.JDomUtils;

import org.jdom2.Element;

public class QuerySalaryImpl extends AbstractQueryPayImpl implements IQueryPay {

    @Override
    public int getBatchSize() {
        return 1000;
    }


    @Override
    public String pack(BankPayRequest paymentRequest) {
        PaymentInfo paymentInfo = paymentRequest.getPaymentInfos().get(0);
        Element root = Packer.packRoot();
        // Unlike the payment packers, this head gets no sequence ID.
        Packer.packHead(root, this.getBizCode());
        Element body = Packer.packBody(root);
        Element map = Packer.packMap(body);
        // The batch number is the same bank batch sequence ID that SalaryPayImpl puts in its head,
        // which ties this query to that payroll request.
        JDomUtils.addChild(map, "BatchNo", paymentInfo.getBankBatchSeqID());
        JDomUtils.addChild(map, "PayerAcNo", paymentInfo.getAccNo());
        return JDomUtils.root2StringNoIndentLineNoSeparator(root, RequestContextUtils.getCharset());
    }

    @Override
    public EBBankPayResponse parse(BankPayRequest bankPayRequest, String rspStr) {
        List<PaymentInfo> paymentInfos = bankPayRequest.getPaymentInfos();
        Element root = Parser.parseString2Root(rspStr);
        Element head = JDomUtils.getChildElement(root, "Head");
        String rspCode = JDomUtils.getChildTextTrim(head, "ReturnCode");
        String rspMsg = JDomUtils.getChildTextTrim(head, "ReturnMsg");
        Element body = JDomUtils.getChildElement(root, "Body");
        // Any code other than 000000 leaves the outcome open. Payments are marked UNKNOWN with the
        // bank's code and message rather than FAIL, and the List is never read.
        if (!"000000".equals(rspCode)) {
            EBGBusinessUtils.setPaymentState(paymentInfos, PaymentState.UNKNOWN, "", rspCode, rspMsg);
            return new EBBankPayResponse(paymentInfos);
        }


        Element list = JDomUtils.getChildElement(body, "List");
        List<Element> maps = list.getChildren("Map");
        List<BankResPaymentInfo> bankResPaymentInfos = new ArrayList<>(16);
        for (int i = 0; i < maps.size(); i++) {
            Element element = maps.get(i);
            String payeeAcNo = JDomUtils.getChildText(element, "PayeeAcNo");
            String payeeAcName = JDomUtils.getChildText(element, "PayeeAcName");
            String amount = JDomUtils.getChildText(element, "Amount");
            String jnlState = JDomUtils.getChildText(element, "JnlState");
            String returnMsg = JDomUtils.getChildText(element, "ReturnMsg");
            BankResPaymentInfo bankResPaymentInfo = new BankResPaymentInfo(payeeAcNo, payeeAcName, amount);
            bankResPaymentInfo.setBankStatus(jnlState);
            bankResPaymentInfo.setBankMsg(returnMsg);
            // Bank line states map as follows: 0 stays SUBMITED, 1 becomes SUCCESS, 2 or 3 become
            // FAIL, and anything else, including a missing JnlState, becomes UNKNOWN.
            if ("0".equals(jnlState)) {
                //排队未记账
                bankResPaymentInfo.setPaymentState(PaymentState.SUBMITED);
            }
            else if ("1".equals(jnlState)) {
                //处理成功
                bankResPaymentInfo.setPaymentState(PaymentState.SUCCESS);
            } else if ("2".equals(jnlState) || "3".equals(jnlState)) {
                //"2"-审核失败
                //"3"-撤销记账
                bankResPaymentInfo.setPaymentState(PaymentState.FAIL);
            } else {
                //其他状态按未知处理
                bankResPaymentInfo.setPaymentState(PaymentState.UNKNOWN);
            }
            bankResPaymentInfos.add(bankResPaymentInfo);
        }

        MatchPayStatusModel matchPayStatusModel = new MatchPayStatusModel();
        // The parsed lines hold no payment reference, so they are paired with stored payments by
        // the payee account, name and amount read from each line.
        matchPayStatusModel.setMatchRule("ACCOUNT_NAME_AMOUNT");
        matchPayStatusModel.setBankResPaymentInfoList(bankResPaymentInfos);
        // The match set is every payment stored under the first payment's bank batch ID, not only
        // the payments in this request.
        List<PaymentInfo> allPaymentInfoByBankBatchNo = CommonPayStatusMatchUtil.getAllPaymentInfoByBankBatchNo(paymentInfos.get(0).getBankBatchSeqID());
        return new EBBankPayResponse(CommonPayStatusMatchUtil.HandlePayStatus(matchPayStatusModel, allPaymentInfoByBankBatchNo));
    }


    @Override
    public String getDeveloper() {
        return null;
    }


    @Override
    public String getBizCode() {
        return "B2EQryAgentData2Host";
    }

    @Override
    public String getBizDesc() {
        return ResManager.loadKDString("代发工资交易查询", "QuerySalaryImpl_0", "ebg-aqap-banks-ynnx-dc");
    }
}
