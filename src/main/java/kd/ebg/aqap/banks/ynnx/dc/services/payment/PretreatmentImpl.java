/*
 * Routes each payment to a bank-specific implementation class before submission. It matches every
 * PaymentInfo, and doBiz returns null. appendData resolves the route through getBusiImplInfo and
 * records it with setPayRouteTrace. Capital allocation goes to TransUpPayImpl or TransDownPayImpl,
 * ordinary or linked pay to the same-bank or other-bank PayImpl, and salary to SalaryPayImpl. Any
 * other subtype throws a service exception whose message is built from subBizType.
 */
package kd.ebg.aqap.banks.ynnx.dc.services.payment;

import kd.ebg.aqap.banks.ynnx.dc.services.payment.allocation.TransDownPayImpl;
import kd.ebg.aqap.banks.ynnx.dc.services.payment.allocation.TransUpPayImpl;
import kd.ebg.aqap.banks.ynnx.dc.services.payment.salary.SalaryPayImpl;
import kd.ebg.aqap.banks.ynnx.dc.services.payment.samebank.PayImpl;
import kd.ebg.aqap.business.payment.atomic.BusiImplInfo;
import kd.ebg.aqap.business.payment.atomic.IPretreat;
import kd.ebg.aqap.business.payment.atomic.PretreatmentTrace;
import kd.ebg.aqap.business.payment.bank.BankPayRequest;
import kd.ebg.aqap.business.payment.bank.EBBankPayResponse;
import kd.ebg.aqap.business.util.ShowTipUtil;
import kd.ebg.aqap.common.model.PaymentInfo;
import kd.ebg.egf.common.exception.EBExceiptionUtil;

public class PretreatmentImpl extends PretreatmentTrace implements IPretreat {
    @Override
    public boolean match(PaymentInfo paymentInfo) {
        // Returning true makes this pretreatment apply to every payment of this bank.
        return true;
    }

    @Override
    public String getDeveloper() {
        return null;
    }

    @Override
    public String getBizCode() {
        return null;
    }

    @Override
    public String getBizDesc() {
        return null;
    }

    @Override
    public void appendData(PaymentInfo paymentInfo) {//区分汇缴、下拨
        BusiImplInfo busiImplInfo = getBusiImplInfo(paymentInfo);
        setPayRouteTrace(paymentInfo, busiImplInfo);
    }

    @Override
    public BusiImplInfo getBusiImplInfo(PaymentInfo paymentInfo) {
        BusiImplInfo busiImplInfo = new BusiImplInfo();
        // The package key is left empty; the chosen class is recorded on the PaymentInfo through
        // setImplClassName, not in the returned BusiImplInfo.
        busiImplInfo.setPackageKey("");
        // subBizType is read only to build the message for the final exception.
        String subBizType = paymentInfo.getSubBizType();
        if (isPay_for_capital_allocation(paymentInfo)) {
            if( isTransferUpUseCN(paymentInfo) ) {
                setImplClassName(paymentInfo, TransUpPayImpl.class.getName());
            } else if (isTransferDownUseCN(paymentInfo) ){
                setImplClassName(paymentInfo, TransDownPayImpl.class.getName());
            }
        } else if (isPay(paymentInfo) || isPay_for_linkPay(paymentInfo)) {
            // Both pay classes are named PayImpl, so the other-bank one below is written with its
            // full package name.
            if (isSameBank(paymentInfo)) {
                setImplClassName(paymentInfo, PayImpl.class.getName());
            } else {
                setImplClassName(paymentInfo, kd.ebg.aqap.banks.ynnx.dc.services.payment.otherbank.PayImpl.class.getName());
            }
        } else if (isPay_for_salary(paymentInfo)) {
            setImplClassName(paymentInfo, SalaryPayImpl.class.getName());
        } else {
            throw EBExceiptionUtil.serviceException(ShowTipUtil.getSubBizTypeCheckMsg(subBizType));
        }
        return busiImplInfo;
    }

    @Override
    public EBBankPayResponse doBiz(BankPayRequest bankPayRequest) {
        return null;
    }
}
