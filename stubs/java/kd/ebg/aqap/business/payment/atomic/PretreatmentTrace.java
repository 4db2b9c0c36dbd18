// Stand-in for the host framework: what a pretreatment reads of a payment, and the route it sets.
package kd.ebg.aqap.business.payment.atomic;

import java.util.logging.Logger;

import kd.ebg.aqap.common.model.PaymentInfo;
import kd.ebg.egf.common.constant.PropertiesConstants;

public abstract class PretreatmentTrace {
    private static final Logger LOG = Logger.getLogger(PretreatmentTrace.class.getName());

    protected boolean isPay(PaymentInfo paymentInfo) {
        return "pay".equals(paymentInfo.getSubBizType());
    }

    protected boolean isPay_for_linkPay(PaymentInfo paymentInfo) {
        return "linkPay".equals(paymentInfo.getSubBizType());
    }

    protected boolean isPay_for_capital_allocation(PaymentInfo paymentInfo) {
        return "allocation".equals(paymentInfo.getSubBizType());
    }

    protected boolean isPay_for_salary(PaymentInfo paymentInfo) {
        return "salary".equals(paymentInfo.getSubBizType());
    }

    protected boolean isTransferUpUseCN(PaymentInfo paymentInfo) {
        return useCNContains(paymentInfo, "STMTS_ZJSH");
    }

    protected boolean isTransferDownUseCN(PaymentInfo paymentInfo) {
        return useCNContains(paymentInfo, "STMTS_ZJXB");
    }

    private boolean useCNContains(PaymentInfo paymentInfo, String key) {
        return paymentInfo.getUseCN() != null && paymentInfo.getUseCN().contains(PropertiesConstants.getValue(key));
    }

    protected boolean isSameBank(PaymentInfo paymentInfo) {
        return paymentInfo.isSameBank();
    }

    protected void setImplClassName(PaymentInfo paymentInfo, String implClassName) {
        paymentInfo.setImplClassName(implClassName);
    }

    protected void setPayRouteTrace(PaymentInfo paymentInfo, BusiImplInfo busiImplInfo) {
        LOG.info(paymentInfo.getSubBizType() + " payment " + paymentInfo.getAccNo() + " -> " + paymentInfo.getIncomeAccNo() + " routed to "
                + paymentInfo.getImplClassName() + ", package key '" + busiImplInfo.getPackageKey() + "'");
    }
}
