// Stand-in for the host framework: sets a state on payments.
package kd.ebg.aqap.business.payment.utils;

import java.util.List;

import kd.ebg.aqap.common.entity.biz.status.PaymentState;
import kd.ebg.aqap.common.model.PaymentInfo;

public class EBGBusinessUtils {
    public static void setPaymentState(List<PaymentInfo> paymentInfos, PaymentState state, String stateMsg,
            String bankCode, String bankMsg) {
        for (PaymentInfo paymentInfo : paymentInfos) {
            paymentInfo.setPaymentState(state);
            paymentInfo.setStateMsg(stateMsg);
            paymentInfo.setBankCode(bankCode);
            paymentInfo.setBankMsg(bankMsg);
        }
    }
}
