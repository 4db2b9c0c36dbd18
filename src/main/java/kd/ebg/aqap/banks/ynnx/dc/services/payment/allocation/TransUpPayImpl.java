/*
 * Sends one group allocation-up payment per request. pack passes the request and the code
 * B2EGroupSingleUp to the shared Packer.packAllocation, and parse turns the bank reply into
 * payment results through Parser.parsePay. Status follow-ups use QueryPayImpl. Only the business
 * code and description differ from TransDownPayImpl, so the two classes change together whenever
 * the allocation message changes.
 */
package kd.ebg.aqap.banks.ynnx.dc.services.payment.allocation;

import java.util.List;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.aqap.banks.ynnx.dc.services.Packer;
import kd.ebg.aqap.banks.ynnx.dc.services.Parser;
import kd.ebg.aqap.banks.ynnx.dc.services.payment.QueryPayImpl;
import kd.ebg.aqap.business.payment.atomic.AbstractPayImpl;
import kd.ebg.aqap.business.payment.atomic.IPay;
import kd.ebg.aqap.business.payment.atomic.IQueryPay;
import kd.ebg.aqap.business.payment.bank.BankPayRequest;
import kd.ebg.aqap.business.payment.bank.EBBankPayResponse;
import kd.ebg.aqap.common.model.PaymentInfo;

public class TransUpPayImpl extends AbstractPayImpl implements IPay {

    @Override
    public int getBatchSize() {
        // A batch size of 1 keeps each allocation in its own request and its own reply.
        return 1;
    }

    public Class<? extends IQueryPay> defaultQueryClass() {
        return QueryPayImpl.class;
    }

    @Override
    public String pack(BankPayRequest paymentRequest) {

        return Packer.packAllocation(paymentRequest, this.getBizCode());
    }

    @Override
    public EBBankPayResponse parse(BankPayRequest bankPayRequest, String rspStr) {
        List<PaymentInfo> paymentInfos = Parser.parsePay(bankPayRequest, rspStr);
        return new EBBankPayResponse(paymentInfos);
    }

    @Override
    public String getDeveloper() {

        return null;
    }


    @Override
    public String getBizCode() {
        // pack writes this code into the message, so it alone selects the up direction over
        // TransDownPayImpl's down direction.
        return "B2EGroupSingleUp";
    }

    @Override
    public String getBizDesc() {
        return ResManager.loadKDString("集团上划交易", "TransUpPayImpl_0", "ebg-aqap-banks-ynnx-dc");
    }

    @Override
    public boolean match(PaymentInfo paymentInfo) {
        return false;
    }
}
