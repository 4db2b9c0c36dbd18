// Stand-in for the host framework: the host's store of submitted payments by bank batch number, and batch result matching.
package kd.ebg.aqap.business.util;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import kd.ebg.aqap.business.util.pojo.BankResPaymentInfo;
import kd.ebg.aqap.business.util.pojo.MatchPayStatusModel;
import kd.ebg.aqap.common.entity.biz.status.PaymentState;
import kd.ebg.aqap.common.model.PaymentInfo;
import kd.ebg.egf.common.exception.EBExceiptionUtil;

public class CommonPayStatusMatchUtil {
    private static final Map<String, List<PaymentInfo>> BATCHES = new ConcurrentHashMap<>();

    public static void savePaymentInfos(String bankBatchNo, List<PaymentInfo> paymentInfos) {
        BATCHES.put(bankBatchNo, new ArrayList<>(paymentInfos));
    }

    public static List<PaymentInfo> getAllPaymentInfoByBankBatchNo(String bankBatchNo) {
        List<PaymentInfo> paymentInfos = BATCHES.get(bankBatchNo);
        return paymentInfos == null ? new ArrayList<>() : paymentInfos;
    }

    // Each bank line settles the first unsettled payment with equal account, name and amount; a
    // payment that no line settles becomes UNKNOWN.
    public static List<PaymentInfo> HandlePayStatus(MatchPayStatusModel model, List<PaymentInfo> paymentInfos) {
        if (!"ACCOUNT_NAME_AMOUNT".equals(model.getMatchRule())) {
            throw EBExceiptionUtil.serviceException("match rule " + model.getMatchRule() + " is not supported");
        }
        Set<PaymentInfo> settled = new HashSet<>();
        for (BankResPaymentInfo line : model.getBankResPaymentInfoList()) {
            for (PaymentInfo paymentInfo : paymentInfos) {
                if (!settled.contains(paymentInfo) && line.getAccNo().equals(paymentInfo.getIncomeAccNo())
                        && line.getAccName().equals(paymentInfo.getIncomeAccName())
                        && new BigDecimal(line.getAmount()).compareTo(paymentInfo.getAmount()) == 0) {
                    settled.add(paymentInfo);
                    paymentInfo.setPaymentState(line.getPaymentState());
                    paymentInfo.setBankCode(line.getBankStatus());
                    paymentInfo.setBankMsg(line.getBankMsg());
                    break;
                }
            }
        }
        for (PaymentInfo paymentInfo : paymentInfos) {
            if (!settled.contains(paymentInfo)) {
                paymentInfo.setPaymentState(PaymentState.UNKNOWN);
            }
        }
        return paymentInfos;
    }
}
