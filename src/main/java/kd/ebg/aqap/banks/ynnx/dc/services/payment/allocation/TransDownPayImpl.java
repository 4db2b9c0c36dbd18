/*
 * Sends one group allocation-down payment per request. pack hands the whole request and the code
 * B2EGroupSingleDown to the shared Packer.packAllocation, and parse turns the bank reply into
 * payment results through Parser.parsePay. Later status checks go through QueryPayImpl. The class
 * matches TransUpPayImpl except for its business code and description, so changes to the message
 * layout belong in Packer, not here.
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

public class TransDownPayImpl extends AbstractPayImpl implements IPay {

    @Override
    public int getBatchSize() {
        // Each request holds exactly one payment, so one bank message stands for one allocation.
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
        // pack passes this code into the message, so it decides which transaction the request is
        // sent as; the up direction uses B2EGroupSingleUp instead.
        return "B2EGroupSingleDown";
    }

    @Override
    public String getBizDesc() {
        return ResManager.loadKDString("集团下拨交易", "TransDownPayImpl_0", "ebg-aqap-banks-ynnx-dc");
    }

    @Override
    public boolean match(PaymentInfo paymentInfo) {
        return false;
    }
}
